/*
 * Connects the game to QQ, WeChat, Douyin and guest login and to the U8 channel SDK through one
 * singleton. init must run first: it wires the bus observers, creates the QQ and WeChat clients,
 * starts U8 with a listener and binds a GameApiViewModel. Provider login starts at aggregateLogin
 * and answers through authInfoCallback; U8 login starts at loginU8 or oldLoginU8 and answers
 * through u8AuthInfoCallback. Payment goes from startBillingFlow to U8 pay, and outcomes are
 * posted as JSON on PAY_STATUS. Mutable fields carry each request's state to its asynchronous
 * callback, so only the latest request of each kind is tracked.
 */
package cn.dalrino.biyoudideshijie.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.dalrino.biyoudideshijie.feature.login.data.ChannelInfo
import cn.dalrino.biyoudideshijie.feature.login.data.LoginRequest
import cn.dalrino.biyoudideshijie.feature.unity.data.AuthInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.BillingFlowResult
import cn.dalrino.biyoudideshijie.feature.unity.data.BillingFlowType
import cn.dalrino.biyoudideshijie.feature.unity.data.ChannelExtension
import cn.dalrino.biyoudideshijie.feature.unity.data.ChannelProductInfo
import cn.dalrino.biyoudideshijie.feature.unity.data.CreateAlipay
import cn.dalrino.biyoudideshijie.feature.unity.data.PayType
import cn.dalrino.biyoudideshijie.feature.unity.data.PlatformType
import cn.dalrino.biyoudideshijie.feature.unity.data.U8Response
import cn.dalrino.biyoudideshijie.feature.unity.viewmodel.GameApiViewModel
import cn.dalrino.biyoudideshijie.utils.data.ChannelIdEnum
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.connect.UnionInfo
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.u8.sdk.PayParams
import com.u8.sdk.ProductQueryResult
import com.u8.sdk.SDKParams
import com.u8.sdk.U8Order
import com.u8.sdk.U8SDK
import com.u8.sdk.UserExtraData
import com.u8.sdk.platform.U8InitListener
import com.u8.sdk.platform.U8Platform
import com.u8.sdk.plugin.U8SpecialInterface
import com.u8.sdk.verify.URealNameInfo
import com.u8.sdk.verify.UToken
import org.json.JSONException
import org.json.JSONObject

/**
 * As an object, every field below is process-wide and shared by all callers and all activities
 * that call init.
 */
object LoginUtils {

    /**
     * Set by each aggregateLogin call and read later by the WeChat, Douyin and QQ result handlers,
     * so a newer call takes over any result still pending.
     */
    private var authInfoCallback: AuthInfoCallback? = null
    private var u8AuthInfoCallback: U8AuthInfoCallback? = null
    /**
     * Platform type of the last aggregateLogin call, copied into every AuthInfo the provider
     * handlers build; 0 until the first call.
     */
    private var platform: Int = 0
    internal var unionId = ""
    /**
     * Non-empty only after oldLoginU8; onResult code -1000 uses it to choose callU8Login over a
     * new aggregateLogin, and loginU8 clears it.
     */
    internal var oldUnionId = ""
    private var mTencent: Tencent? = null
    /**
     * Private and never reassigned in this object, so every AuthInfo from sendLoginDataToUnity
     * carries an empty username.
     */
    private var userName = ""
    private var api: IWXAPI? = null
    /**
     * Null until initViewModel runs; before then the safe calls in prePay do nothing.
     */
    private var viewModel: GameApiViewModel? = null
    private const val SDK_PAY_FLAG = 99
    /**
     * Last token stored by U8 login status 4; sendLoginDataToUnity does nothing while it is null.
     */
    internal var uToken: UToken? = null
    /**
     * Defaults to WeChat; loginU8 and oldLoginU8 overwrite it, and onResult -1000 passes it to
     * aggregateLogin as the provider.
     */
    internal var currentPlatForm: Int = PlatformType.Wechat.type
    /**
     * Product of the latest startBillingFlow, kept so that onResult -1001 can call prePay with its
     * productId and cpOrderId once U8 returns an order id.
     */
    internal var channelProductInfo: ChannelProductInfo? = null
    /**
     * Pay type that the -1001 handler hands to prePay: the product's own type on official
     * channels, otherwise PayType.Default.
     */
    internal var paymentType: Int = 0
    /**
     * Set true on U8 login status 4 and never reset in this object.
     */
    internal var logined: Boolean = false

