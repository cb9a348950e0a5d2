/*
 * Exercises the U8 channel side of LoginUtils under both channel settings files. It covers
 * official login through the real-name form, the old login with a given id, a login the U8 server
 * refuses, CC login with role submission, and forced logouts. It also covers payment routes and
 * price conversion, how U8SDK result codes map onto a U8InitListener, and facts read from the
 * channel settings. Login results reach the Unity recorder, and logout and pay outcomes are seen
 * as LiveEventBus posts through posts. Each test launches and destroys its own game, because the
 * channel is chosen at launch from the u8.config property TestSupport sets.
 */
package cn.dalrino.biyoudideshijie

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.dalrino.biyoudideshijie.feature.login.data.ChannelInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.BillingFlowResult
import cn.dalrino.biyoudideshijie.feature.unity.data.BillingFlowType
import cn.dalrino.biyoudideshijie.feature.unity.data.ChannelExtension
import cn.dalrino.biyoudideshijie.feature.unity.data.ChannelProductInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.PayType
import cn.dalrino.biyoudideshijie.feature.unity.data.PlatformType
import cn.dalrino.biyoudideshijie.feature.unity.viewmodel.GameApiViewModel
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import com.blankj.utilcode.util.GsonUtils
import com.garnorio.ccpay.sdk.CCPaySdk
import com.jeremyliao.liveeventbus.LiveEventBus
import com.u8.sdk.ProductQueryResult
import com.u8.sdk.U8Order
import com.u8.sdk.U8SDK
import com.u8.sdk.platform.U8InitListener
import com.u8.sdk.platform.U8Platform
import com.u8.sdk.plugin.U8Pay
import com.u8.sdk.realname.ui.U8RealNameActivity
import com.u8.sdk.verify.URealNameInfo
import com.u8.sdk.verify.UToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.U8Server
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class U8ChannelTest {

    /** What Unity is told about a channel login. */
    private class Unity : LoginUtils.U8AuthInfoCallback {
        /**
         * Successful logins, in arrival order.
         */
        val returned = mutableListOf<AuthInfo>()
        /**
         * Failure messages, so a test can assert the exact text.
         */
        val failed = mutableListOf<String>()
        override fun authInfoReturn(authInfo: AuthInfo) { returned += authInfo }
        override fun authInfoFailed(message: String) { failed += message }
    }

    /** Everything posted on a LiveEventBus key while [block] runs. */
    private fun posts(key: String, block: (MutableList<Any>) -> Unit) {
        val seen = mutableListOf<Any>()
        val observer = Observer<Any> { seen += it }
        LiveEventBus.get<Any>(key).observeForever(observer)
        // The finally removes the observer even when the block throws, so a failed check leaves
        // nothing observing the key for later tests.
        try { block(seen) } finally { LiveEventBus.get<Any>(key).removeObserver(observer) }
    }

    /** The player fills the real-name form the default flow opened with an adult's ID number. */
    private fun passRealName(game: Activity) {
        var form: Intent? = null
        // The form opens some time after the login call. nextStartedActivity consumes the intent
        // it returns, so the intent is kept in form.
        TestSupport.waitFor { form = shadowOf(game).nextStartedActivity; form != null }
        assertEquals(U8RealNameActivity::class.java.name, form!!.component!!.className)
        // Builds the form from that intent, fills name and ID number, presses OK, then waits until
        // the form finishes itself.
        val page = Robolectric.buildActivity(U8RealNameActivity::class.java, form).setup()
        page.get().findViewById<EditText>(R.id.u8_rn_realname)!!.setText("张三")
        page.get().findViewById<EditText>(R.id.u8_rn_idcard)!!.setText("110101199001011237")
        page.get().findViewById<View>(R.id.u8_rn_btn_ok)!!.performClick()
        TestSupport.waitFor { page.get().isFinishing }
        page.pause().stop().destroy()
    }

    /**
     * Builds the JSON startBillingFlow takes: a fixed product id, the given price and pay type,
     * and an extension that is itself JSON carrying budOrderId.
     */
    private fun product(price: String, paymentType: Int = PayType.Default.type, budOrderId: String = "") =
        GsonUtils.toJson(ChannelProductInfo(productId = "bud_coin_6", price = price, paymentType = paymentType,
            extension = GsonUtils.toJson(ChannelExtension(budOrderId))))

    @Test
    fun officialGuestLoginPassesRealNameAndReturnsTheTokenAsChannelInfo() {
        val game = TestSupport.launch()
        val unity = Unity()
        LoginUtils.loginU8(game.get(), PlatformType.Guest.type, unity)
        passRealName(game.get())
        TestSupport.waitFor { unity.returned.isNotEmpty() }
        val token = U8SDK.getInstance().uToken
        // The expected channel info repeats the token's timestamp, user ID and token string, with
        // fixed values in the other fields.
        val channel = ChannelInfo("1", token.timestamp, token.userID.toString(), token.token, true, "", "2")
        // The returned AuthInfo takes the token's userName as username and its sdkUserID as
        // unionid.
        assertEquals(AuthInfo(token.userName, PlatformType.Guest.type, token.sdkUserID, channel), unity.returned.single())
        assertTrue(token.token.isNotEmpty() && token.sdkUserID.isNotEmpty())
        game.pause().stop().destroy()
    }

    @Test
    fun oldLoginForwardsTheGivenIdAsTheChannelUser() {
        val game = TestSupport.launch()
        val unity = Unity()
        val id = "old_" + UUID.randomUUID()
        LoginUtils.oldLoginU8(game.get(), PlatformType.QQ.type, id, unity)
        passRealName(game.get())
        TestSupport.waitFor { unity.returned.isNotEmpty() }
        // The given id comes back unchanged as unionid, with the requested platform type kept.
        assertEquals(id, unity.returned.single().unionid)
        assertEquals(PlatformType.QQ.type, unity.returned.single().platform)
        game.pause().stop().destroy()
    }

    @Test
    fun aLoginTheU8ServerRefusesEndsInAuthInfoFailed() {
        val game = TestSupport.launch()
        val unity = Unity()
        // a blank id is no channel user
        LoginUtils.oldLoginU8(game.get(), PlatformType.Guest.type, " ", unity)
        // The refusal arrives asynchronously and no real-name form is opened.
        TestSupport.waitFor { unity.failed.isNotEmpty() }
        // The same message goes to authInfoFailed and to a toast.
        assertEquals(listOf("登录失败, 错误码为5"), unity.failed)
        assertEquals("登录失败, 错误码为5", TestSupport.latestToast())
        assertTrue(unity.returned.isEmpty())
        game.pause().stop().destroy()
    }

    @Test
    fun ccLoginReturnsAtOnceAndSubmitsTheRoleToTheCcSdk() {
        val game = TestSupport.launch(TestSupport.CC)
        val unity = Unity()
        LoginUtils.loginU8(game.get(), PlatformType.Guest.type, unity)
        TestSupport.waitFor { unity.returned.isNotEmpty() }
        val info = unity.returned.first()
        // On CC the unionid and the sdk username come from CCPaySdk's account, and the channel id
        // is "13".
        assertEquals(CCPaySdk.ACCOUNT_UID, info.unionid)
        assertEquals(listOf("13", CCPaySdk.ACCOUNT_NAME), listOf(info.channelInfo!!.channelId, info.channelInfo!!.sdkUsername))
        // no real-name form on the CC channel
        assertNull(shadowOf(game.get()).nextStartedActivity)
        val role = CCPaySdk.getInstance().lastPlayUserInfo
        // The role's data type depends on newAccount: 2 for a new account, 3 otherwise.
        assertEquals(listOf(if (info.channelInfo!!.newAccount) 2 else 3, "1", "bud", 1),
            listOf(role.dataType, role.roleID, role.roleName, role.serverID))
        game.pause().stop().destroy()
    }

    @Test
    fun logoutAndAnAccountSwitchPostForceLogout() = posts("FORCE_LOGOUT") { logouts ->
        var game = TestSupport.launch()
        // the official channel has no logout of its own: logged out at once
        LoginUtils.logout()
        // The post arrives synchronously, before logout returns.
        assertEquals(listOf(true), logouts)
        game.pause().stop().destroy()

        game = TestSupport.launch(TestSupport.CC)
        val unity = Unity()
        LoginUtils.loginU8(game.get(), PlatformType.Guest.type, unity)
        TestSupport.waitFor { unity.returned.isNotEmpty() }
        // Cleared after the CC login so only the switch and the logout are counted.
        logouts.clear()
        // logging in with another account while signed in logs the first one out
        val before = unity.returned.size
        LoginUtils.loginU8(game.get(), PlatformType.Guest.type, unity)
        TestSupport.waitFor { unity.returned.size > before }
        LoginUtils.logout()
        // One post comes from the second login switching accounts, the other from logout.
        assertEquals(listOf(true, true), logouts)
        game.pause().stop().destroy()
    }

    @Test
    fun officialPayTakesTheU8OrderIdToPrePayAndU8PayParsesThePrice() {
        val game = TestSupport.launch()
        val orders = mutableListOf<String>()
        // Each Alipay order string the view model produces is collected here.
        ViewModelProvider(game.get()).get(GameApiViewModel::class.java).createAlipayResponseData.observeForever { orders += it }
        // "6.00" is yuan as text, "600" a whole number of yuan: the U8 order is priced in cents
        for ((price, cents) in listOf("6.00" to 600L, "600" to 60000L)) {
            // A distinct budOrderId per price lets the out_trade_no check match this iteration's
            // order.
            LoginUtils.startBillingFlow(game.get(), product(price, PayType.Alipay.type, "bud_$price"))
            TestSupport.waitFor { orders.isNotEmpty() }
            // Taking the order out lets the next iteration wait for its own.
            val order = orders.removeAt(0)
            assertTrue(order, order.contains("out_trade_no=bud_$price&"))
            // passback_params carries the U8 order id. U8Server.orderPrice reads back the price
            // stored for it in cents: "6.00" gives 600 and "600" gives 60000.
            val u8OrderId = Regex("passback_params=([^&]+)").find(order)!!.groupValues[1]
            assertEquals(cents, U8Server.orderPrice(u8OrderId))
        }
        // The Alipay route also leaves this toast behind.
        assertEquals("渠道包不支持", TestSupport.latestToast())
        // A price that is not a number throws out of startBillingFlow instead of being reported.
        assertThrows(NumberFormatException::class.java) { LoginUtils.startBillingFlow(game.get(), product("six")) }
        game.pause().stop().destroy()
    }

    @Test
    fun ccPayAnswersAndARefusedOrderReachPayStatus() = posts("PAY_STATUS") { statuses ->
        val game = TestSupport.launch(TestSupport.CC)
        val cc = CCPaySdk.getInstance()
        fun pay(expected: BillingFlowType) {
            val before = statuses.size
            LoginUtils.startBillingFlow(game.get(), product("6.00"))
            TestSupport.waitFor { statuses.size > before }
            // Each outcome is posted on PAY_STATUS as a JSON BillingFlowResult carrying the type,
            // an empty string and the CC channel name.
            assertEquals(GsonUtils.toJson(BillingFlowResult(expected.type, "", "虫虫游戏")), statuses.last())
        }
        // CC answers 200..203 are U8 codes 10, 11, 34, 33
        for ((answer, expected) in listOf(CCPaySdk.PAY_SUCCESS to BillingFlowType.UserPaySuccess,
                CCPaySdk.PAY_FAIL to BillingFlowType.RechargeFail, CCPaySdk.PAY_UNKNOWN to BillingFlowType.RechargeFail,
                CCPaySdk.PAY_CANCEL to BillingFlowType.RechargeFail)) {
            // setNextPayCode picks the CC SDK's answer to the next payment; only success maps to
            // UserPaySuccess.
            cc.setNextPayCode(answer)
            pay(expected)
        }
        // an order the pay rule refuses never reaches the CC SDK: code 11
        cc.setNextPayCode(CCPaySdk.PAY_SUCCESS)
        // The rule refuses every order, so payment stops before the CC SDK and RechargeFail is
        // posted.
        U8Pay.getInstance().setPayRule { order, result -> result.onResult(false, order) }
        pay(BillingFlowType.RechargeFail)
        cc.setNextPayCode(CCPaySdk.PAY_CANCEL)
        game.pause().stop().destroy()
    }

    @Test
    fun sdkEventsMapOntoTheGameListener() {
        val game = TestSupport.launch()
        val seen = mutableListOf<String>()
        // The listener replaces whatever init registered at launch, so every U8SDK call below is
        // recorded here.
        U8Platform.getInstance().init(game.get(), object : U8InitListener {
            override fun onInitResult(code: Int, msg: String) { seen += "init $code" }
            override fun onLoginResult(code: Int, result: UToken?) { seen += "login $code $result" }
            override fun onSwitchAccount(result: UToken) { seen += "switch" }
            override fun onLogout() { seen += "logout" }
            override fun onPayResult(code: Int, orderID: String?) { seen += "pay $code" }
            override fun onSinglePayResult(code: Int, order: U8Order) {}
            override fun onProductQueryResult(result: List<ProductQueryResult>) {}
            override fun onRealnameResult(info: URealNameInfo) { seen += "realname ${info.isRealname} ${info.age} ${info.isTypeQuery}" }
            override fun onResult(code: Int, msg: String?) { seen += "result $code" }
            override fun onDestroy() { seen += "destroy" }
        })
        val sdk = U8SDK.getInstance()
        // 1 and 2 reach onInitResult, 5 reaches onLoginResult with no token, 10, 11, 33 and 34
        // reach onPayResult, and the remaining codes reach onResult.
        for (code in listOf(1, 2, 5, 10, 11, 33, 34, -1000, -1001, 50, 62)) sdk.onResult(code, "m")
        // Code 29 carries an age and reports a type query: "20" gives realname true 20 true, and
        // "0" gives realname false 0 true.
        sdk.onResult(29, "20")
        sdk.onResult(29, "0")
        // Code 27 with "16" gives realname true 16 false, so only code 29 reports a type query.
        sdk.onResult(27, "16")
        sdk.onLogout()
        // a channel user the U8 server refuses
        sdk.onLoginResult("{\"uid\":\"\"}")
        // The refusal is asynchronous, so the test waits for 16 entries; destroying the game then
        // adds the 17th, destroy.
        TestSupport.waitFor { seen.size == 16 }
        game.pause().stop().destroy()
        assertEquals(listOf("init 1", "init 2", "login 5 null", "pay 10", "pay 11", "pay 33", "pay 34",
            "result -1000", "result -1001", "result 50", "result 62", "realname true 20 true",
            "realname false 0 true", "realname true 16 false", "logout", "login 5 null", "destroy"), seen)
    }

    @Test
    fun channelFactsComeFromTheChannelSettings() {
        // Each entry pairs a settings file with the channel name and official flag it should
        // yield.
        for ((config, name, official) in listOf(Triple(TestSupport.OFFICIAL, "官服", true), Triple(TestSupport.CC, "虫虫游戏", false))) {
            val game = TestSupport.launch(config)
            assertEquals(name, LoginUtils.getChannelName())
            assertEquals(official, LoginUtils.isOfficialChannel(U8SDK.getInstance().currChannel))
            game.pause().stop().destroy()
        }
        // Channels 14 and 15 also count as official, besides the official file's channel 2 seen at
        // launch.
        assertTrue(LoginUtils.isOfficialChannel(14) && LoginUtils.isOfficialChannel(15))
        val ids = listOf(PlatformType.Guest, PlatformType.QQ, PlatformType.Wechat, PlatformType.Douyin).map { LoginUtils.getOpenId(it.type, "a") }
        // QQ, WeChat and Douyin ids get qq_, wx_ and dy_ prefixes; guest and the unknown type 9
        // stay unchanged.
        assertEquals(listOf("a", "qq_a", "wx_a", "dy_a", "a"), ids + LoginUtils.getOpenId(9, "a"))
    }
}
