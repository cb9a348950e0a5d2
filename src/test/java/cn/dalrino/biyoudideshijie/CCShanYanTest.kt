/*
 * Robolectric tests for the ShanYan login and phone-binding UI configs, and for the CC channel.
 * The config tests install a recording ShanYanCallback and click each custom view to check which
 * listener class it carries and which callback method it reaches. The CC tests launch the game on
 * the CC channel and check the init log, the activity events forwarded to CCPaySdk, the login
 * results and failures passed to U8, a pay refused before it reaches the CC SDK, and a cancelled
 * exit dialog. Callback hits collect in calls, and once listenToU8 has run, every U8SDK listener
 * call collects in events. Each test tears down its own activity with pause, stop and destroy.
 */
package cn.dalrino.biyoudideshijie

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.PlatformType
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.garnorio.ccpay.ShanYanCallback
import com.garnorio.ccpay.sdk.CCPaySdk
import com.garnorio.ccpay.sdk.R
import com.garnorio.ccpay.utils.shanyan.ShanYanHelper
import com.u8.sdk.CCSDK
import com.u8.sdk.CCUser
import com.u8.sdk.PayParams
import com.u8.sdk.U8SDK
import com.u8.sdk.base.IU8SDKListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CCShanYanTest {
    /**
     * Gets one name per callback method reached. click clears it before every click, so each check
     * sees only that click.
     */
    private val calls = mutableListOf<String>()
    /**
     * Tests pass this to ShanYanHelper.setCallback before reading a config, so the listeners
     * inside the configs report here.
     */
    private val callback = object : ShanYanCallback {
        override fun onOtherLogin(context: Context) { calls += "otherLogin" }
        override fun onClose(context: Context) { calls += "close" }
        override fun onForgotPwd(context: Context) { calls += "forgotPwd" }
        override fun onBindBack(context: Context) { calls += "bindBack" }
        override fun onOtherPhone(context: Context) { calls += "otherPhone" }
    }

    /** Every U8SDK event after this call, as (method name, arguments). */
    private val events = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * A dynamic proxy implements IU8SDKListener: whatever method U8SDK calls on it, the method
     * name and its arguments are added to events, a null argument array is stored as an empty
     * list, and the call returns null.
     */
    private fun listenToU8() = U8SDK.getInstance().setSDKListener(Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(IU8SDKListener::class.java)
    ) { _, m, a -> events += m.name to (a?.toList() ?: emptyList()); null } as IU8SDKListener)
    /**
     * Keeps the argument lists of onResult events whose first argument is one of codes. For
     * example, with events onResult(5, "network down") and onResult(1, "x"), results(5) gives [[5,
     * "network down"]].
     */
    private fun results(vararg codes: Int) =
        events.filter { it.first == "onResult" && it.second[0] in codes.toList() }.map { it.second }

    /** Clicks [view], whose listener is of class [listener]; answers the callback method reached. */
    private fun click(view: View, listener: String): String {
        // Checks the listener's class name first, so a click that goes through the wrong listener
        // fails here and not only on the callback name.
        assertEquals(listener, shadowOf(view).onClickListener.javaClass.simpleName)
        calls.clear()
        view.performClick()
        // single() fails if the click reached no callback or more than one.
        return calls.single()
    }

    /**
     * requireViewById throws if the loading view has no content TextView, so a changed layout
     * fails here.
     */
    private fun loadingText(config: ShanYanUIConfig) =
        config.loadingView.requireViewById<TextView>(R.id.lion_dlg_loading_content).text.toString()

    @Test
    fun loginConfigsWireOtherLoginCloseAndForgotPasswordToTheCallback() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        ShanYanHelper.setCallback(callback)
        // The dialog and landscape configs are checked the same way. kind is the prefix of the
        // expected listener class names: "Dialog" gives "DialogOtherLoginListener".
        for ((kind, config) in listOf("Dialog" to ShanYanHelper.getDialogUiConfig(activity),
                "Landscape" to ShanYanHelper.getLandscapeUiConfig(activity))) {
            // The destructuring takes the first two custom views as the other-login view and the
            // action bar; any further views are ignored.
            val (other, bar) = config.customViews.map { it.view }
            assertEquals("otherLogin", click(other.requireViewById<View>(R.id.lion_shanyan_other_login), "${kind}OtherLoginListener"))
            val close = bar.requireViewById<View>(R.id.layout_actionbar_shanyan_close)
            // The close button starts hidden but still has its listener; performClick runs that
            // listener even on a GONE view.
            assertEquals(View.GONE, close.visibility)
            assertEquals("close", click(close, "${kind}CloseListener"))
            assertEquals("forgotPwd", click(bar.requireViewById<View>(R.id.layout_actionbar_shanyan_forgot_pwd), "${kind}ForgotPwdListener"))
            // The loading view starts hidden, and its text is the logging-in string.
            assertEquals(View.GONE, config.loadingView.visibility)
            assertEquals(activity.getString(R.string.lion_dlg_logining), loadingText(config))
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun bindConfigsWireBackAndOtherPhoneAndFallBackToTheDefaultTips() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        ShanYanHelper.setCallback(callback)
        val tips = activity.getString(R.string.lion_bind_phone_tips)
        // An explicit title is shown as given, while an empty string and null both fall back to
        // lion_bind_phone_tips. The landscape config has its own listener class names.
        val cases = listOf(
            Triple(ShanYanHelper.getBindPhoneUiConfig(activity, "绑定领奖励"), "绑定领奖励", "BindBackListener" to "OtherPhoneLinkListener"),
            Triple(ShanYanHelper.getBindPhoneUiConfig(activity, ""), tips, "BindBackListener" to "OtherPhoneLinkListener"),
            Triple(ShanYanHelper.getBindPhoneLandscapeUiConfig(activity, null), tips, "BindBigBackListener" to "BindOtherPhoneLinkListener"))
        for ((config, title, listeners) in cases) {
            // The three custom views are taken in order: the tips text, the other-phone link and
            // the action bar.
            val (tipsView, otherPhone, bar) = config.customViews
            assertEquals(title, (tipsView.view as TextView).text.toString())
            // Here the listener class is read from the custom-view entry, not from the view's
            // shadow. The click must then add exactly "otherPhone".
            assertEquals(listeners.second, otherPhone.listener.javaClass.simpleName)
            calls.clear()
            otherPhone.view.performClick()
            assertEquals(listOf("otherPhone"), calls)
            assertEquals("bindBack", click(bar.view.requireViewById<View>(R.id.layout_actionbar_back), listeners.first))
            // Both bind configs show the bind string in their loading view, not the login one.
            assertEquals(activity.getString(R.string.lion_dlg_bind), loadingText(config))
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun ccStartsWithCode1AndActivityEventsReachTheCcSdk() {
        // The log is cleared first, so the init message found below comes from this launch.
        ShadowLog.clear()
        val controller = TestSupport.launch(TestSupport.CC)
        // The CC channel's init reports result code 1 in the U8SDK log tag.
        assertTrue(ShadowLog.getLogsForTag("U8SDK").any { it.msg.startsWith("init result.code:1") })
        val sdk = CCPaySdk.getInstance()
        // lastEvent holds the most recent activity event the CC SDK received. Each step below
        // checks that it changed to the event just caused.
        assertEquals("onResume", sdk.lastEvent)
        controller.pause()
        assertEquals("onPause", sdk.lastEvent)
        // The activity result goes through LoginUtils.setActivityOnResult, not through the
        // activity itself.
        LoginUtils.setActivityOnResult(7, Activity.RESULT_OK, null)
        assertEquals("onActivityResult", sdk.lastEvent)
        controller.newIntent(Intent())
        assertEquals("handleIntent", sdk.lastEvent)
        controller.get().onRequestPermissionsResult(9, arrayOf("p"), intArrayOf(0))
        assertEquals("onRequestPermissionsResult", sdk.lastEvent)
        controller.stop()
        assertEquals("onStop", sdk.lastEvent)
        controller.destroy()
        assertEquals("onDestroy", sdk.lastEvent)
    }

    @Test
    fun ccLoginHandsTheSignedInUserToU8AndAFailedOrCancelledLoginIsCode5() {
        val controller = TestSupport.launch(TestSupport.CC)
        val sdk = CCPaySdk.getInstance()
        // The listener is set after launch, so events holds only what the logins below cause.
        listenToU8()
        val failures = mutableListOf<String>()
        val game = object : LoginUtils.U8AuthInfoCallback {
            override fun authInfoReturn(authInfo: AuthInfo) {}
            override fun authInfoFailed(message: String) { failures += message }
        }
        LoginUtils.loginU8(controller.get(), PlatformType.Guest.type, game)
        // Exactly one onLoginResult is expected. Its first argument is JSON whose uid, token and
        // username equal the CC SDK's signed-in user.
        val login = JSONObject(events.single { it.first == "onLoginResult" }.second[0] as String)
        assertEquals(listOf(sdk.user.uid, sdk.user.token, sdk.user.userName),
            listOf(login.getString("uid"), login.getString("token"), login.getString("username")))
        // onAuthResult arrives asynchronously. Waiting for it keeps it from mixing into the
        // failure checks that follow.
        TestSupport.waitFor { events.any { it.first == "onAuthResult" } }

        // failNextLogin and cancelNextLogin each affect only the next login. A failure reports
        // code 5 with its message, a cancel reports code 5 with "login cancel", and each one calls
        // the game's authInfoFailed once.
        sdk.failNextLogin("network down")
        LoginUtils.loginU8(controller.get(), PlatformType.Guest.type, game)
        sdk.cancelNextLogin()
        LoginUtils.loginU8(controller.get(), PlatformType.Guest.type, game)
        assertEquals(listOf(listOf(5, "network down"), listOf(5, "login cancel")), results(5))
        assertEquals(2, failures.size)
        controller.pause().stop().destroy()
    }

    @Test
    fun ccPayWithABadServerIdFailsBeforePaying() {
        val controller = TestSupport.launch(TestSupport.CC)
        listenToU8()
        // the CC SDK would answer paid, but the order never reaches it
        CCPaySdk.getInstance().setNextPayCode(CCPaySdk.PAY_SUCCESS)
        // Server id "s1" is refused before the order reaches the CC SDK, so the success code set
        // above is never used.
        CCSDK.getInstance().pay(PayParams().apply { orderID = "o-1"; productId = "gem6"; price = 6; serverId = "s1" })
        // Of the codes 10, 11, 33 and 34, only 11 is reported.
        assertEquals(listOf(11), results(10, 11, 33, 34).map { it[0] })
        // CCPaySdk is a singleton; the next pay code is set back to cancel, so no later test
        // starts with success queued.
        CCPaySdk.getInstance().setNextPayCode(CCPaySdk.PAY_CANCEL)
        controller.pause().stop().destroy()
    }

    @Test
    fun ccExitAsksToConfirmAndCancellingKeepsTheGame() {
        val controller = TestSupport.launch(TestSupport.CC)
        // exit opens the CC SDK's exit dialog, which the test then reads through exitDialog.
        CCUser(controller.get()).exit()
        val dialog = CCPaySdk.getInstance().exitDialog
        assertTrue(dialog.isShowing)
        // never confirm: a confirmed exit ends the JVM
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The dismissal is posted to the main looper; idling runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Cancelling leaves the game activity running.
        assertFalse(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
