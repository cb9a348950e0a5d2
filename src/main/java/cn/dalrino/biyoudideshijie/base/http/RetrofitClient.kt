/*
 * Builds the single ApiService on first access to api, with Gson bodies and the base URL from
 * string resources.
 */
package cn.dalrino.biyoudideshijie.base.http

import cn.dalrino.biyoudideshijie.R
import cn.dalrino.biyoudideshijie.utils.ApplicationUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Description : 游戏服务器的 Retrofit 客户端，地址取自 R.string.game_server_url
 */
object RetrofitClient {
    /**
     * lazy is synchronized by default, so concurrent first callers share one instance.
     */
    val api: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(ApplicationUtils.getApplication().getString(R.string.game_server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
