/*
 * Builds an MD5 request signature and wraps the ID-number age lookup. To sign, the parameters are
 * sorted by key, the non-empty ones are joined as key=value pairs with "&", the secret key is
 * appended, and the result is hashed.
 */
package com.u8.sdk.realname.utils;

import android.text.TextUtils;

import com.u8.sdk.log.Log;
import com.u8.sdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RNUtils {

    public static String generateSign(Map<String, String> params, String key) {
        String text = generateUrlSortedParamString(params, "&", true);
        // The key is appended with no separator. For example, {b="2", a="1", c=""} with key K
        // hashes the text "a=1&b=2K".
        text += key;
        String sign = EncryptUtils.md5(text);
        Log.d("U8SDK_UniRealName", "generateSign. sign:" + sign);
        return sign;
    }

    private static String generateUrlSortedParamString(Map<String, String> params, String split, boolean skipEmpty) {

        StringBuffer paramString = new StringBuffer();

        List<String> keys = new ArrayList<String>(params.keySet());
        // Keys sort in natural String order, which is case-sensitive, so uppercase keys come
        // before lowercase ones.
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value;
            if (params.get(key) == null) {
                value = "";
            } else {
                value = params.get(key).toString();
            }
            // When skipEmpty is true, null and empty values are left out entirely.
            if (skipEmpty && value.length() == 0) {
                continue;
            }
            paramString.append(key + "=" + value);
            if (!TextUtils.isEmpty(split)) {
                paramString.append(split);
            }
        }

        if (paramString.length() > 0 && !TextUtils.isEmpty(split)) {
            // This drops exactly one trailing character, which matches the single-character "&"
            // separator that generateSign passes in.
            paramString.deleteCharAt(paramString.length() - 1); //去除最后一个split;
        }

        return paramString.toString();
    }

    public static int getAgeByIdCard(String idCard) {
        // Null, empty, or trimmed-shorter-than-15 input returns 0. Other unusable lengths and
        // parse failures reach AgeUtils, which returns -1 instead.
        if (TextUtils.isEmpty(idCard) || idCard.trim().length() < 15) {
            return 0;
        }
        return AgeUtils.getAgeByIDNumber(idCard);
    }
}
