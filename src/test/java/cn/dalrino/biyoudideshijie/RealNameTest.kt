/*
 * Tests the real-name plugin end to end against U8Server: the default form flow, the channel flow
 * that gets its answer from code 29, online-time tracking, the form and tip dialogs, minors'
 * limits on payment and play time, the age and sign helpers, and how the APIs treat unreadable
 * answers. loginToForm and minorLogsIn drive a guest login through the form, serverTime fixes the
 * server clock, and assertTip checks the latest tip dialog. Private fields and methods of the
 * managers are reached by reflection. After each test, the countdown is stopped and the server
 * clock is set back to the system clock.
 */
package cn.dalrino.biyoudideshijie

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.dalrino.biyoudideshijie.feature.unity.data.*
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import com.blankj.utilcode.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sun.net.httpserver.HttpServer
import com.u8.sdk.PayParams
import com.u8.sdk.U8SDK
import com.u8.sdk.base.IU8SDKListener
import com.u8.sdk.base.api.*
import com.u8.sdk.realname.data.*
import com.u8.sdk.realname.protocol.api.*
import com.u8.sdk.realname.rule.*
import com.u8.sdk.realname.ui.*
import com.u8.sdk.realname.utils.*
import com.u8.sdk.realname.widgets.ExtendEditText
import com.u8.sdk.utils.EncryptUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.U8Server
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter.BASIC_ISO_DATE
import java.time.temporal.TemporalAdjusters.nextOrSame
import java.util.concurrent.atomic.*
import com.u8.sdk.realname.R.id as ID
import com.u8.sdk.realname.R.string as S

