/*
 * Sends a click on the landscape bind page's close control to callback.onBindBack, read at click
 * time. The click is ignored while the callback is null.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 绑定手机号页（横屏）：关闭
 */
public class BindBigBackListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onBindBack(v.getContext());
        }
    }
}
