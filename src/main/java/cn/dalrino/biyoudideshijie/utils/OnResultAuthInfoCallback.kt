package cn.dalrino.biyoudideshijie.utils

import android.content.Context
import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo

/**
 * Answer of the third-party login that U8's -1000 result asks for: the id goes back to U8 as the
 * game's login result, a failure goes to Unity.
 */
class OnResultAuthInfoCallback(private val context: Context) : LoginUtils.AuthInfoCallback {

    override fun authInfoReturn(authInfo: AuthInfo) {
        LoginUtils.callU8Login(LoginUtils.getOpenId(authInfo.platform, authInfo.unionid), context)
    }

    override fun authInfoFailed(message: String) {
        LoginUtils.sendLoginFailToUnity(message)
    }
}
