package cn.dalrino.biyoudideshijie.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The notification ids handed out per category: start..end inclusive, end being the last id given.
 * Each category owns a block of BLOCK_SIZE ids (blocks given in order of first use), so two
 * categories never share an id. Kept in SharedPreferences, since posted notifications outlive the
 * process.
 */
object BudNotificationUtils {
    private const val PREFS = "bud_notification"
    private const val BLOCK_SIZE = 10000
    private const val BLOCK_COUNT = "block_count"

    private fun prefs(): SharedPreferences =
        ApplicationUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // 类别的起始id: 首次使用时分配一段新的id
    @JvmStatic
    @Synchronized
    fun getNotificationStartId(category: String): Int {
        val prefs = prefs()
        var block = prefs.getInt("block_$category", -1)
        if (block < 0) {
            block = prefs.getInt(BLOCK_COUNT, 0)
            prefs.edit().putInt("block_$category", block).putInt(BLOCK_COUNT, block + 1).apply()
        }
        // Block 0 starts at BLOCK_SIZE, so no id is 0.
        return (block + 1) * BLOCK_SIZE
    }

    // 最后分配的id; 未分配时为 start - 1
    @JvmStatic
    @Synchronized
    fun getNotificationEndId(category: String): Int =
        prefs().getInt("end_$category", getNotificationStartId(category) - 1)

    // 分配下一个id并返回; 一段用完后重复用最后一个id (替换该通知), 不占用别的类别的id
    @JvmStatic
    @Synchronized
    fun getAndIncreNotificationEndId(category: String): Int {
        val id = minOf(getNotificationEndId(category) + 1, getNotificationStartId(category) + BLOCK_SIZE - 1)
        prefs().edit().putInt("end_$category", id).apply()
        return id
    }

    // 类别的通知已清除: 回到未分配
    @JvmStatic
    @Synchronized
    fun resetNotificationId(category: String) {
        prefs().edit().remove("end_$category").apply()
    }
}
