/*
 * Ends the QQ login by pairing the answer's nickname with LoginUtils.unionId, which
 * UnionIdListener stored earlier, and passing both to qqReturnInfo. Errors, cancels and warnings
 * are only logged.
 */
package cn.dalrino.biyoudideshijie.utils

import cn.dalrino.biyoudideshijie.feature.login.data.LoginRequest
import com.blankj.utilcode.util.LogUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * QQ 用户信息回调：昵称和之前取得的 unionid 一起返回给登录回调
 */
class UserInfoListener : IUiListener {
    override fun onComplete(response: Any?) {
        // A non-JSON answer returns without calling qqReturnInfo.
        val json = response as? JSONObject ?: return
        LoginUtils.qqReturnInfo(LoginRequest(LoginUtils.unionId, json.optString("nickname")))
    }

    override fun onError(uiError: UiError?) {
        LogUtils.e("test2 ---> userInfo onError:$uiError")
    }

    override fun onCancel() {
        LogUtils.e("test2 ---> userInfo onCancel")
    }

    override fun onWarning(code: Int) {
        LogUtils.e("test2 ---> userInfo onWarning:$code")
    }
}