    /**
     * Casts context to LifecycleOwner, ViewModelStoreOwner and Activity, so a plain Context throws
     * ClassCastException. A later call with another activity adds new observers, creates new QQ
     * and WeChat clients and calls U8 init again.
     */
    fun init(context: Context) {
        // 微信登录
        LiveEventBus.get("WECHAT_LOGIN_SUCCESS", LoginRequest::class.java).observe(context as LifecycleOwner) {
            LogUtils.e("test2 ---> $it")
            authInfoCallback?.apply {
                val authInfo = AuthInfo()
                authInfo.platform = platform
                authInfo.unionid = it.unionid
                authInfo.username = it.nick
                authInfoReturn(authInfo)
            }
        }
        //抖音登录
        LiveEventBus.get("DOUYIN_LOGIN_SUCCESS", LoginRequest::class.java)
            .observe(context) {
                LogUtils.e("test2 ---> $it")
                authInfoCallback?.apply {
                    val authInfo = AuthInfo()
                    authInfo.platform = platform
                    authInfo.unionid = it.unionid
                    authInfo.username = it.nick
                    authInfoReturn(authInfo)
                }
            }

        // Cancellation is only logged, and no callback's authInfoFailed is called.
        LiveEventBus.get("CANCEL_LOGIN", Boolean::class.java).observe(context) {
            LogUtils.e("test2 ---> $it")
        }

        // 注册QQ和微信
        reg2QQAndWechat(context)
        // 初始化SDK
        initU8SDK(context)
        // ViewModel binding comes last and uses the same context as store owner, lifecycle owner
        // and activity.
        initViewModel(context as ViewModelStoreOwner, context, context as Activity)
    }


    // 对外登录接口
    fun aggregateLogin(context: Context, platform: Int, authInfoCallback: AuthInfoCallback) {
        // Callback and platform are stored before dispatch because QQ, WeChat and Douyin answer
        // asynchronously through handlers that read these fields.
        this.authInfoCallback = authInfoCallback
        this.platform = platform

        if (platform == PlatformType.Guest.type) {
            // 游客登录
            val authInfo = AuthInfo()
            authInfo.platform = platform
            // A new random UUID per call, so each guest login yields a different identity; this
            // branch answers synchronously.
            authInfo.unionid = java.util.UUID.randomUUID().toString()
            authInfo.username = ""
            authInfoCallback.authInfoReturn(authInfo)
        } else if (platform == PlatformType.QQ.type) {
            // QQ登录
            qqLogin(context)
        } else if (platform == PlatformType.Wechat.type) {
            // 微信登录
            wechatLogin()
        } else if (platform == PlatformType.Douyin.type) {
            // 抖音登录
            douyinLogin(context)
        } else {
            // Unsupported platforms are only logged and the callback is never called.
            LogUtils.e("登录方式不支持")
        }
    }

    // 游戏SDK登录
    fun loginU8(context: Context, platform: Int, u8AuthInfoCallback: U8AuthInfoCallback) {
        // Clearing oldUnionId makes a later onResult -1000 fall back to aggregateLogin with
        // currentPlatForm; the U8 login call is posted to the UI thread, so this method returns
        // before any result.
        currentPlatForm = platform
        this.u8AuthInfoCallback = u8AuthInfoCallback
        oldUnionId = ""
        ThreadUtils.runOnUiThread {
            U8Platform.getInstance().login(context as Activity)
        }

    }

    // 老渠道登录
    fun oldLoginU8(context: Context, platform: Int, unionId: String, u8AuthInfoCallback: U8AuthInfoCallback) {
        // Same as loginU8 but keeps unionId, so onResult -1000 passes it to callU8Login instead of
        // asking a provider again.
        currentPlatForm = platform
        this.u8AuthInfoCallback = u8AuthInfoCallback
        oldUnionId = unionId
        ThreadUtils.runOnUiThread {
            U8Platform.getInstance().login(context as Activity)
        }
    }

