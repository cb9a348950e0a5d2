/*
 * Sends a click on the portrait bind page's close control, with the view's context, to
 * callback.onBindBack. The click is ignored while no callback is set.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 绑定手机号页（竖屏）：关闭
 */
public class BindBackListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onBindBack(v.getContext());
        }
    }
}
