package cn.dalrino.biyoudideshijie.base.http

import cn.dalrino.biyoudideshijie.utils.BudToastUtils
import cn.dalrino.biyoudideshijie.utils.TokenExpiredUtils
import kotlin.jvm.JvmStatic

/**
 * Description : 统一处理网络异常&服务器异常
 */
object HttpExceptionHandle {
    @JvmStatic
    fun handleError(exception: Exception, showErrorToast: Boolean = true): String {
        return ""
    }

    @JvmStatic
    fun <T> handleResponse(coroutinesResponse: CoroutinesResponse<T>, showErrorToast: Boolean = true): CoroutinesResponse<T> {
        // Only 1..9999 toasts, and only when showErrorToast is true. -200000 logs out with rmsg.
        when (coroutinesResponse.result) {
            // 1..9999 为服务器返回的错误码
            in 1 until 10000 ->
                if (showErrorToast) BudToastUtils.showShort(coroutinesResponse.rmsg)
            // token 过期
            -200000 -> {
                TokenExpiredUtils.realLogout(coroutinesResponse.rmsg)
            }
            else -> {
                // Every other code, success and 0 included, leaves with an empty rmsg.
                coroutinesResponse.rmsg = ""
            }
        }
        // Returns the same instance it was given, changed in place.
        return coroutinesResponse
    }
}
