// Stand-in for the QQ SDK's entry point (com.tencent.tauth.Tencent), the members LoginUtils calls.
// A plain sign-in stand-in: login opens the QQ app for a result (request code 11101); the QQ app's
// answer comes back as that activity result, a JSON object (openid, access_token, expires_in and
// the account's unionid and nickname) under "key_response", or "key_error_code"/"key_error_msg".
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    private static final int REQUEST_LOGIN = 11101;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Asks the package manager for the QQ app. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the QQ app's sign-in for a result; 0 when it was opened, -1 when it could not be. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra("appid", qqToken.getAppId())
                .putExtra("scope", scope)
                .putExtra("caller_package", activity.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ app not found", e.getMessage()));
            return -1;
        }
    }

    /** Reads the QQ app's answer from the login result and tells the listener; false for other requests. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        String response = data.getStringExtra("key_response");
        if (errorCode != 0 || response == null) {
            listener.onError(new UiError(errorCode != 0 ? errorCode : -4, data.getStringExtra("key_error_msg"), response));
            return true;
        }
        JSONObject answer;
        try {
            answer = new JSONObject(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad answer from QQ", response));
            return true;
        }
        QQToken.signedIn(answer);
        listener.onComplete(answer);
        return true;
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresInSecs) {
        qqToken.setAccessToken(accessToken, expiresInSecs);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
