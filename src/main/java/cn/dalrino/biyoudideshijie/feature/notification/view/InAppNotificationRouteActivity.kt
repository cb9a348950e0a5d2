package cn.dalrino.biyoudideshijie.feature.notification.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.dalrino.biyoudideshijie.MainActivity

/**
 * Opened by a tap on a notification posted by Context.notify: opens the game with what the
 * notification carries, then finishes.
 */
open class InAppNotificationRouteActivity : Activity() {

    companion object {
        const val SKIP_STR = "skipStr"
        const val NOTIFICATION_ID = "notificationId"
        const val PUSH_CATEGORY = "pushCategory"

        @JvmStatic
        fun configIntent(context: Context, skipStr: String, notificationId: String, pushCategory: String): Intent =
            Intent(context, InAppNotificationRouteActivity::class.java)
                .putExtra(SKIP_STR, skipStr)
                .putExtra(NOTIFICATION_ID, notificationId)
                .putExtra(PUSH_CATEGORY, pushCategory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A running game is brought forward and gets the extras in onNewIntent.
        val gameIntent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.extras?.let { gameIntent.putExtras(it) }
        startActivity(gameIntent)
        finish()
    }
}
