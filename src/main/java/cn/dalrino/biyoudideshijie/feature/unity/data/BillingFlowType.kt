package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * 支付结果类型（BillingFlowResult.resultType）
 */
enum class BillingFlowType(val type: Int) {
    // 支付成功
    UserPaySuccess(0),
    // 充值失败
    RechargeFail(1)
}