/** The real-name plugin; ids from com.u8.sdk.realname.R, so they must match the pinned resources. */
@RunWith(RobolectricTestRunner::class)
class RealNameTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)

    /**
     * Records each AuthInfo handed to the game; failures are ignored.
     */
    private class Game : LoginUtils.U8AuthInfoCallback {
        val logins = mutableListOf<AuthInfo>()
        override fun authInfoReturn(authInfo: AuthInfo) { logins += authInfo }
        override fun authInfoFailed(message: String) {}
    }

    /**
     * The callback writes code or data and the polling in ask reads them, so both are volatile.
     */
    private class Answer<T> : IApiListener<T> {
        @Volatile var code: Int? = null
        @Volatile var data: T? = null
        override fun onFailed(code: Int, msg: String?) { this.code = code }
        override fun onSuccess(data: T) { this.data = data }
    }

    /** An 18-digit ID number: born [age] years before the day [shift] days from today. */
    private fun idOfAge(age: Long, shift: Long = -1) =
        "110101" + LocalDate.now().minusYears(age).plusDays(shift).format(BASIC_ISO_DATE) + "0012"

    /**
     * Returns once either a failure code or data has arrived.
     */
    private fun <T> ask(call: (IApiListener<T>) -> Unit) = Answer<T>().also { a ->
        call(a)
        TestSupport.waitFor { a.code != null || a.data != null }
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> Dialog.v(id: Int): T = findViewById<T>(id)!!

    /**
     * getDeclaredField and getDeclaredMethod search only the object's own class, so a member
     * declared in a superclass is not found.
     */
    private fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
    private fun call(o: Any, name: String) = o.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(o)

    /** A new guest logs in on the official channel: not verified, so the form starts. */
    private fun loginToForm(main: MainActivity, game: Game = Game()): Intent {
        LoginUtils.loginU8(main, PlatformType.Guest.type, game)
        var form: Intent? = null
        // Each call to nextStartedActivity takes one started intent off the queue, so the wait
        // keeps polling until the form's intent shows up.
        TestSupport.waitFor { form = shadowOf(app).nextStartedActivity; form != null }
        assertEquals(U8RealNameActivity::class.java.name, form!!.component!!.className)
        return form!!
    }

    /** A new guest passes the form with a minor's ID number. */
    private fun minorLogsIn(main: MainActivity, game: Game, age: Long) {
        // setup runs create, start and resume with the intent from loginToForm.
        val form = Robolectric.buildActivity(U8RealNameActivity::class.java, loginToForm(main, game)).setup()
        form.get().v<ExtendEditText>(ID.u8_rn_realname).setText("李四")
        form.get().v<ExtendEditText>(ID.u8_rn_idcard).setText(idOfAge(age))
        form.get().v<Button>(ID.u8_rn_btn_ok).performClick()
        // After a valid submit the form finishes on its own.
        TestSupport.waitFor { form.get().isFinishing }
        form.pause().stop().destroy()
    }

    /** The U8 server's time: the next [day] (today counts) at [hour]:30. */
    private fun serverTime(day: DayOfWeek, hour: Int) = ZoneId.systemDefault().let { zone ->
        U8Server.setClock(Clock.fixed(LocalDate.now().with(nextOrSame(day)).atTime(hour, 30).atZone(zone).toInstant(), zone))
    }

    private fun assertTip(content: Int, button: Int = S.u8_rn_tip_ok) {
        // Checks the newest dialog: it is showing, has the shared tip title, shows content, and
        // its button reads button.
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        assertEquals(s(S.u8_rn_tip_title), tip.v<TextView>(ID.u8_rn_tip_title).text.toString())
        assertEquals(s(content), tip.v<TextView>(ID.u8_rn_tip_content).text.toString())
        assertEquals(s(button), tip.v<Button>(ID.u8_rn_ok).text.toString())
    }

    @After
    fun stopCountdownAndServerTime() {
        // Stops the minors' countdown so its timer does not run into the next test, then gives
        // U8Server the system clock again.
        call(AgeLimitManager.getInstance(), "stopLeftTimeClock")
        U8Server.setClock(Clock.systemDefaultZone())
    }

    @Test
    fun defaultFlow_formVerifiesAdult_thenVerifiedPlayerLogsInWithoutForm() {
        val main = TestSupport.launch()
        val game = Game()
        val form = Robolectric.buildActivity(U8RealNameActivity::class.java, loginToForm(main.get(), game)).setup()
        val a = form.get()
        val idCard = a.v<ExtendEditText>(ID.u8_rn_idcard)
        val ok = a.v<Button>(ID.u8_rn_btn_ok)
        ok.performClick() // empty fields: a toast, no request
        assertEquals(s(S.u8_rn_card_toast), TestSupport.latestToast())
        a.v<ExtendEditText>(ID.u8_rn_realname).setText("张三")
        idCard.setText("11010120") // refused by the server: the form stays
        ok.performClick()
        TestSupport.waitFor { TestSupport.latestToast() == s(S.u8_rn_card_failed) }
        assertFalse(a.isFinishing)
        // An ID number giving age 20 passes verification.
        idCard.setText(idOfAge(20))
        ok.performClick()
        TestSupport.waitFor { game.logins.isNotEmpty() } // code 29 -> onRealnameResult -> the game
        assertTrue(a.isFinishing)
        // After verification an adult gets the over-18 toast.
        assertEquals(s(S.u8_rn_tip_over_18), TestSupport.latestToast())
        form.pause().stop().destroy()

        // the same player again (old channel login with its id): verified, so no form
        val again = Game()
        // Logging in again with the first login's unionid returns the same channel uid and starts
        // no form.
        LoginUtils.oldLoginU8(main.get(), PlatformType.Guest.type, game.logins[0].unionid, again)
        TestSupport.waitFor { again.logins.isNotEmpty() }
        assertEquals(game.logins[0].channelInfo!!.uid, again.logins[0].channelInfo!!.uid)
        assertNull(shadowOf(app).nextStartedActivity)
        main.pause().stop().destroy()
    }

    @Test
    fun channelFlow_queryAntiAddictionAnswers18_withoutForm() {
        val main = TestSupport.launch(TestSupport.CC)
        val results = mutableListOf<String>()
        // Only onResult calls are recorded, each as "code:value".
        U8SDK.getInstance().setSDKListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IU8SDKListener::class.java)) { _, m, args ->
            if (m.name == "onResult") results += "${args!![0]}:${args[1]}"
            null
        } as IU8SDKListener)
        val game = Game()
        LoginUtils.loginU8(main.get(), PlatformType.Guest.type, game)
        // The CC channel's query answer arrives as onResult 29 with value 18, and the game gets
        // its login without any form.
        TestSupport.waitFor { "29:18" in results && game.logins.isNotEmpty() }
        assertNull(shadowOf(app).nextStartedActivity)
        main.pause().stop().destroy()
    }

    @Test
    fun onlineTimeAndDialogs_forALoggedInPlayer() {
        val main = TestSupport.launch()
        loginToForm(main.get())
        val user = U8SDK.getInstance().getUToken()!!
        val online = OnlineManager.getInstance()
        // The old timer is kept so the wait can recognise the new one that startGame creates.
        val before = field(online, "onlineTimer")
        online.startGame(main.get(), user)
        TestSupport.waitFor { field(online, "onlineTimer").let { it != null && it !== before } } // the 5-minute updates
        val started = field(online, "currOnlineInfo") as OnlineInfo
        assertEquals(user.userID, started.uid)
        online.stopGame()
        // stopGame replaces currOnlineInfo asynchronously; after that the timer is null.
        TestSupport.waitFor { field(online, "currOnlineInfo") !== started }
        assertNull(field(online, "onlineTimer"))
        assertEquals(0, ask<OnlineInfo> { OnlineApi.update(user.userID, started.sessionID, it) }.code) // closed

        U8RealNameDialog.showDialog(main.get(), user)
        val form = ShadowDialog.getLatestDialog() as U8RealNameDialog
        assertEquals(s(S.u8_rn_name_hint), form.v<ExtendEditText>(ID.u8_rn_realname).hint.toString())
        // The dialog form has no close button, and an empty submit only toasts and leaves the
        // dialog open.
        assertEquals(View.GONE, form.v<View>(ID.u8_rn_close).visibility)
        val ok = form.v<Button>(ID.u8_rn_btn_ok)
        assertEquals(s(S.u8_rn_verify_ok), ok.text.toString())
        ok.performClick()
        assertEquals(s(S.u8_rn_card_toast), TestSupport.latestToast())
        assertTrue(form.isShowing)

        var clicks = 0
        // A closable tip shows the ok text and its click dismisses it. A tip that cannot be closed
        // shows the exit text and stays open. Both clicks reach the callback.
        for (canClose in listOf(true, false)) {
            U8RealNameTipDialog.showDialog(main.get(), s(S.u8_rn_tip_title), s(S.u8_rn_tip_rule), canClose) { clicks++ }
            assertTip(S.u8_rn_tip_rule, if (canClose) S.u8_rn_tip_ok else S.u8_rn_tip_exit)
            val tip = ShadowDialog.getLatestDialog()
            tip.v<Button>(ID.u8_rn_ok).performClick()
            assertEquals(!canClose, tip.isShowing)
        }
        assertEquals(2, clicks)
        main.pause().stop().destroy()
    }

    @Test
    fun minor_getsOnlineTip_payCapsByAgeAndMonth_countdownReachesLimit() {
        serverTime(DayOfWeek.FRIDAY, 20) // inside the hour minors may play
        val main = TestSupport.launch()
        val game = Game()
        minorLogsIn(main.get(), game, 12)
        TestSupport.waitFor { game.logins.isNotEmpty() }
        // A 12-year-old gets the over-8 toast and the play-rule tip.
        assertEquals(s(S.u8_rn_tip_over_8), TestSupport.latestToast())
        assertTip(S.u8_rn_tip_rule)

        // the U8 pay rule: over the cap -> tip, failed payment
        val status = mutableListOf<String>()
        val observer = Observer<String> { status += it }
        LiveEventBus.get("PAY_STATUS", String::class.java).observeForever(observer)
        // A 60-yuan product is over the cap for a 12-year-old, so the game gets RechargeFail and
        // tip rule5.
        LoginUtils.startBillingFlow(main.get(), """{"productId":"gem60","price":"60"}""")
        TestSupport.waitFor { status.isNotEmpty() }
        LiveEventBus.get("PAY_STATUS", String::class.java).removeObserver(observer)
        assertEquals(BillingFlowType.RechargeFail.type, GsonUtils.fromJson(status[0], BillingFlowResult::class.java).resultType)
        assertTip(S.u8_rn_tip_rule5)

        val uid = U8SDK.getInstance().getUToken()!!.userID
        val rule = AgeLimitManager.getInstance()
        // limit sets the player's age in AgeLimitManager and waits for the check to finish; pay
        // then asks whether a price is allowed.
        fun limit(age: Int) {
            var checked = false
            rule.checkAgeLimit(main.get(), uid, age) { checked = true }
            TestSupport.waitFor { checked }
        }
        fun pay(age: Int, yuan: Int): Boolean {
            limit(age)
            var allow: Boolean? = null
            rule.check(PayParams().apply { price = yuan }) { a, _ -> allow = a }
            TestSupport.waitFor { allow != null }
            return allow!!
        }
        var ordered = false // 180 yuan ordered this month
        // Price 18000 here is the 180 yuan of this month's orders, which the pay checks below
        // count.
        ApiRequest.Builder("/pay/getOrderID").addParam("userID", "$uid").addParam("productID", "gift").addParam("price", "18000")
            .build().execute(object : IResponseCallback {
                override fun onFailed(code: Int, message: String?) {}
                override fun onSuccess(response: JSONObject?) { ordered = true }
            })
        TestSupport.waitFor { ordered }
        // At age 7 even 1 yuan is refused, with tip rule4.
        assertFalse(pay(7, 1)); assertTip(S.u8_rn_tip_rule4)
        assertFalse(pay(12, 51)); assertTip(S.u8_rn_tip_rule5) // over 50 an order
        assertFalse(pay(12, 30)); assertTip(S.u8_rn_tip_rule5) // 180 + 30 over 200 a month
        // 180 + 20 = 200 passes, so reaching the monthly cap exactly is allowed. The checks place
        // no order, so the month stays at 180.
        assertTrue(pay(12, 20))
        assertFalse(pay(17, 101)); assertTip(S.u8_rn_tip_rule6) // over 100 an order
        // At 17, 100 passes and 101 fails, so the per-order cap allows its own value.
        assertTrue(pay(17, 100)) // 280 a month
        // At 18 a 5000-yuan payment passes.
        assertTrue(pay(18, 5000))

        // the countdown (a tick a minute) with a minute left
        limit(12)
        assertNotNull(field(rule, "timer"))
        (field(rule, "leftLimitTime") as AtomicLong).set(60)
        call(rule, "updateLeftTime")
        TestSupport.waitFor { field(rule, "timer") == null }
        assertTip(S.u8_rn_tip_rule, S.u8_rn_tip_exit)
        main.pause().stop().destroy()
    }

    @Test
    fun minorOutsideThePlayHour_getsTheTipThatCannotBeClosed_andNoLogin() {
        // Wednesday at 10:30 is outside the hours minors may play.
        serverTime(DayOfWeek.WEDNESDAY, 10)
        val main = TestSupport.launch()
        val game = Game()
        minorLogsIn(main.get(), game, 13)
        TestSupport.waitFor { ShadowDialog.getLatestDialog() != null }
        assertTip(S.u8_rn_tip_rule, S.u8_rn_tip_exit) // its button ends the process: not clicked
        assertTrue(game.logins.isEmpty())
        main.pause().stop().destroy()
    }

    @Test
    fun ageAndSignUtils() {
        assertEquals(20, AgeUtils.getAgeByIDNumber(idOfAge(20)))
        assertEquals(11, AgeUtils.getAgeByIDNumber(idOfAge(12, shift = 1))) // birthday tomorrow
        // A 15-digit number has a two-digit year, read here as 1990.
        assertEquals(Period.between(LocalDate.of(1990, 6, 15), LocalDate.now()).years, AgeUtils.getAgeByIDNumber("110101900615001"))
        assertEquals(-1, AgeUtils.getAgeByIDNumber(idOfAge(0, shift = 1))) // born tomorrow
        // 16 digits fits neither length and gives -1.
        assertEquals(-1, AgeUtils.getAgeByIDNumber("1101011990061500"))
        assertEquals(12, RNUtils.getAgeByIdCard(idOfAge(12)))
        assertEquals(0, RNUtils.getAgeByIdCard(null))
        // RNUtils gives 0 for null and for a number padded with spaces.
        assertEquals(0, RNUtils.getAgeByIdCard(" 11010119900615 "))
        // sorted pairs without empty values, the key appended, md5
        assertEquals(EncryptUtils.md5("a=1&b=2KEY"), RNUtils.generateSign(mapOf("b" to "2", "c" to "", "a" to "1"), "KEY"))
    }

    @Test
    fun apis_reportUnreadableAnswersAsCode4() {
        // The server's handler thread reads the body, so an AtomicReference carries it.
        val body = AtomicReference("")
        // Port 0 lets the system pick a free port on the loopback address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val bytes = body.get().toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The SDK params map is changed in place, so the real URL is saved and put back in
        // finally.
        val params = U8SDK.getInstance().getSDKParams()
        val url = params["U8_SERVER_URL"]
        params["U8_SERVER_URL"] = "http://127.0.0.1:${server.address.port}"
        try {
            // success without "data", then "data" without "uid"
            for (answer in listOf("""{"state":1}""", """{"state":1,"data":{"sessionID":"s"}}""")) {
                body.set(answer)
                assertEquals(4, ask<RealNameInfo> { IDCardApi.query(1L, it) }.code)
                assertEquals(4, ask<OnlineInfo> { OnlineApi.start(1L, it) }.code)
            }
            // the online query needs only "data": missing fields are 0 / false
            assertEquals(0L, ask<AgeLimitInfo> { OnlineApi.query(1L, it) }.data!!.monthTotalPay)
            body.set("""{"state":1}""")
            // Without "data", even the online query reports code 4.
            assertEquals(4, ask<AgeLimitInfo> { OnlineApi.query(1L, it) }.code)
        } finally {
            params["U8_SERVER_URL"] = url
            server.stop(0)
        }
    }
}
