/*
 * Passes a tap on the portrait bind page's other-number link to callback.onOtherPhone, using the
 * context that the ShanYan SDK supplies with the tap. It does nothing while no callback is set.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.tool.CustomViewClickListener;

/**
 * 绑定手机号页（竖屏）：使用其他手机号
 */
public class OtherPhoneLinkListener implements CustomViewClickListener {
    @Override
    public void onClick(Context context, View view) {
        if (ShanYanHelper.callback != null) {
            ShanYanHelper.callback.onOtherPhone(context);
        }
    }
}
