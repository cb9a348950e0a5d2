/*
 * Tests BudNotificationUtils' per-category notification ids, the tap path from a notification
 * through InAppNotificationRouteActivity to MainActivity, cancelling one category, the fontName
 * attribute of CustomFontEditText, and the channel message activity. Notifications are posted
 * through the notify extension and read back by id from the shadow NotificationManager.
 * assertOpensGame creates a routing activity with a given intent and checks that it starts
 * MainActivity with the expected string extras and then finishes.
 */
package cn.dalrino.biyoudideshijie

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatEditText
import cn.dalrino.biyoudideshijie.base.customview.CustomFontEditText
import cn.dalrino.biyoudideshijie.base.customview.TextTypeFaceUtil
import cn.dalrino.biyoudideshijie.feature.notification.view.InAppNotificationRouteActivity
import cn.dalrino.biyoudideshijie.utils.BudNotificationUtils
import cn.dalrino.biyoudideshijie.utils.LoginUtils
import cn.dalrino.biyoudideshijie.utils.cancelNotification
import cn.dalrino.biyoudideshijie.utils.notify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationFontTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the tests read each posted notification by its id.
     */
    private val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Posts with a notification id "n-<skip>" and a push category "push-<category>". The tap test
     * reads them back as the NOTIFICATION_ID and PUSH_CATEGORY extras.
     */
    private fun post(category: String, skip: String) =
        app.notify("body", null, skip, category, "title", "n-$skip", "push-$category")

    /** The route screen opens the game with the extras it was given, and finishes. */
    private fun assertOpensGame(activity: Class<out Activity>, intent: Intent, vararg extras: Pair<String, String>) {
        // Only create runs: the routing activity has already started the game and finished by
        // then.
        val controller = Robolectric.buildActivity(activity, intent).create()
        val game = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, game.component!!.className)
        extras.forEach { (key, value) -> assertEquals(value, game.getStringExtra(key)) }
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun notificationsOfOneCategoryTakeTheNextIdsAndATapOpensTheGame() {
        // The start id is read before posting. The two posts take start and start + 1, so the end
        // id becomes start + 1.
        val start = BudNotificationUtils.getNotificationStartId("news")
        post("news", "shop")
        post("news", "mail")
        assertEquals(start + 1, BudNotificationUtils.getNotificationEndId("news"))
        assertNotNull(manager.getNotification(start))

        // tap the second one: its own intent, not the first one's
        manager.getNotification(start + 1).contentIntent.send()
        val route = shadowOf(app).nextStartedActivity
        assertEquals(InAppNotificationRouteActivity::class.java.name, route.component!!.className)
        assertOpensGame(
            InAppNotificationRouteActivity::class.java, route,
            InAppNotificationRouteActivity.SKIP_STR to "mail",
            InAppNotificationRouteActivity.NOTIFICATION_ID to "n-mail",
            InAppNotificationRouteActivity.PUSH_CATEGORY to "push-news",
        )
    }

    @Test
    fun cancelRemovesOnlyItsCategoryAndStartsItAgain() {
        post("a", "1")
        post("a", "2")
        post("b", "3")
        val startA = BudNotificationUtils.getNotificationStartId("a")
        val idB = BudNotificationUtils.getNotificationEndId("b")
        // Category b's id lies outside a's two ids, so categories do not share ids.
        assertTrue(idB !in startA..startA + 1)

        app.cancelNotification("a")
        assertNull(manager.getNotification(startA))
        assertNull(manager.getNotification(startA + 1))
        assertNotNull(manager.getNotification(idB))
        // After the cancel, a's end id is startA - 1, an empty range, and the next post to a
        // reuses startA.
        assertEquals(startA - 1, BudNotificationUtils.getNotificationEndId("a"))
        // cancelling an empty category cancels nothing
        app.cancelNotification("a")
        assertNotNull(manager.getNotification(idB))
        post("a", "4")
        assertNotNull(manager.getNotification(startA))
    }

    @Test
    fun theFontAttributeChoosesTheTypeface() {
        // Builds the edit text with a fontName attribute only when font is not null.
        fun edit(font: String?) = CustomFontEditText(app, Robolectric.buildAttributeSet().apply {
            if (font != null) addAttribute(R.attr.fontName, font)
        }.build())
        val font = TextTypeFaceUtil.getNunitoBlack()
        // The same Typeface instance that TextTypeFaceUtil returns is used, not an equal copy.
        assertSame(font, edit("nunitoBlack").typeface)

        val default = AppCompatEditText(app).typeface
        assertNotEquals(font, default)
        // An unknown font name and a missing attribute both keep AppCompatEditText's default
        // typeface.
        assertEquals(default, edit("comicSans").typeface)
        assertEquals(default, edit(null).typeface)
    }

    @Test
    fun theChannelMessageActivityOpensTheGame() {
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(LoginUtils.getChannelActivity()) as Class<out Activity>
        assertOpensGame(activity, Intent().putExtra("msg", "hello"), "msg" to "hello")
    }
}
