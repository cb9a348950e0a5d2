// Stand-in for the U8 channel SDK's user front (com.u8.sdk.plugin.U8User): hands each call to the
// channel's user plugin when the plugin supports it.
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

public class U8User {

    private static U8User instance;
    private IUser plugin;

    public static synchronized U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    /** The user plugin U8SDK created from the settings, or null. */
    public void init(IUser plugin) {
        this.plugin = plugin;
    }

    public boolean isSupport(String method) {
        return plugin != null && plugin.isSupportMethod(method);
    }

    public void login() {
        if (isSupport("login")) {
            plugin.login();
        }
    }

    /** A channel without a logout of its own has nothing to end: it is logged out at once. */
    public void logout() {
        if (isSupport("logout")) {
            plugin.logout();
        } else {
            U8SDK.getInstance().onLogout();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (isSupport("submitExtraData")) {
            plugin.submitExtraData(extraData);
        }
    }

    public void queryAntiAddiction() {
        if (isSupport("queryAntiAddiction")) {
            plugin.queryAntiAddiction();
        }
    }

    public void realNameRegister() {
        if (isSupport("realNameRegister")) {
            plugin.realNameRegister();
        }
    }
}
