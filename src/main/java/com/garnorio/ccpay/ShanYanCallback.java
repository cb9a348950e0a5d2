package com.garnorio.ccpay;

import android.content.Context;

/**
 * 闪验授权页上自定义控件的点击回调，由调用方通过 ShanYanHelper.setCallback 传入
 */
public interface ShanYanCallback {
    /** 其他方式登录 */
    void onOtherLogin(Context context);

    /** 关闭授权页 */
    void onClose(Context context);

    /** 忘记密码 */
    void onForgotPwd(Context context);

    /** 绑定手机号页面的返回/关闭 */
    void onBindBack(Context context);

    /** 使用其他手机号 */
    void onOtherPhone(Context context);
}
