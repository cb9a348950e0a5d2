// Stand-in for the QQ SDK's user profile request (com.tencent.connect.UserInfo). A plain sign-in
// stand-in: answers at once with the nickname of the account the token signs in (QQToken), or
// with an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject account = token == null ? null : token.account();
        if (account == null) {
            listener.onError(new UiError(100016, "access token invalid or expired", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject()
                    .put("ret", 0)
                    .put("msg", "")
                    .put("nickname", account.optString("nickname")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
