/*
 * Returns the Application that Utils.init registered in BudApplication.
 */
package cn.dalrino.biyoudideshijie.utils

import android.app.Application
import com.blankj.utilcode.util.Utils

object ApplicationUtils {
    @JvmStatic
    fun getApplication(): Application = Utils.getApp()
}
