package cn.dalrino.biyoudideshijie.utils

import cn.dalrino.biyoudideshijie.base.LiveEventBusTag
import com.jeremyliao.liveeventbus.LiveEventBus

object TokenExpiredUtils {
    /**
     * The session is over: tells the user why, then asks the game to log out.
     */
    @JvmStatic
    fun realLogout(message: String) {
        BudToastUtils.showShort(message)
        LiveEventBus.get<Boolean>(LiveEventBusTag.FORCE_LOGOUT).post(true)
    }
}
