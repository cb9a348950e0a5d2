// Stand-in for the U8 channel SDK's core (com.u8.sdk.U8SDK). init reads the channel's settings
// from the assets file named by the System property "u8.config" (default u8_official.properties:
// U8_APPID, U8_CHANNEL, U8_SERVER_URL, U8_USER_PLUGIN, U8_PAY_PLUGIN, U8_PLUGINS and the plugins'
// own parameters) and creates the plugins; plugins report through onResult / onLoginResult /
// onLogout to every listener, and a login result is exchanged for the U8 server's token.
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class U8SDK {

    private static U8SDK instance;

    private final List<IU8SDKListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new CopyOnWriteArrayList<>();
    private Activity context;
    private SDKParams sdkParams = new SDKParams();
    private int appID;
    private int channel;
    private volatile UToken uToken;

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /**
     * Starts over for this Activity: drops the listeners, activity callbacks, pay rule, special
     * interface and token of an earlier start, registers the game side's listener first (plugins
     * report while they are created), reads the settings and creates the user plugin (constructor
     * taking the Activity), the pay plugin and the other plugins (no-argument constructors).
     * A failure is reported as code 2.
     */
    public void init(Activity context, IU8SDKListener gameSideListener) {
        this.context = context;
        listeners.clear();
        activityCallbacks.clear();
        uToken = null;
        U8Pay.getInstance().setPayRule(null);
        U8SpecialInterface.getInstance().setSpecialInterface(null);
        U8User.getInstance().init(null);
        U8Pay.getInstance().init(null);
        listeners.add(gameSideListener);
        try {
            Properties settings = new Properties();
            try (InputStream in = context.getAssets().open(System.getProperty("u8.config", "u8_official.properties"))) {
                settings.load(in);
            }
            sdkParams = new SDKParams();
            for (String key : settings.stringPropertyNames()) {
                sdkParams.put(key, settings.getProperty(key).trim());
            }
            appID = sdkParams.getInt("U8_APPID");
            channel = sdkParams.getInt("U8_CHANNEL");
            String user = sdkParams.getString("U8_USER_PLUGIN");
            if (user != null && !user.isEmpty()) {
                U8User.getInstance().init((IUser) Class.forName(user).getConstructor(Activity.class).newInstance(context));
            }
            String pay = sdkParams.getString("U8_PAY_PLUGIN");
            if (pay != null && !pay.isEmpty()) {
                U8Pay.getInstance().init((IPay) Class.forName(pay).getConstructor().newInstance());
            }
            String others = sdkParams.getString("U8_PLUGINS");
            for (String plugin : others == null ? new String[0] : others.split(",")) {
                if (!plugin.trim().isEmpty()) {
                    Class.forName(plugin.trim()).getConstructor().newInstance();
                }
            }
        } catch (Exception e) {
            Log.e("U8SDK", "init failed", e);
            onResult(2, "init failed: " + e);
        }
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getCurrChannel() {
        return channel;
    }

    public int getAppID() {
        return appID;
    }

    public Activity getContext() {
        return context;
    }

    /** The token of the last successful login, or null. */
    public UToken getUToken() {
        return uToken;
    }

    public void setSDKListener(IU8SDKListener listener) {
        listeners.add(listener);
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    /** At once when called on the main thread, else posted to it. */
    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void onResult(int code, String msg) {
        for (IU8SDKListener l : listeners) {
            l.onResult(code, msg);
        }
    }

    public void onLogout() {
        for (IU8SDKListener l : listeners) {
            l.onLogout();
        }
    }

    /**
     * A channel login's result (JSON with the channel's "uid"): to every listener, then the U8
     * server's token for it (/user/getToken) to every listener's onAuthResult on the main thread.
     */
    public void onLoginResult(String result) {
        for (IU8SDKListener l : listeners) {
            l.onLoginResult(result);
        }
        new ApiRequest.Builder("/user/getToken")
                .addParam("channelID", "" + channel)
                .addParam("appID", "" + appID)
                .addParam("extension", result)
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        Log.e("U8SDK", "get token failed. code:" + code + ";msg:" + message);
                        onAuthResult(new UToken());
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        UToken token = new UToken();
                        try {
                            JSONObject d = response.getJSONObject("data");
                            if (d.optBoolean("success")) {
                                token = new UToken(d.getLong("userID"), d.optString("sdkUserID"), d.optString("username"),
                                        d.optString("sdkUserName"), d.optString("token"), d.optString("timestamp"),
                                        d.optBoolean("newAccount"));
                            }
                        } catch (Exception e) {
                            Log.e("U8SDK", "get token: bad answer", e);
                        }
                        onAuthResult(token);
                    }
                });
    }

    private void onAuthResult(final UToken token) {
        runOnMainThread(() -> {
            uToken = token.isSuc() ? token : null;
            for (IU8SDKListener l : listeners) {
                l.onAuthResult(token);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback c : activityCallbacks) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        for (IActivityCallback c : activityCallbacks) {
            c.onPause();
        }
    }

    public void onResume() {
        for (IActivityCallback c : activityCallbacks) {
            c.onResume();
        }
    }

    public void onStart() {
        for (IActivityCallback c : activityCallbacks) {
            c.onStart();
        }
    }

    public void onStop() {
        for (IActivityCallback c : activityCallbacks) {
            c.onStop();
        }
    }

    public void onDestroy() {
        for (IActivityCallback c : activityCallbacks) {
            c.onDestroy();
        }
    }

    public void onRestart() {
        for (IActivityCallback c : activityCallbacks) {
            c.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback c : activityCallbacks) {
            c.onNewIntent(intent);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback c : activityCallbacks) {
            c.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
