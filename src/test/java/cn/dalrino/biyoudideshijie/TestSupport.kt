package cn.dalrino.biyoudideshijie

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.GameServer
import standin.U8Server

/** Shared by the tests: the stand-in servers, the started game, waiting for answers. */
object TestSupport {
    const val OFFICIAL = "u8_official.properties"
    const val CC = "u8_cc.properties"

    /** Starts the stand-in servers (once) and the launcher Activity on the given channel settings. */
    fun launch(config: String = OFFICIAL): ActivityController<MainActivity> {
        U8Server.start(18080)
        GameServer.start(18081)
        System.setProperty("u8.config", config)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper until [cond] holds; answers from the servers come on other threads. */
    fun waitFor(timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** The text of the newest toast, whether Android's own or utilcode's custom view. */
    fun latestToast(): String? {
        ShadowToast.getTextOfLatestToast()?.let { return it }
        val view = ShadowToast.getLatestToast()?.view ?: return null
        return view.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
}