    // 退出登录
    fun logout() {
        // No local state such as uToken or logined is reset here.
        U8Platform.getInstance().logout()
    }

    // 开启支付
    fun startBillingFlow(activity: Activity, reqparams: String) {
        // Parses the game's JSON into ChannelProductInfo; an empty string or a null parse ends
        // silently with no PAY_STATUS post.
        if (reqparams.isEmpty()) {
            return
        }
        // ChannelProductInfo
        val channelProductInfo = GsonUtils.fromJson<ChannelProductInfo>(reqparams, ChannelProductInfo::class.java)
        if (channelProductInfo != null) {
            // 转换扩展参数
            if (!channelProductInfo.extension.isNullOrEmpty()) {
                val channelExtension = GsonUtils.fromJson<ChannelExtension>(
                    channelProductInfo.extension,
                    ChannelExtension::class.java
                )
                // When extension holds JSON, its budOrderId replaces cpOrderId before paying.
                channelProductInfo.cpOrderId = channelExtension.budOrderId
            }
            val channelId = U8SDK.getInstance().currChannel
            // Stored before paying so the -1001 handler, which runs later, can find the product.
            this.channelProductInfo = channelProductInfo
            // Example: on an official channel a product with an Alipay paymentType keeps Alipay;
            // on any other channel paymentType becomes Default. Both paths start U8 pay, and
            // paymentType only matters when prePay runs later.
            if (isOfficialChannel(channelId) && channelProductInfo.paymentType != PayType.Default.type) {
                this.paymentType = channelProductInfo.paymentType
                u8Pay(activity, channelProductInfo)
            } else {
                this.paymentType = PayType.Default.type
                u8Pay(activity, channelProductInfo)
            }
        }
    }

    // 渠道名称
    fun getChannelName(): String {
        // Name used in every BillingFlowResult; ids outside 2 to 15 give the unknown-channel
        // label.
        return when (U8SDK.getInstance().currChannel) {
            2 -> "官服"
            3 -> "VIVO"
            4 -> "OPPO"
            5 -> "荣耀"
            6 -> "华为"
            7 -> "应用宝"
            8 -> "B站"
            9 -> "4399"
            10 -> "小米"
            11 -> "抖音"
            12 -> "快手"
            13 -> "虫虫游戏"
            14 -> "taptap"
            15 -> "好游快爆"
            else -> "未知渠道"
        }
    }

    // 获取渠道活动
    fun getChannelActivity(): String {
        // Returns the same class name whatever the channel.
        return "cn.dalrino.biyoudideshijie.feature.notification.view.MfrMessageActivity"
    }

    // 获取openId
    fun getOpenId(platform: Int, openId: String): String {
        // Prefixes the id by provider so the same raw id from two providers gives different
        // strings, e.g. QQ id 123 becomes qq_123; guest and unknown platforms return the id
        // unchanged.
        return if (platform == PlatformType.Guest.type) {
            openId
        } else if (platform == PlatformType.QQ.type) {
            "qq_${openId}"
        } else if (platform == PlatformType.Wechat.type) {
            "wx_${openId}"
        } else if (platform == PlatformType.Douyin.type) {
            "dy_${openId}"
        } else {
            openId
        }
    }

    // 是否是官方渠道
    fun isOfficialChannel(channelId: Int):Boolean {
        // Three channel ids count as official; this decides the paymentType kept in
        // startBillingFlow and whether U8 login reports at once or waits for onRealnameResult.
        return channelId == ChannelIdEnum.Official.channelId || channelId == ChannelIdEnum.TapTap.channelId || channelId == ChannelIdEnum.HaoYouKuaiBao.channelId
    }

