/*
 * Launches the game Activity through TestSupport and checks three things. U8 comes up on channel 2
 * with login support. A guest aggregateLogin answers through its callback before the call returns.
 * Activity lifecycle changes reach the callback registered with U8SDK.
 */
package cn.dalrino.biyoudideshijie

import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.PlatformType
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import com.u8.sdk.ActivityCallbackAdapter
import com.u8.sdk.U8SDK
import com.u8.sdk.plugin.U8User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartsLoginUtilsAndHandsItTheActivityEvents() {
        val controller = TestSupport.launch()
        // U8 came up with the official channel's settings and its plugins
        assertEquals(2, U8SDK.getInstance().currChannel)
        assertTrue(U8User.getInstance().isSupport("login"))

        val events = mutableListOf<String>()
        // The callback is registered after launch, so only the transitions driven at the end of
        // the test are recorded.
        U8SDK.getInstance().setActivityCallback(object : ActivityCallbackAdapter() {
            override fun onPause() { events.add("pause") }
            override fun onResume() { events.add("resume") }
            override fun onDestroy() { events.add("destroy") }
        })
        var answer: AuthInfo? = null
        // No waitFor follows, so the guest answer must arrive inside this call; otherwise answer!!
        // throws.
        LoginUtils.aggregateLogin(controller.get(), PlatformType.Guest.type, object : LoginUtils.AuthInfoCallback {
            override fun authInfoReturn(authInfo: AuthInfo) { answer = authInfo }
            override fun authInfoFailed(message: String) {}
        })
        assertEquals(PlatformType.Guest.type, answer!!.platform)

        // stop is driven but not recorded, because the adapter overrides only pause, resume and
        // destroy, so five transitions yield four events.
        controller.pause().resume().pause().stop().destroy()
        assertEquals(listOf("pause", "resume", "pause", "destroy"), events)
    }
}
