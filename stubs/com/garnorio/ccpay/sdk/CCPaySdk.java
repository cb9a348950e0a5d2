// Stand-in for the CC SDK's entry point (com.garnorio.ccpay.sdk.CCPaySdk), a sign-in and billing
// service: a plain stand-in holding only the members CCSDK calls. Login answers a signed-in user,
// pay answers unpaid, exit asks to confirm first. The test hooks at the end let a test choose the
// next answers and see what reached the SDK.
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import java.util.UUID;

public class CCPaySdk {
    /** Pay answer codes, as CCSDK reads them. */
    public static final int PAY_SUCCESS = 200;
    public static final int PAY_FAIL = 201;
    public static final int PAY_UNKNOWN = 202;
    public static final int PAY_CANCEL = 203;
    /** The one account this stand-in signs in. */
    public static final String ACCOUNT_UID = "cc_10001";
    public static final String ACCOUNT_NAME = "cc_player";

    private static CCPaySdk instance;

    private SdkLogoutListener logoutListener;
    private SdkUser user;
    private PlayUserInfo lastPlayUserInfo;
    private String lastEvent;
    private AlertDialog exitDialog;
    private String nextLoginFail;
    private boolean nextLoginCancel;
    private int nextPayCode = PAY_CANCEL;

    public static synchronized CCPaySdk getInstance() {
        if (instance == null) {
            instance = new CCPaySdk();
        }
        return instance;
    }

    public void setOnLoginOutListener(SdkLogoutListener listener) {
        logoutListener = listener;
    }

    public void init(Context context) {
        lastEvent = "init";
    }

    public void onCreate(Context context) {
        lastEvent = "onCreate";
    }

    /** Nothing here needs a runtime permission: the request is granted at once. */
    public void requestPermission(int requestCode, OnPermissionsListener listener) {
        listener.onSuccess(requestCode);
    }

    public boolean isLogin() {
        return user != null;
    }

    /** Signs the account in with a new session token, unless a test asked for a failure or a cancel. */
    public void login(Context context, boolean showUi, SdkLoginListener listener) {
        if (nextLoginCancel) {
            nextLoginCancel = false;
            listener.onLoginCancel();
            return;
        }
        if (nextLoginFail != null) {
            String msg = nextLoginFail;
            nextLoginFail = null;
            listener.onLoginFail(msg);
            return;
        }
        SdkUser signedIn = new SdkUser();
        signedIn.uid = ACCOUNT_UID;
        signedIn.token = UUID.randomUUID().toString();
        signedIn.userName = ACCOUNT_NAME;
        user = signedIn;
        listener.onLoginSuccess(signedIn);
    }

    public void logout(Context context) {
        user = null;
        if (logoutListener != null) {
            logoutListener.onLoginOut();
        }
    }

    /** Asks the player to confirm; the listener runs only when the exit is confirmed. */
    public void exitApp(Activity activity, boolean showDialog, final SdkExitAppListener listener) {
        exitDialog = new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExitApp())
                .setNegativeButton("取消", null)
                .create();
        exitDialog.show();
    }

    public void dismissFloating(Context context) {
        lastEvent = "dismissFloating";
    }

    public void killApp(Context context) {
        lastEvent = "killApp";
    }

    public void submitExtraData(PlayUserInfo userInfo) {
        lastPlayUserInfo = userInfo;
    }

    /** Answers unpaid (cancelled) unless a test set the next answer code. */
    public void pay4OLGame(Context context, String orderId, String productId, String productName,
                           String money, String gameInfo, PlayUserInfo userInfo, SdkPayListener listener) {
        int code = nextPayCode;
        nextPayCode = PAY_CANCEL;
        String msg;
        switch (code) {
            case PAY_SUCCESS:
                msg = "paid";
                break;
            case PAY_FAIL:
                msg = "pay failed";
                break;
            case PAY_UNKNOWN:
                msg = "pay unknown";
                break;
            default:
                msg = "pay cancelled";
        }
        listener.onPayResult(code, msg, gameInfo);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        lastEvent = "onActivityResult";
    }

    public void onPause(Context context) {
        lastEvent = "onPause";
    }

    public void onResume(Context context) {
        lastEvent = "onResume";
    }

    public void onStop(Context context) {
        lastEvent = "onStop";
    }

    public void onStart(Context context) {
        lastEvent = "onStart";
    }

    public void onDestroy(Context context) {
        lastEvent = "onDestroy";
    }

    public void onRestart(Context context) {
        lastEvent = "onRestart";
    }

    public void handleIntent(Context context, Intent intent) {
        lastEvent = "handleIntent";
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lastEvent = "onConfigurationChanged";
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lastEvent = "onRequestPermissionsResult";
    }

    // ---- test hooks ----

    /** The next login fails with this message. */
    public void failNextLogin(String msg) {
        nextLoginFail = msg;
    }

    /** The next login is cancelled by the player. */
    public void cancelNextLogin() {
        nextLoginCancel = true;
    }

    /** The next pay answers this code (200 paid, 201 failed, 202 unknown, 203 cancelled). */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    /** The signed-in user, or null. */
    public SdkUser getUser() {
        return user;
    }

    public PlayUserInfo getLastPlayUserInfo() {
        return lastPlayUserInfo;
    }

    /** The last lifecycle call that reached the SDK. */
    public String getLastEvent() {
        return lastEvent;
    }

    /** The exit confirmation, once asked. */
    public AlertDialog getExitDialog() {
        return exitDialog;
    }
}
