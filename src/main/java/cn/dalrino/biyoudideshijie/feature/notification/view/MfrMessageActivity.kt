package cn.dalrino.biyoudideshijie.feature.notification.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.dalrino.biyoudideshijie.MainActivity

/**
 * The channel's message Activity (LoginUtils.getChannelActivity): opens the game with the extras
 * of the message that opened it, then finishes.
 */
class MfrMessageActivity : Activity() {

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
