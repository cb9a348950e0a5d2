/*
 * Tests the official channel's server payment and the rules for server answers. onOfficialGame
 * launches the official game and records every PAY_STATUS message while a test body runs. The
 * payment tests then expect exactly one RechargeFail together with the matching toast, and read
 * the order data kept in GameApiViewModel. The last two tests call HttpExceptionHandle directly:
 * which response codes keep their message, which toast it, which force a logout, which exceptions
 * get which message, and what isSuccess accepts.
 */
package cn.dalrino.biyoudideshijie

import android.os.Looper.getMainLooper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.dalrino.biyoudideshijie.base.LiveEventBusTag
import cn.dalrino.biyoudideshijie.base.http.CoroutinesResponse
import cn.dalrino.biyoudideshijie.base.http.HttpExceptionHandle
import cn.dalrino.biyoudideshijie.base.http.ResponseStatus
import cn.dalrino.biyoudideshijie.feature.unity.data.BillingFlowResult
import cn.dalrino.biyoudideshijie.feature.unity.data.BillingFlowType
import cn.dalrino.biyoudideshijie.feature.unity.viewmodel.GameApiViewModel
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

/** Payment through the game server (official channel), and the server-answer rules. */
@RunWith(RobolectricTestRunner::class)
class GameApiTest {

    /**
     * Holds every PAY_STATUS seen during one test, decoded from its JSON string.
     */
    private val payStatus = mutableListOf<BillingFlowResult>()
    private val payObserver = Observer<String> { payStatus.add(GsonUtils.fromJson(it, BillingFlowResult::class.java)) }

    /** Runs [block] in the started official game while PAY_STATUS is recorded, then closes the game. */
    private fun onOfficialGame(block: (MainActivity) -> Unit) {
        val controller = TestSupport.launch(TestSupport.OFFICIAL)
        val bus = LiveEventBus.get(LiveEventBusTag.PAY_STATUS, String::class.java)
        // observeForever is not tied to a lifecycle owner. The observer is removed in finally, so
        // it does not keep recording after a test fails.
        bus.observeForever(payObserver)
        try {
            block(controller.get())
        } finally {
            bus.removeObserver(payObserver)
            controller.pause().stop().destroy()
        }
    }

    /** The one PAY_STATUS the game gets: RechargeFail on the official channel, and the toast shown. */
    private fun assertRechargeFail(toast: String) {
        // The status and the toast arrive asynchronously, so the wait needs both: at least one
        // status, and the expected toast as the latest.
        TestSupport.waitFor { payStatus.isNotEmpty() && TestSupport.latestToast() == toast }
        // Comparing whole lists also checks that exactly one status was sent.
        assertEquals(listOf(BillingFlowResult(BillingFlowType.RechargeFail.type, "", "官服")), payStatus)
    }

    /**
     * ViewModelProvider(activity) returns the activity's existing GameApiViewModel, so the values
     * set during the flow can be read.
     */
    private fun viewModel(activity: MainActivity) = ViewModelProvider(activity).get(GameApiViewModel::class.java)

    @Test
    fun alipayOrderIsCreatedThenTheOfficialPackageRefusesIt() = onOfficialGame { activity ->
        // an empty request starts nothing
        LoginUtils.startBillingFlow(activity, "")
        // U8 pay -> BUDPay -> -1001 -> prePay -> createAlipay on the game server; budOrderId from the extension
        LoginUtils.startBillingFlow(activity, """{"productId":"bud_coin_6","productName":"金币","productDesc":"60金币",
            "price":"6.00","coinNum":60,"extension":"{\"budOrderId\":\"bud-1\"}","paymentType":1}""")
        // The alipay order string is still created before the refusal. The regex lets
        // passback_params be any value without '&', and total_amount keeps the price text "6.00"
        // as sent.
        assertRechargeFail("渠道包不支持")
        val order = viewModel(activity).createAlipayResponseData.value!!
        assertTrue(order, Regex("out_trade_no=bud-1&passback_params=[^&]+&subject=bud_coin_6&total_amount=6.00").matches(order))
    }