    // 生命周期
    fun setActivityOnResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ登录请求码
        if (requestCode == 11101) {
            // Must be forwarded from the host activity's onActivityResult; only request code 11101
            // reaches the shared QQ listener, while U8 sees every result.
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // 创建角色
    internal fun createRole(isCreate: Boolean) {
        val data = UserExtraData()
        // dataType is 2 for a new account and 3 otherwise; the rest of the role data is fixed.
        if (isCreate) {
            data.dataType = 2
        } else {
            data.dataType = 3
        }
        data.moneyNum = 1
        // Both times are seconds since the epoch, taken from the same clock.
        data.roleCreateTime = (System.currentTimeMillis() / 1000)
        data.roleID = "1"
        data.roleName = "bud"
        data.roleLevel = "10"
        data.roleLevelUpTime = (System.currentTimeMillis() / 1000)
        data.serverID = 1
        data.serverName = "bud"
        data.power = "1000"
        data.vip = "1"
        data.customData = "bud"
        data.extra = "channel_extra_data"
        U8Platform.getInstance().submitExtraData(data)
    }

    // 初始化Viewmodel
    @JvmStatic
    fun initViewModel(owner: ViewModelStoreOwner, lifeOwner: LifecycleOwner, activity: Activity) {
        // Every outcome observed below ends as a RechargeFail post on PAY_STATUS; the Alipay and
        // WeChat responses also show a not-supported toast, so no payment completes through this
        // path. Observers live as long as lifeOwner.
        viewModel = ViewModelProvider(owner).get(GameApiViewModel::class.java)
        viewModel?.createAlipayResponseData?.observe(lifeOwner) {
            // 支付宝支付
            ToastUtils.showShort("渠道包不支持")
            val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
            LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
        }

        // 支付宝支付失败
        viewModel?.createAlipayFail?.observe(lifeOwner) {
            val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
            LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
        }

        // 微信支付
        viewModel?.createWxpayResponseData?.observe(lifeOwner) {
            ToastUtils.showShort("渠道包不支持")
            val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
            LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
        }

        //微信支付失败
        viewModel?.createWxpayFail?.observe(lifeOwner) {
            val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
            LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
        }
    }

    private fun reg2QQAndWechat(context: Context) {
        // 配置QQ ID
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context)
        // 注册微信
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api?.registerApp("YOUR_WECHAT_APP_ID");
    }

    private fun wechatLogin() {
        // Installation is checked only when api exists; a null api skips the check and the send
        // below.
        if (api != null && !api!!.isWXAppInstalled()) {
            ToastUtils.showShort("你还没有安装微信客户端")
            return
        }
        // The result is handled by init's observer of WECHAT_LOGIN_SUCCESS, which maps a posted
        // LoginRequest to an AuthInfo.
        val request = SendAuth.Req()
        request.scope = "snsapi_userinfo"
        request.state = "diandi_wx_login"
        api?.sendReq(request)
    }

    // QQ登录
    private fun qqLogin(context: Context) {
        // With mTencent null the comparison is not false, so control reaches the login branch,
        // whose safe call then does nothing.
        if (mTencent?.isQQInstalled(context) == false) {
            // 未安装QQ
            ToastUtils.showShort("你还没有安装QQ客户端")
        } else {
            // The result reaches the shared listener, which setActivityOnResult also feeds.
            mTencent?.login(context as Activity, "all", listener);
        }
    }

    // 抖音登录
    private fun douyinLogin(context: Context) {
        val douyinOpenApi = DouYinOpenApiFactory.create(context as Activity)
        if (douyinOpenApi != null && !douyinOpenApi.isAppInstalled) {
            ToastUtils.showShort("你还没有安装抖音客户端")
        } else {
            // Asks for the user_info scope; init's observer of DOUYIN_LOGIN_SUCCESS maps a posted
            // result the same way as WeChat.
            val request = Authorization.Request()
            // 用户授权时必选权限
            request.scope = "user_info"
            douyinOpenApi.authorize(request)
        }
    }

    // QQ返回信息
    internal fun qqReturnInfo(info: LoginRequest) {
        LogUtils.e("test2 --->$info")
        // Last step of QQ login: builds the same AuthInfo shape as the WeChat and Douyin observers
        // with the platform stored by aggregateLogin; nothing happens without a callback.
        authInfoCallback?.apply {
            val authInfo = AuthInfo()
            authInfo.platform = platform
            authInfo.unionid = info.unionid
            authInfo.username = info.nick
            authInfoReturn(authInfo)
        }
    }

