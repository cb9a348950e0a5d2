/*
 * Only logs a login result. A success is logged as the AuthInfo in JSON at debug level, and a
 * failure as its message at error level.
 */
package cn.dalrino.biyoudideshijie.utils

import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

/**
 * 测试登录回调：只打印结果
 */
class TestAuthInfoCallback : LoginUtils.AuthInfoCallback {
    override fun authInfoReturn(authInfo: AuthInfo) {
        LogUtils.d("test2 ---> 登录成功:${GsonUtils.toJson(authInfo)}")
    }

    override fun authInfoFailed(message: String) {
        LogUtils.e("test2 ---> 登录失败:$message")
    }
}
