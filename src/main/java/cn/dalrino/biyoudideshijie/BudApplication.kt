package cn.dalrino.biyoudideshijie

import android.app.Application
import com.blankj.utilcode.util.Utils

class BudApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // utilcode's own start-up provider is not merged into this manifest
        Utils.init(this)
    }
}
