package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * ChannelProductInfo.extension 中的扩展参数
 */
data class ChannelExtension(
    // 游戏服务器的订单号
    var budOrderId: String = ""
)
