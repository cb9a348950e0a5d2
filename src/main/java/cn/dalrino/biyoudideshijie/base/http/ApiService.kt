package cn.dalrino.biyoudideshijie.base.http

import cn.dalrino.biyoudideshijie.feature.login.data.LoginRequest
import cn.dalrino.biyoudideshijie.feature.unity.data.CreateAlipay
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description : 游戏服务器接口
 */
interface ApiService {
    // 创建支付宝订单，data 为支付宝的订单串
    @POST("pay/alipay/create")
    suspend fun createAlipay(@Body request: CreateAlipay): CoroutinesResponse<String>

    // 创建微信支付订单，data 为微信支付的预付单参数
    @POST("pay/wxpay/create")
    suspend fun createWxPay(@Body request: CreateAlipay): CoroutinesResponse<String>

    // 微信授权码换取 unionid 和昵称，body: {"code": ...}
    @POST("login/wechat")
    suspend fun wechatLogin(@Body request: Map<String, String>): CoroutinesResponse<LoginRequest>

    // 抖音授权码换取 unionid 和昵称，body: {"code": ...}
    @POST("login/douyin")
    suspend fun douyinLogin(@Body request: Map<String, String>): CoroutinesResponse<LoginRequest>
}
