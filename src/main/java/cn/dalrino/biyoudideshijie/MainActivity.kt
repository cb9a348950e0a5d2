/*
 * Forwards every lifecycle callback, activity result, new intent and permission answer of the
 * launcher Activity to LoginUtils. LoginUtils receives the Activity itself through init in
 * onCreate, before any of the other calls.
 */
package cn.dalrino.biyoudideshijie

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.dalrino.biyoudideshijie.utils.LoginUtils

/**
 * The game's launcher Activity: starts LoginUtils and hands it the Activity's events.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginUtils.init(this)
    }

    override fun onStart() {
        super.onStart()
        LoginUtils.setOnStart()
    }

    override fun onRestart() {
        super.onRestart()
        LoginUtils.setOnRestart()
    }

    override fun onResume() {
        super.onResume()
        LoginUtils.setOnResume()
    }

    override fun onPause() {
        // In pause, stop and destroy, LoginUtils is called before super, the reverse of the
        // start-side callbacks. It acts while the Activity is still in the state it is leaving.
        LoginUtils.setOnPause()
        super.onPause()
    }

    override fun onStop() {
        LoginUtils.setOnStop()
        super.onStop()
    }

    override fun onDestroy() {
        LoginUtils.setOnDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoginUtils.setActivityOnResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoginUtils.setOnNewIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LoginUtils.setOnPermissionInfo(requestCode, permissions, grantResults)
    }
}
