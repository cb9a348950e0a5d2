// Stand-in for the U8 channel SDK's login token (com.u8.sdk.verify.UToken): the U8 server's
// answer to a channel login, or a failed one.
package com.u8.sdk.verify;

/**
 * Login result: the no-argument constructor leaves suc false, userID 0 and strings empty; the
 * other sets every field and suc true.
 */
public class UToken {
    private boolean suc;
    private long userID;
    private String sdkUserID = "";
    private String userName = "";
    private String sdkUsername = "";
    private String token = "";
    private String timestamp = "";
    private boolean newAccount;

    /** A failed login. */
    public UToken() {
    }

    public UToken(long userID, String sdkUserID, String userName, String sdkUsername, String token,
                  String timestamp, boolean newAccount) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.userName = userName;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.timestamp = timestamp;
        this.newAccount = newAccount;
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUserName() {
        return userName;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isNewAccount() {
        return newAccount;
    }
}
