package cn.dalrino.biyoudideshijie.feature.login.data

/**
 * 第三方登录结果：unionid 和昵称（QQ 由 SDK 返回，微信、抖音由游戏服务器用授权码换取）
 */
data class LoginRequest(
    var unionid: String = "",
    var nick: String = ""
)
