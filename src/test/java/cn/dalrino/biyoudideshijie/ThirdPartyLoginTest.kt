/*
 * Drives LoginUtils.aggregateLogin for guest, QQ, WeChat and Douyin against a launched
 * MainActivity. Each app's presence is faked through the shadow package manager, and its answer is
 * delivered the way that app's SDK would. WeChat answers through MMessageActV2 to WXEntryActivity,
 * Douyin through extras to DouYinEntryActivity, and QQ through an activity result on the game.
 * Successful answers collect in answers, while authInfoFailed fails the test outright, so every
 * path under test must end without calling it. JUnit builds a fresh instance per test, so each
 * test gets its own game, which tearDown destroys.
 */
package cn.dalrino.biyoudideshijie

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import androidx.lifecycle.Observer
import cn.dalrino.biyoudideshijie.base.LiveEventBusTag
import cn.dalrino.biyoudideshijie.douyinapi.DouYinEntryActivity
import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.PlatformType
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import cn.dalrino.biyoudideshijie.wxapi.WXEntryActivity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** aggregateLogin for each platform, with the apps' answers delivered as the apps would. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Launched in the field initializer, so the game exists before any test body runs; tearDown
     * closes it.
     */
    private val game: ActivityController<MainActivity> = TestSupport.launch()
    private val answers = mutableListOf<AuthInfo>()
    private val callback = object : LoginUtils.AuthInfoCallback {
        override fun authInfoReturn(authInfo: AuthInfo) { answers += authInfo }
        // fail throws, so a reported failure ends the test with that message.
        override fun authInfoFailed(message: String) = fail(message)
    }

    @After
    fun tearDown() {
        game.pause().stop().destroy()
    }

    /**
     * signatures stays null unless one is given; the QQ and Douyin checks only look the package
     * up.
     */
    private fun install(pkg: String, signature: String? = null) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; signatures = signature?.let { arrayOf(Signature(it)) } })

    /** A WeChat that passes the served SDK's signature check. */
    private fun installWeChat() = install("com.tencent.mm",
        Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String)

    /**
     * All logins go through the launched game Activity and share the one callback, so answers
     * holds every platform's result in order.
     */
    private fun login(platform: PlatformType) = LoginUtils.aggregateLogin(game.get(), platform.type, callback)

    /** WeChat answers: the SDK's own message channel to the app's .wxapi.WXEntryActivity. */
    private fun weChatAnswers(resp: SendAuth.Resp) {
        // The bundle carries the SendAuth.Resp fields plus the token entry the SDK's receiving
        // side reads.
        val bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // send starts an activity in the app's own package rather than calling WXEntryActivity, so
        // the next line takes that started intent and builds the entry activity from it, as the
        // system would.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle; launchMode = 1
        })
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun douyinAnswers(resp: Authorization.Response) {
        // The response fields go straight into the extras; DouYinOpenApi.handleIntent accepts them
        // because the error-code key is present.
        val intent = Intent(app, DouYinEntryActivity::class.java).putExtras(Bundle().also(resp::toBundle))
        Robolectric.buildActivity(DouYinEntryActivity::class.java, intent).setup()
    }

    /** The QQ app's answer to the sign-in it was opened for. */
    private fun qqAnswers(vararg fields: Pair<String, String>) {
        // Pops the request the QQ login started for a result from the game Activity and checks its
        // request code and target package before answering.
        val request = shadowOf(game.get()).nextStartedActivityForResult
        assertEquals(11101, request.requestCode)
        assertEquals("com.tencent.mobileqq", request.intent.`package`)
        // The answer is a JSON object under key_response built from the given pairs, so a test can
        // leave fields such as expires_in out.
        val answer = Intent().putExtra("key_response", JSONObject(mapOf(*fields)).toString())
        // receiveResult hands the answer to the game Activity's onActivityResult for the original
        // request.
        shadowOf(game.get()).receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    @Test
    fun guestLoginAnswersAtOnceWithANewIdEachCall() {
        login(PlatformType.Guest)
        login(PlatformType.Guest)
        // Guest needs no app and no waiting: both answers are already there when the calls return.
        assertEquals(2, answers.size)
        assertTrue(answers.all { it.platform == PlatformType.Guest.type && it.unionid.isNotEmpty() })
        // Each call makes a new non-empty unionid, so two calls never share one.
        assertNotEquals(answers[0].unionid, answers[1].unionid)
    }

    @Test
    fun qqLoginAnswersWithUnionIdAndNickname() {
        install("com.tencent.mobileqq")
        login(PlatformType.QQ)
        qqAnswers("openid" to "qq-open-1", "access_token" to "tok-1", "expires_in" to "7776000",
            "unionid" to "qq-union-1", "nickname" to "小青")
        // The QQ answer lands asynchronously, so waitFor pumps the main looper until the callback
        // has run.
        TestSupport.waitFor { answers.isNotEmpty() }
        // The username comes from the answer's nickname and the unionid from its unionid field;
        // openid and the token are not returned.
        assertEquals(AuthInfo("小青", PlatformType.QQ.type, "qq-union-1"), answers.single())
    }

    @Test
    fun weChatLoginAnswersWithTheGameServersUser() {
        installWeChat()
        login(PlatformType.Wechat)
        // The login opened the WeChat app, which the installed signature let through.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component?.packageName)
        weChatAnswers(SendAuth.Resp().apply { code = "wx-code-1" })
        TestSupport.waitFor { answers.isNotEmpty() }
        val info = answers.single()
        assertEquals(PlatformType.Wechat.type, info.platform)
        // The code is exchanged with GameServer, so only the prefixes of the returned ids are
        // fixed.
        assertTrue(info.unionid.startsWith("wechat_") && info.username.startsWith("wechat_user_"))
    }

    @Test
    fun douyinLoginAnswersWithTheGameServersUser() {
        install("com.ss.android.ugc.aweme")
        login(PlatformType.Douyin)
        val request = shadowOf(app).nextStartedActivity
        // authorize put the Douyin package and the user_info scope on the request.
        assertEquals("com.ss.android.ugc.aweme" to "user_info", request.`package` to request.getStringExtra("scope"))
        douyinAnswers(Authorization.Response().apply { authCode = "dy-code-1" })
        TestSupport.waitFor { answers.isNotEmpty() }
        val info = answers.single()
        assertEquals(PlatformType.Douyin.type, info.platform)
        assertTrue(info.unionid.startsWith("douyin_") && info.username.startsWith("douyin_user_"))
    }

    @Test
    fun missingAppsToastAndUnknownPlatformsAnswerNothing() {
        // No app is installed here, so each login should only toast. waitFor waits until the
        // newest toast carries the expected text, because the toast may be shown after the call
        // returns.
        for ((platform, toast) in listOf(PlatformType.QQ to "你还没有安装QQ客户端",
                PlatformType.Wechat to "你还没有安装微信客户端", PlatformType.Douyin to "你还没有安装抖音客户端")) {
            login(platform)
            TestSupport.waitFor { TestSupport.latestToast() == toast }
        }
        // Type 99 matches no platform: nothing is started and no callback runs.
        LoginUtils.aggregateLogin(game.get(), 99, callback)
        // nextStartedActivity pops the queue, so null also shows the three missing-app logins
        // started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(answers.isEmpty())
    }

    @Test
    fun cancelledAnswersPostCancelLogin() {
        val cancels = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { cancels += it }
        // observeForever needs no lifecycle owner; the observer is removed before the assertions
        // so it cannot record posts in later tests.
        LiveEventBus.get(LiveEventBusTag.CANCEL_LOGIN, Boolean::class.java).observeForever(observer)
        installWeChat()
        install("com.ss.android.ugc.aweme")
        login(PlatformType.Wechat)
        // A WeChat user-cancel and a Douyin error code of -2 should each post true on CANCEL_LOGIN
        // and give no answer.
        weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        login(PlatformType.Douyin)
        douyinAnswers(Authorization.Response().apply { errorCode = -2 })
        TestSupport.waitFor { cancels.size == 2 }
        LiveEventBus.get(LiveEventBusTag.CANCEL_LOGIN, Boolean::class.java).removeObserver(observer)
        assertEquals(listOf(true, true), cancels)
        assertTrue(answers.isEmpty())
    }

    @Test
    fun qqAnswerWithoutAUsableSessionSkipsTheUnionId() {
        install("com.tencent.mobileqq")
        // unionId is shared static state; clearing it lets the final check prove neither QQ answer
        // set it.
        LoginUtils.unionId = ""
        // a missing key leaves the token unset; an expiry of 0 seconds leaves the session invalid
        login(PlatformType.QQ)
        qqAnswers("openid" to "qq-open-2", "access_token" to "tok-2", "unionid" to "qq-union-2")
        login(PlatformType.QQ)
        qqAnswers("openid" to "qq-open-3", "access_token" to "tok-3", "expires_in" to "0", "unionid" to "qq-union-3")
        // A condition that holds at once makes waitFor idle the main looper a single time, so
        // queued work runs before the checks.
        TestSupport.waitFor { true }
        assertEquals("", LoginUtils.unionId)
        assertTrue(answers.isEmpty())
    }
}
