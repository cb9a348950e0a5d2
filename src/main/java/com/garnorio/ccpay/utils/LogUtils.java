/*
 * Joins the method and messages into one debug line. For example, log(t, "pay", "a", "b") logs
 * "pay: a b", and no messages logs "pay:".
 */
package com.garnorio.ccpay.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    /** 输出一行调试日志："方法名: 信息1 信息2 ..." */
    public static void log(String tag, String method, String... messages) {
        StringBuilder builder = new StringBuilder(method).append(':');
        for (String message : messages) {
            builder.append(' ').append(message);
        }
        Log.d(tag, builder.toString());
    }
}
