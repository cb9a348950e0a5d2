/*
 * Forwards a click on the dialog page's close control to callback.onClose with the view's context.
 * Nothing happens while the callback is null.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.view.View;

/**
 * 弹窗授权页：关闭
 */
public class DialogCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onClose(v.getContext());
        }
    }
}
