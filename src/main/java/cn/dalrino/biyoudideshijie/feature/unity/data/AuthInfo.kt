package cn.dalrino.biyoudideshijie.feature.unity.data

import cn.dalrino.biyoudideshijie.feature.login.data.ChannelInfo

/**
 * 登录所需参数
 */
data class AuthInfo (
    var username: String = "",
    var platform: Int = 0,
    var unionid: String = "",
    //需要传递给Unity的渠道信息
    var channelInfo: ChannelInfo? = null
)
