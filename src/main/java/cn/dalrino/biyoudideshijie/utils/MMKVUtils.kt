package cn.dalrino.biyoudideshijie.utils

import android.content.Context

/**
 * The user's values, kept in the app's SharedPreferences.
 */
object MMKVUtils {
    private const val UID = "uid"

    @JvmStatic
    fun getUid(): String =
        ApplicationUtils.getApplication().getSharedPreferences("bud", Context.MODE_PRIVATE).getString(UID, "") ?: ""
}
