/*
 * Places Alipay and WeChat Pay orders with the game server and reports each outcome through a pair
 * of LiveData. createAlipay and createWxPay both go through request, which sets data on the
 * success LiveData or a message on the matching fail LiveData. A finished call sets exactly one of
 * the pair; a cancelled call sets neither. Observers therefore need to watch both LiveData of a
 * pair.
 */
package cn.dalrino.biyoudideshijie.feature.unity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.dalrino.biyoudideshijie.base.http.CoroutinesResponse
import cn.dalrino.biyoudideshijie.base.http.HttpExceptionHandle
import cn.dalrino.biyoudideshijie.base.http.RetrofitClient
import cn.dalrino.biyoudideshijie.feature.unity.data.CreateAlipay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Description : 游戏服务器接口（下单）
 */
class GameApiViewModel : ViewModel() {

    // The ViewModel's own scope on the main thread, cancelled in onCleared.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 支付宝订单串
    val createAlipayResponseData = MutableLiveData<String>()

    // 支付宝下单失败的提示
    val createAlipayFail = MutableLiveData<String>()

    // 微信支付预付单
    val createWxpayResponseData = MutableLiveData<String>()

    // 微信下单失败的提示
    val createWxpayFail = MutableLiveData<String>()

    // 创建支付宝订单
    fun createAlipay(request: CreateAlipay) {
        request(createAlipayResponseData, createAlipayFail) { RetrofitClient.api.createAlipay(request) }
    }

    // 创建微信支付订单
    fun createWxPay(request: CreateAlipay) {
        request(createWxpayResponseData, createWxpayFail) { RetrofitClient.api.createWxPay(request) }
    }

    // A success posts data to success; a failed result (rmsg) or an exception (its message) posts to fail.
    private fun <T> request(
        success: MutableLiveData<T>,
        fail: MutableLiveData<String>,
        call: suspend () -> CoroutinesResponse<T>
    ) {
        // Dispatchers.Main lets the LiveData be set through value rather than postValue.
        // SupervisorJob keeps one failed child from cancelling the scope for later orders.
        scope.launch {
            try {
                val response = HttpExceptionHandle.handleResponse(call())
                if (response.isSuccess()) {
                    success.value = response.data
                } else {
                    // A non-success result carries the server's own message in rmsg.
                    fail.value = response.rmsg
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the cancel in onCleared stops the coroutine instead
                // of reaching the generic catch and setting fail.
                throw e
            } catch (e: Exception) {
                // The fail text is whatever handleError returns for this exception.
                fail.value = HttpExceptionHandle.handleError(e)
            }
        }
    }

    override fun onCleared() {
        // Cancels in-flight calls so no LiveData is set after the ViewModel is cleared.
        scope.cancel()
    }
}