    @Test
    fun wechatPayWithoutWechatFails() = onOfficialGame { activity ->
        LoginUtils.startBillingFlow(activity, """{"productId":"bud_coin_6","price":"6.00","cpOrderId":"bud-2","paymentType":2}""")
        assertRechargeFail("你还没有安装微信客户端")
        // Without WeChat installed, no WeChat order is created.
        assertNull(viewModel(activity).createWxpayResponseData.value)
    }

    @Test
    fun orderRefusedByTheServerFails() = onOfficialGame { activity ->
        LoginUtils.startBillingFlow(activity, """{"productId":"bud_coin_1","price":"6.00","cpOrderId":"bud-3","paymentType":1}""")
        // handleResponse toasts the server's message (1..9999), createAlipayFail carries it
        assertRechargeFail("商品不存在：bud_coin_1")
        // The server's refusal message appears both as the toast and as createAlipayFail.
        assertEquals("商品不存在：bud_coin_1", viewModel(activity).createAlipayFail.value)
    }

    @Test
    fun handleResponseAndIsSuccess() {
        // Collects each FORCE_LOGOUT value sent while the observer is registered.
        val logouts = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { logouts.add(it) }
        LiveEventBus.get(LiveEventBusTag.FORCE_LOGOUT, Boolean::class.java).observeForever(observer)
        // 1..9999: the server's message is kept, toasted only when asked
        assertEquals("余额不足", HttpExceptionHandle.handleResponse(CoroutinesResponse<String>(9999, "余额不足"), false).rmsg)
        // Idling runs anything posted to the main looper, so a queued toast would show up before
        // the check for no toast.
        shadowOf(getMainLooper()).idle()
        assertNull(TestSupport.latestToast())
        // Code 1 toasts its message under the default toast argument.
        HttpExceptionHandle.handleResponse(CoroutinesResponse<String>(1, "余额不足"))
        TestSupport.waitFor { TestSupport.latestToast() == "余额不足" }
        // -200000: the token expired, so the user is logged out with the message
        HttpExceptionHandle.handleResponse(CoroutinesResponse<String>(-200000, "登录已过期"))
        TestSupport.waitFor { TestSupport.latestToast() == "登录已过期" && logouts == listOf(true) }
        LiveEventBus.get(LiveEventBusTag.FORCE_LOGOUT, Boolean::class.java).removeObserver(observer)
        // every other code, success included, leaves with rmsg cleared and no toast
        for (code in listOf(0, 10000, -1)) {
            // Code 10000 (just past 9999), 0 and -1 all come back with an empty rmsg.
            assertEquals("", HttpExceptionHandle.handleResponse(CoroutinesResponse<String>(code, "x")).rmsg)
        }
        shadowOf(getMainLooper()).idle()
        // The latest toast is still the logout message, so none of the codes in the loop toasted.
        assertEquals("登录已过期", TestSupport.latestToast())
        // only the success code is a success; a response that never set result is not
        assertTrue(CoroutinesResponse<String>(ResponseStatus.Success.getStatusCode()).isSuccess())
        // A response built without a code is not a success, and neither is code 1.
        assertFalse(CoroutinesResponse<String>().isSuccess())
        assertFalse(CoroutinesResponse<String>(1).isSuccess())
    }

    @Test
    fun handleErrorNamesTheFailure() {
        // Each failure kind maps to its own message. An HTTP error puts its status code into the
        // text, and any other exception gives the generic message.
        val cases = mapOf(
            ConnectException() to "网络连接失败，请检查网络",
            SocketTimeoutException() to "网络连接超时，请稍后重试",
            HttpException(Response.error<String>(502, ResponseBody.create(null, ""))) to "服务器异常，错误码 502",
            JsonSyntaxException("bad") to "数据解析错误",
            IllegalStateException() to "未知错误"
        )
        // With false, each message is returned without a toast, as the null check after idling
        // shows.
        for ((exception, message) in cases) assertEquals(message, HttpExceptionHandle.handleError(exception, false))
        shadowOf(getMainLooper()).idle()
        assertNull(TestSupport.latestToast())
        // With the default argument, the same message is returned and also toasted.
        assertEquals("网络连接失败，请检查网络", HttpExceptionHandle.handleError(ConnectException()))
        TestSupport.waitFor { TestSupport.latestToast() == "网络连接失败，请检查网络" }
    }
}
