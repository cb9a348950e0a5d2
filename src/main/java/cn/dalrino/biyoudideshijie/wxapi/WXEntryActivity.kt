/*
 * Receives WeChat's answers through the IWXAPI built in onCreate. Requests and non-login answers
 * just close the page. A failed or code-less SendAuth answer ends the login as cancelled. A good
 * code goes to exchangeLoginCode, which posts the server's user on WECHAT_LOGIN_SUCCESS, or
 * cancels, and finishes the page.
 */
package cn.dalrino.biyoudideshijie.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.dalrino.biyoudideshijie.base.LiveEventBusTag
import cn.dalrino.biyoudideshijie.base.http.RetrofitClient
import cn.dalrino.biyoudideshijie.feature.login.cancelLogin
import cn.dalrino.biyoudideshijie.feature.login.exchangeLoginCode
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：微信授权结果（SendAuth.Resp）回到这里，授权码经游戏服务器换取 unionid 和昵称
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent matching the newest answer delivered to this reused page.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // An intent that is not WeChat's answer just closes the page.
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only the login answer (SendAuth) is handled here.
        if (resp !is SendAuth.Resp) {
            finish()
            return
        }
        val code = resp.code
        // ERR_OK alone is not enough; a non-empty code is also required.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || code.isNullOrEmpty()) {
            // 用户取消或拒绝授权
            LogUtils.e("test2 ---> 微信授权未完成:${resp.errCode}")
            cancelLogin()
            finish()
            return
        }
        // finish is left to exchangeLoginCode, which calls it after the server call ends.
        exchangeLoginCode(LiveEventBusTag.WECHAT_LOGIN_SUCCESS) { RetrofitClient.api.wechatLogin(mapOf("code" to code)) }
    }
}
