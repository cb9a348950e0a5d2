package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * U8 的 -1001 结果：U8 订单号和商品 ID
 */
data class U8Response(
    var orderId: String = "",
    var productId: String = ""
)
