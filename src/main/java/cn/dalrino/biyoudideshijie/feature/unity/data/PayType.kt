package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * 支付方式：Default 交给渠道，Alipay / Wxpay 由游戏服务器下单（官方渠道）
 */
enum class PayType(val type: Int) {
    Default(0),
    Alipay(1),
    Wxpay(2)
}
