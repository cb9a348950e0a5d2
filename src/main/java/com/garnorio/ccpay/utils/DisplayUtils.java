/*
 * Converts between dp and px with the display density. Adding 0.5 before the int cast rounds
 * positive results half up.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    /** dp 转 px，四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5; adding 0.5 gives 28.0, which is cast to
        // 28.
        return (int) (dpValue * density + 0.5f);
    }

    /** px 转 dp，四舍五入 */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
