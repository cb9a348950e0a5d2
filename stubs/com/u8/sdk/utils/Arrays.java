// Stand-in for the U8 channel SDK's array helper (com.u8.sdk.utils.Arrays).
package com.u8.sdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
