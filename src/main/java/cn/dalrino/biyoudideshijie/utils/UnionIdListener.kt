package cn.dalrino.biyoudideshijie.utils

import com.blankj.utilcode.util.LogUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * QQ unionid 回调：保存 unionid 后再获取用户信息
 */
class UnionIdListener : IUiListener {
    override fun onComplete(response: Any?) {
        // An answer without a union id ends the QQ login here; no user info is requested.
        val unionId = (response as? JSONObject)?.optString("unionid").orEmpty()
        if (unionId.isEmpty()) {
            LogUtils.e("test2 ---> unionid 为空:$response")
            return
        }
        LoginUtils.unionId = unionId
        LoginUtils.getUserInfo()
    }

    override fun onError(uiError: UiError?) {
        LogUtils.e("test2 ---> unionid onError:$uiError")
    }

    override fun onCancel() {
        LogUtils.e("test2 ---> unionid onCancel")
    }

    override fun onWarning(code: Int) {
        LogUtils.e("test2 ---> unionid onWarning:$code")
    }
}