    // qq返回信息体
    private val listener: IUiListener = object : IUiListener {
        // Stores openid and token first because getUnionId only proceeds with a valid session.
        override fun onComplete(response: Any?) {
            //获取到的数据是json格式的，有openid，有access_token
            initOpenIdAndToken(response)

            getUnionId();
        }

        // Errors, cancels and warnings are only logged, so the aggregateLogin callback gets no
        // failure.
        override fun onError(uiError: UiError?) {
            LogUtils.e("test2 ---> onError:$uiError")
        }

        override fun onCancel() {
            LogUtils.e("test2 ---> onCancel:")
        }

        override fun onWarning(code: Int) {
            LogUtils.e("test2 ---> onWarning:$code")
        }
    }

    //初始化openId和token
    private fun initOpenIdAndToken(response: Any?) {
        val jsonObject = response as JSONObject
        // All three keys are read before any assignment, so a missing key leaves both openid and
        // token as they were and only prints the JSONException.
        try {
            val openId = jsonObject.getString("openid")
            val accessToken = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            mTencent?.openId = openId
            mTencent?.setAccessToken(accessToken, expires)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //获取用户信息
    internal fun getUserInfo() {
        // Uses the token stored by initOpenIdAndToken; UserInfoListener receives the profile.
        val qqToken = mTencent?.qqToken
        val userInfo = UserInfo(ApplicationUtils.getApplication(), qqToken)
        userInfo.getUserInfo(UserInfoListener())
    }


    //获取Unionid的实现类
    private fun getUnionId() {
        // Without a valid QQ session no union id is requested.
        if (mTencent != null && mTencent!!.isSessionValid) {
            val unionInfo = UnionInfo(ApplicationUtils.getApplication(), mTencent!!.qqToken)
            unionInfo.getUnionId(UnionIdListener())
        }
    }

    // QQ 集成代码 -- 结束

    // 充值
    fun prePay(
        activity: Activity,
        productId: String,
        payType: Int,
        u8OrderId: String,
        budOrderId: String
    ) {
        // Reached from onResult -1001 with the stored product and the U8 order id. Alipay and
        // WeChat send the same CreateAlipay body through different ViewModel calls, whose outcomes
        // initViewModel turns into PAY_STATUS posts; any other payType does nothing here.
        if (payType == PayType.Alipay.type) {
            // 支付宝支付
            val alipayRequest = CreateAlipay(productId = productId, u8OrderId = u8OrderId, budOrderId = budOrderId)
            viewModel?.createAlipay(alipayRequest)
        } else if (payType == PayType.Wxpay.type) {
            // 微信支付
            if (api != null && !api!!.isWXAppInstalled()) {
                ToastUtils.showShort("你还没有安装微信客户端")
                val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
                LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
                return
            }
            val alipayRequest = CreateAlipay(productId = productId, u8OrderId = u8OrderId, budOrderId = budOrderId)
            viewModel?.createWxPay(alipayRequest)
        }
    }

    private fun initU8SDK(context: Context) {

        // The listener captures context, so every callback below casts that same context to
        // Activity.
        val listener: U8InitListener = object : U8InitListener {
            override fun onInitResult(statusCode: Int, message: String) {
                Log.d("U8SDK", "init result.code:$statusCode;msg:$message")
                Log.d(
                    "U8SDK", "curr start from game center:" +
                            U8SpecialInterface.getInstance()
                                .isFromGameCenter(context as Activity?)
                )

                // Status 1 and 2 are only logged; other codes are ignored.
                if (statusCode == 1) {
                    LogUtils.d("test2 ---> u8sdk初始化成功")
                } else if (statusCode == 2) {
                    LogUtils.d("test2 ---> u8sdk初始化失败")
                }
            }

            override fun onDestroy() {
                Log.d("U8SDK", "game onDestroy callback called.")
            }

            override fun onLoginResult(statusCode: Int, loginResult: UToken?) {
                // Status 4 sets logined even when loginResult is null, but only a non-null token
                // is stored, reported and followed by createRole. Non-official channels report to
                // the game at once; official ones wait for onRealnameResult.
                if (statusCode == 4) {
                    //success
                    logined = true
                    if (loginResult == null) return
                    //登录后平台会返回用户信息
                    LogUtils.d("test2 ---> 登录成功")
                    uToken = loginResult

                    val channelId = U8SDK.getInstance().currChannel
                    if (!isOfficialChannel(channelId)) {
                        sendLoginDataToUnity()
                    }  // 其他渠道在这里登录成功，官方渠道在真实姓名认证成功后登录成功

                    // 提交角色数据
                    createRole(loginResult.isNewAccount())

                } else if (statusCode == 5) {
                    // Status 5 shows a toast and calls authInfoFailed; any other status is
                    // ignored.
                    LogUtils.e("login failed from sdk.code: " + statusCode + "data: " + GsonUtils.toJson(loginResult))
                    ToastUtils.showShort("登录失败, 错误码为$statusCode")
                    sendLoginFailToUnity("登录失败, 错误码为$statusCode")
                }
            }

            override fun onLogout() {
                // Forced logout is only signalled on the bus; uToken and logined stay as they are.
                LiveEventBus.get<Boolean>("FORCE_LOGOUT").post(true)
            }

            override fun onPayResult(statusCode: Int, orderID: String?) {
                Log.d("U8SDK", "pay result. code:$statusCode;orderID:$orderID")
                // Code 10 posts UserPaySuccess and 11, 33 and 34 post RechargeFail; any other code
                // posts nothing, and orderID is only logged.
                if (statusCode == 10) {
                    val billingFlowResult = BillingFlowResult(BillingFlowType.UserPaySuccess.type, "", getChannelName())
                    LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
                } else if (statusCode == 11) {
                    val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
                    LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
                    //充值失败
                } else if (statusCode == 33) {
                    val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
                    LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
                } else if (statusCode == 34) {
                    val billingFlowResult = BillingFlowResult(BillingFlowType.RechargeFail.type, "", getChannelName())
                    LiveEventBus.get<String>("PAY_STATUS").post(GsonUtils.toJson(billingFlowResult))
                }
            }

            fun onSDKLoginSuccess() {}
            override fun onProductQueryResult(productQueryResultList: List<ProductQueryResult>) {
                Log.d("U8SDK", "product query result:" + productQueryResultList.size)
                LogUtils.d("商品查询成功")
            }

            override fun onSinglePayResult(code: Int, order: U8Order) {
                Log.d("U8SDK", "single pay callback. code:$code")
                // Only logged; no PAY_STATUS post comes from this path.
                if (code == 10) {
                    //单机充值成功
                    LogUtils.e("test2--->商品发货成功")

                } else if (code == 11) {
                    LogUtils.e("test2--->充值失败")
                }
            }

            override fun onSwitchAccount(loginResult: UToken) {
                // The new token is not stored; the game is told to log out, as in onLogout.
                LiveEventBus.get<Boolean>("FORCE_LOGOUT").post(true)
            }

            override fun onResult(statusCode: Int, result: String?) {
                Log.d("U8SDK", "onResult code: $statusCode, data:$result")
                // -1000 restarts authentication, 50 posts CHECK_ORDER_SUCCESS, -1001 carries the
                // U8 order for the pending purchase, and the other listed codes are only logged.
                when (statusCode) {
                    -1000 -> {
                        // An old union id from oldLoginU8 goes straight to U8; otherwise the
                        // provider from loginU8 is asked again and OnResultAuthInfoCallback
                        // receives its answer.
                        if (oldUnionId.isNotEmpty()) {
                            callU8Login(oldUnionId, context)
                        } else {
                            aggregateLogin(context, currentPlatForm, OnResultAuthInfoCallback(context))
                        }
                    }
                    66 -> {
                        Log.d("U8SDK", "fetch messages success:$result")
                    }
                    67 -> {
                        Log.d("U8SDK", "fetch messages failed:$result")
                    }
                    64 -> {
                        Log.d("U8SDK", "fetch my roles success:$result")
                    }
                    65 -> {
                        Log.d("U8SDK", "fetch my roles failed:$result")
                    }
                    68 -> {
                        Log.d("U8SDK", "fetch servers success:$result")
                    }
                    69 -> {
                        Log.d("U8SDK", "fetch servers failed:$result")
                    }
                    62 -> {
                        Log.d("U8SDK", "u8 init success:$result")
                    }
                    63 -> {
                        Log.d("U8SDK", "u8 init failed")
                    }
                    50 -> {
                        // 华为补单成功了
                        LogUtils.d("test --> 触发华为补单逻辑逻辑成功")
                        LiveEventBus.get<Boolean>("CHECK_ORDER_SUCCESS").post(true)
                    }
                    -1001 -> {
                        // An empty payload or JSON that parses to null ends without any PAY_STATUS
                        // post.
                        if (result == null || result.isEmpty()) {
                            LogUtils.e("test2---> u8返回数据为空")
                            return
                        }
                        val u8Response = GsonUtils.fromJson<U8Response>(result, U8Response::class.java) ?: return

                        // Uses the product stored by startBillingFlow; with none stored nothing is
                        // paid. Example: productId bud_coin_6 with an Alipay paymentType and
                        // response orderId A calls prePay(activity, bud_coin_6, Alipay, A,
                        // cpOrderId).
                        channelProductInfo?.apply {
                            prePay(
                                context as Activity,
                                productId,
                                LoginUtils.paymentType,
                                u8Response.orderId,
                                cpOrderId
                            )
                        }

                    }
                }
            }

            override fun onRealnameResult(realnameInfo: URealNameInfo) {
                Log.d(
                    "U8SDK", "realname result. isRealName:" + realnameInfo.isRealname + ";age:" + realnameInfo.age
                )
                // Completes official-channel login: a real-name user is reported on the main
                // thread; otherwise the real-name UI is requested only when isTypeQuery is set.
                if (realnameInfo.isRealname) {
                    U8SDK.getInstance().runOnMainThread {
                        LogUtils.d("test2----> 玩家已完成实名，年龄：${realnameInfo.age}")
                        sendLoginDataToUnity()
                    }
                } else {
                    LogUtils.d("test2 ---> 玩家未完成实名")
                    //未实名玩家的一些行为提示
                    if (realnameInfo.isTypeQuery) {
                        //玩家未完成实名，游戏需要本地弹窗提示玩家完成实名认证
                        showRealNameUI()
                    }
                }
            }
        }

        U8Platform.getInstance().init(context as Activity?, listener)
    }

    // 唤起游戏登录-老
    internal fun callU8Login(newUnionId: String, context: Context) {
        // Hands the union id to U8 as uid through the special call named bud_login_result.
        val sdkParams = SDKParams()
        sdkParams["uid"] = newUnionId
        U8SpecialInterface.getInstance().callSpecailFunc(
            context as Activity?,
            "bud_login_result",
            sdkParams
        )
    }

    internal fun showRealNameUI() {
        // A false return only leads to a log; no in-game real-name screen is opened here.
        if (!U8Platform.getInstance().realNameRegister()) {
            //如果返回false, 说明渠道未提供界面, 请游戏自行开发界面完成用户实名了认证
            LogUtils.d("test2 --> 渠道未提供实名认证界面接口，请调用游戏自己的实名认证界面")
        }
    }

    // 告诉unity登录成功了
    internal fun sendLoginDataToUnity() {
        // Combines the stored U8 token with channel details into one AuthInfo: unionid is the SDK
        // user id, uid is the U8 user id as text. Nothing is sent while uToken is null or no
        // callback is set.
        uToken?.apply {
            val authInfo = AuthInfo()
            authInfo.platform = currentPlatForm
            authInfo.username =  userName
            authInfo.unionid = sdkUserID

            //Token 字段
            val channelInfo = ChannelInfo()

            channelInfo.appID = U8SDK.getInstance().appID.toString()
            channelInfo.timestamp = timestamp
            channelInfo.uid = userID.toString()
            channelInfo.token = token
            channelInfo.newAccount = isNewAccount
            channelInfo.sdkUsername = sdkUsername
            channelInfo.channelId = U8SDK.getInstance().currChannel.toString()

            authInfo.channelInfo = channelInfo
            u8AuthInfoCallback?.authInfoReturn(authInfo)
        }
    }

    /**
     * 告诉unity登录失败
     */
    internal fun sendLoginFailToUnity(failMessage: String) {
        // Reaches only the callback set by the latest loginU8 or oldLoginU8; with none set the
        // message is dropped.
        u8AuthInfoCallback?.apply {
            authInfoFailed(failMessage)
        }
    }

    // 开启u8支付
    fun u8Pay(activity: Activity, channelProductInfo: ChannelProductInfo?) {
        // Returns silently on null; a null coinNum becomes 0.
        if (channelProductInfo == null) return
        val payParams = PayParams()
        payParams.setCpOrderId(channelProductInfo.cpOrderId)
        payParams.setExtension(channelProductInfo.extension)
        payParams.setCoinNum(channelProductInfo.coinNum ?: 0)
        channelProductInfo.apply {
            val primaryPrice = channelProductInfo.price
            if (primaryPrice != null && primaryPrice.isNotEmpty()) {
                // Price text with a dot goes to setPrimaryPrice unchanged, e.g. 6.00; digits only
                // go to setPrice as an integer, e.g. 600, and other text without a dot makes
                // Integer.parseInt throw NumberFormatException. A null or empty price sets
                // neither.
                if (primaryPrice.contains(".")) {
                    payParams.setPrimaryPrice(primaryPrice)
                } else {
                    payParams.setPrice(Integer.parseInt(primaryPrice))
                }
            }
        }

        payParams.setProductId(channelProductInfo.productId)
        payParams.setProductName(channelProductInfo.productName)
        payParams.setProductDesc(channelProductInfo.productDesc)
        // Role fields are fixed except roleId, taken from MMKVUtils.getUid().
        payParams.setRoleId(MMKVUtils.getUid())
        payParams.setRoleName("BUD")
        payParams.setServerId("0")
        payParams.setServerName("BUD")

        U8Platform.getInstance().pay(activity, payParams)
    }

    /**
     * Receiver for aggregateLogin; this object only ever calls its authInfoReturn.
     */
    interface AuthInfoCallback {
        fun authInfoReturn(authInfo: AuthInfo)
        fun authInfoFailed(message: String)
    }

    /**
     * Receiver for U8 login: sendLoginDataToUnity calls authInfoReturn and sendLoginFailToUnity
     * calls authInfoFailed.
     */
    interface U8AuthInfoCallback {
        fun authInfoReturn(authInfo: AuthInfo)
        fun authInfoFailed(message: String)
    }

    // 测试方法
    fun testLogin(context: Context, platform: Int) {
        aggregateLogin(context, platform, TestAuthInfoCallback())
    }

    fun testPay(activity: Activity) {
        // A test product paid with Alipay, passed as the game would pass it.
        val product = ChannelProductInfo("bud_coin_6", "测试商品", "测试商品", "6.00", 60, "test_${System.currentTimeMillis()}", null, PayType.Alipay.type)
        startBillingFlow(activity, GsonUtils.toJson(product))
    }

    /**
     * This and the following set methods each forward one host activity callback to U8 and should
     * be called from the matching callback.
     */
    fun setOnDestroy() {
        Log.d("U8SDK", "onDestroy")
        U8SDK.getInstance().onDestroy()
    }

    fun setOnNewIntent(newIntent: Intent?) {
        Log.d("U8SDK", "onNewIntent")
        U8SDK.getInstance().onNewIntent(newIntent)
    }

    fun setOnPermissionInfo(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The only forwarding hook that logs nothing.
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    fun setOnRestart() {
        Log.d("U8SDK", "onReStart")
        U8SDK.getInstance().onRestart()
    }

    //应用到前台调用
    fun setOnResume() {
        Log.d("U8SDK", "onResume")
        U8SDK.getInstance().onResume()
    }

    //离开应用调用
    fun setOnPause() {
        Log.d("U8SDK", "onPause")
        U8SDK.getInstance().onPause()
    }

    /**
     * Logs and forwards like the other lifecycle hooks; U8 sees them in the order the activity
     * delivers them.
     */
    fun setOnStart() {
        Log.d("U8SDK", "onStart")
        U8SDK.getInstance().onStart()
    }

    fun setOnStop() {
        Log.d("U8SDK", "onStop")
        U8SDK.getInstance().onStop()
    }
}
