package cn.dalrino.biyoudideshijie.feature.login

import android.app.Activity
import cn.dalrino.biyoudideshijie.base.LiveEventBusTag
import cn.dalrino.biyoudideshijie.base.http.CoroutinesResponse
import cn.dalrino.biyoudideshijie.base.http.HttpExceptionHandle
import cn.dalrino.biyoudideshijie.feature.login.data.LoginRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The login page of an app (WeChat, Douyin) got a granted code: the game server turns it into the
 * user, posted on [successTag]; a failed exchange is toasted and ends the login like a cancel.
 * The page finishes either way.
 */
internal fun Activity.exchangeLoginCode(successTag: String, exchange: suspend () -> CoroutinesResponse<LoginRequest>) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val response = HttpExceptionHandle.handleResponse(exchange())
            val loginRequest = response.data
            if (response.isSuccess() && loginRequest != null) {
                LiveEventBus.get(successTag, LoginRequest::class.java).post(loginRequest)
            } else {
                cancelLogin()
            }
        } catch (e: Exception) {
            HttpExceptionHandle.handleError(e)
            cancelLogin()
        }
        finish()
    }
}

/** The user cancelled or refused the app's login. */
internal fun cancelLogin() {
    LiveEventBus.get(LiveEventBusTag.CANCEL_LOGIN, Boolean::class.java).post(true)
}
