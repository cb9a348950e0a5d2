/*
 * Purchase flow outcome; resultType has no default, while productId and channelName default to
 * empty.
 */
package cn.dalrino.biyoudideshijie.feature.unity.data

data class BillingFlowResult(
    var resultType: Int,
    //购买商品的productId
    val productId: String = "",
    //购买渠道名
    val channelName: String = ""

)
