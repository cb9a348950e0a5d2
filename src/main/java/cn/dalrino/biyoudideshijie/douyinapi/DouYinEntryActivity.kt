/*
 * Receives Douyin's authorization answer: handleIntent passes it to onResp. onResp either ends the
 * login as cancelled, or hands the auth code to exchangeLoginCode. exchangeLoginCode posts the
 * server's user on DOUYIN_LOGIN_SUCCESS, or cancels, and finishes the page afterwards.
 */
package cn.dalrino.biyoudideshijie.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.dalrino.biyoudideshijie.base.LiveEventBusTag
import cn.dalrino.biyoudideshijie.base.http.RetrofitClient
import cn.dalrino.biyoudideshijie.feature.login.cancelLogin
import cn.dalrino.biyoudideshijie.feature.login.exchangeLoginCode
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApi
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory

/**
 * 抖音回调页：抖音授权结果回到这里，授权码经游戏服务器换取 unionid 和昵称
 */
class DouYinEntryActivity : Activity(), DouYinOpenApi.EventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest answer when the existing page receives
        // a new one.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // An intent that is not Douyin's answer just closes the page.
        if (!DouYinOpenApiFactory.create(this).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onResp(response: Authorization.Response) {
        val code = response.authCode
        // A response marked successful but carrying no code is treated like a refusal.
        if (!response.isSuccess || code.isNullOrEmpty()) {
            // 用户取消或拒绝授权
            LogUtils.e("test2 ---> 抖音授权未完成:${response.errorCode} ${response.errorMsg}")
            cancelLogin()
            finish()
            return
        }
        // finish is not called here, because exchangeLoginCode calls it once the server call ends.
        exchangeLoginCode(LiveEventBusTag.DOUYIN_LOGIN_SUCCESS) { RetrofitClient.api.douyinLogin(mapOf("code" to code)) }
    }
}
