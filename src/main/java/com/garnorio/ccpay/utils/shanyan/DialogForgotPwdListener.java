/*
 * Forwards a click on the dialog page's forgot-password control to callback.onForgotPwd with the
 * view's context. It is skipped without a callback.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 弹窗授权页：忘记密码
 */
public class DialogForgotPwdListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onForgotPwd(v.getContext());
        }
    }
}
