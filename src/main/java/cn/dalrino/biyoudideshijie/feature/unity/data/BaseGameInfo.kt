/*
 * Groups device details with flags for showing Apple and channel login.
 */
package cn.dalrino.biyoudideshijie.feature.unity.data

data class BaseGameInfo(
     var deviceInfo: DeviceInfo? = null,
     var isShowAppleLogin: Boolean = false,
     var isShowChannelLogin:Boolean = false
)
