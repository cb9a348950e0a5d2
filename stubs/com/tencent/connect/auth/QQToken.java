// Stand-in for the QQ SDK's session token (com.tencent.connect.auth.QQToken): app id, open id,
// access token and its expiry. It also stands in for QQ's servers knowing which signed-in account
// an access token belongs to (the accounts are the QQ app's answers, kept in memory).
package com.tencent.connect.auth;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class QQToken {
    private static final Map<String, JSONObject> ACCOUNTS = new HashMap<>();

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /** Records an answer of the QQ app: its access token now names that account. */
    public static synchronized void signedIn(JSONObject answer) {
        String token = answer.optString("access_token");
        if (!token.isEmpty()) {
            ACCOUNTS.put(token, answer);
        }
    }

    /** The account this token signs in, while the session is valid and the open id is its own; else null. */
    public synchronized JSONObject account() {
        if (!isSessionValid()) {
            return null;
        }
        JSONObject account = ACCOUNTS.get(accessToken);
        return account != null && openId.equals(account.optString("openid")) ? account : null;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresInSecs counts from now; a value that is not a number leaves the token expired. */
    public void setAccessToken(String accessToken, String expiresInSecs) {
        this.accessToken = accessToken;
        long secs;
        try {
            secs = Long.parseLong(expiresInSecs);
        } catch (NumberFormatException e) {
            secs = 0;
        }
        expiresAtMillis = System.currentTimeMillis() + secs * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && openId != null && !openId.isEmpty()
                && System.currentTimeMillis() < expiresAtMillis;
    }
}
