// Stand-in for the QQ SDK's union id request (com.tencent.connect.UnionInfo). A plain sign-in
// stand-in: answers at once from the account the token signs in (QQToken), or with an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        JSONObject account = token == null ? null : token.account();
        if (account == null || account.optString("unionid").isEmpty()) {
            listener.onError(new UiError(100016, "access token invalid or expired", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject()
                    .put("client_id", token.getAppId())
                    .put("openid", token.getOpenId())
                    .put("unionid", account.optString("unionid")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
