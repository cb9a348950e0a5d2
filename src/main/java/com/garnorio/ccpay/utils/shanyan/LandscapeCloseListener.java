/*
 * Forwards a click on the landscape page's close control to callback.onClose, read when clicked.
 * Nothing happens while it is null.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 横屏授权页：关闭
 */
public class LandscapeCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onClose(v.getContext());
        }
    }
}
