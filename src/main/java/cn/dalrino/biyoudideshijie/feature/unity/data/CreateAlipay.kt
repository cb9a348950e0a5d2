package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * 向游戏服务器创建支付宝 / 微信支付订单的请求
 */
data class CreateAlipay(
    val productId: String,
    val u8OrderId: String,
    val budOrderId: String
)
