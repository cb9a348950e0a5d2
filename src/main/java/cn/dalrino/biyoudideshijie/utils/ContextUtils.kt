/*
 * Posts and clears app notifications by category, with each category's id range kept by
 * BudNotificationUtils. notify posts on the default channel under the id from
 * getAndIncreNotificationEndId, while cancelNotification cancels the category's id range and then
 * resets it.
 */
package cn.dalrino.biyoudideshijie.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build

import androidx.core.app.NotificationCompat

import cn.dalrino.biyoudideshijie.R
import cn.dalrino.biyoudideshijie.feature.notification.view.InAppNotificationRouteActivity

import com.blankj.utilcode.util.NotificationUtils

fun Context.cancelNotification(category: String) {
    val startId = BudNotificationUtils.getNotificationStartId(category)
    val endId = BudNotificationUtils.getNotificationEndId(category)
    // The range is inclusive; if the start id is above the end id, nothing is cancelled.
    for (id in startId..endId) {
        NotificationUtils.cancel(id)
    }
    BudNotificationUtils.resetNotificationId(category)
}

@SuppressLint("NotificationPermission")
fun Context.notify(
    messageBody: String,
    resource: Bitmap?,
    skipStr: String,
    category: String,
    title: String,
    notificationId: String,
    pushCategory: String,
) {
    val notifyId: Int = BudNotificationUtils.getAndIncreNotificationEndId(category)

    val intents = mutableListOf<Intent>(
        //构建启动的 Intent
        InAppNotificationRouteActivity.configIntent(this, skipStr, notificationId, pushCategory)
    )
    NotificationUtils.notify(
        null,
        notifyId,
        NotificationUtils.ChannelConfig.DEFAULT_CHANNEL_CONFIG.setShowBadge(true)
    ) {
        val style = NotificationCompat.BigTextStyle().bigText(messageBody)
        // Android 12 (S) and later require an explicit mutability flag, so SDK 31 gets
        // FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE and SDK 30 gets FLAG_UPDATE_CURRENT alone.
        val pendingIntentFlags = (PendingIntent.FLAG_UPDATE_CURRENT
                or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        })
        // notifyId doubles as the request code, so each notification keeps its own PendingIntent
        // and does not overwrite another's extras.
        it.setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(style)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setLargeIcon(resource)
            .setContentIntent(
                PendingIntent.getActivities(
                    this, notifyId, intents.toTypedArray(), pendingIntentFlags
                )
            ).setShowWhen(true).setAutoCancel(true)
    }
}
