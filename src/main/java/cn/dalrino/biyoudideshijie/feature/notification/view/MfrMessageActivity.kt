package cn.dalrino.biyoudideshijie.feature.notification.view

/**
 * The channel's message Activity (LoginUtils.getChannelActivity): like a tapped notification, it
 * opens the game with the extras of the message that opened it, then finishes.
 */
class MfrMessageActivity : InAppNotificationRouteActivity()
