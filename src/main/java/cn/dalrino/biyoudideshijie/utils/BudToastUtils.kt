/*
 * Shows a short toast through utilcode's ToastUtils, initialized in BudApplication.
 */
package cn.dalrino.biyoudideshijie.utils

import com.blankj.utilcode.util.ToastUtils

object BudToastUtils {
    @JvmStatic
    fun showShort(message: String) {
        ToastUtils.showShort(message)
    }
}
