package cn.dalrino.biyoudideshijie.feature.login.data

/**
 * 渠道登录信息（U8 的 token），随 AuthInfo 传给 Unity
 */
data class ChannelInfo(
    var appID: String = "",
    var timestamp: String = "",
    // U8 用户 ID
    var uid: String = "",
    var token: String = "",
    var newAccount: Boolean = false,
    var sdkUsername: String = "",
    var channelId: String = ""
)
