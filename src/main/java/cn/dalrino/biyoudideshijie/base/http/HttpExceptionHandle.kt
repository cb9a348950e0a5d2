/*
 * Turns failures and server result codes into user-facing messages, with toasts shown only when
 * asked. handleError maps a thrown exception to a fixed message. handleResponse acts on the result
 * code of a CoroutinesResponse.
 */
package cn.dalrino.biyoudideshijie.base.http

import cn.dalrino.biyoudideshijie.utils.BudToastUtils
import cn.dalrino.biyoudideshijie.utils.TokenExpiredUtils
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.jvm.JvmStatic

/**
 * Description : 统一处理网络异常&服务器异常
 */
object HttpExceptionHandle {
    /**
     * Unmatched exception types get the generic message; the string is returned so callers can
     * still show it when the toast is off.
     */
    @JvmStatic
    fun handleError(exception: Exception, showErrorToast: Boolean = true): String {
        // The message for the kind of failure; it is toasted only when showErrorToast is true.
        val message = when (exception) {
            is SocketTimeoutException -> "网络连接超时，请稍后重试"
            is ConnectException, is UnknownHostException -> "网络连接失败，请检查网络"
            is HttpException -> "服务器异常，错误码 ${exception.code()}"
            is JsonParseException, is JSONException, is MalformedJsonException -> "数据解析错误"
            else -> "未知错误"
        }
        if (showErrorToast) BudToastUtils.showShort(message)
        return message
    }

    @JvmStatic
    fun <T> handleResponse(coroutinesResponse: CoroutinesResponse<T>, showErrorToast: Boolean = true): CoroutinesResponse<T> {
        // Codes 1 to 9999 toast rmsg, -200000 passes rmsg to realLogout, and any other code, such
        // as the default -1, has rmsg blanked on the same returned object.
        when (coroutinesResponse.result) {
            // 1..9999 为服务器返回的错误码
            in 1 until 10000 ->
                if (showErrorToast) BudToastUtils.showShort(coroutinesResponse.rmsg)
            // token 过期
            -200000 -> {
                TokenExpiredUtils.realLogout(coroutinesResponse.rmsg)
            }
            else -> {
                coroutinesResponse.rmsg = ""
            }
        }
        return coroutinesResponse
    }
}
