/*
 * Forwards a click on the landscape page's forgot-password control to callback.onForgotPwd, read
 * when clicked. Nothing happens while it is null.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 横屏授权页：忘记密码
 */
public class LandscapeForgotPwdListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onForgotPwd(v.getContext());
        }
    }
}
