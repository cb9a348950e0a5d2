package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * 游戏发起支付时传来的商品信息（startBillingFlow 的 reqparams）
 */
data class ChannelProductInfo(
    var productId: String = "",
    var productName: String = "",
    var productDesc: String = "",
    // 价格：含小数点为元（"6.00"），否则为整数（"600"）
    var price: String? = null,
    var coinNum: Int? = null,
    var cpOrderId: String = "",
    // 扩展参数，ChannelExtension 的 JSON
    var extension: String? = null,
    // PayType
    var paymentType: Int = PayType.Default.type
)
