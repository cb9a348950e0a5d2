/*
 * Forwards a click on the landscape page's other-login control to callback.onOtherLogin, read when
 * clicked. Nothing happens while it is null.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 横屏授权页：其他方式登录
 */
public class LandscapeOtherLoginListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onOtherLogin(v.getContext());
        }
    }
}
