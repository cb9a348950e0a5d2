// Stand-in for the U8 channel SDK's game-side front (com.u8.sdk.platform.U8Platform): starts U8SDK
// for the game Activity and maps its events onto the game's U8InitListener: 1/2 init; the token
// -> login 4, a failed one or code 5 -> login 5; 10/11/33/34 pay; 29 (query) / 27 (real-name
// form) with the age -> real-name (done when the age is over 0); logout; every other code as is.
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class U8Platform {

    private static U8Platform instance;
    private volatile PayParams currOrder;

    public static synchronized U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity context, final U8InitListener callback) {
        U8SDK.getInstance().init(context, new IU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 1:
                    case 2:
                        callback.onInitResult(code, msg == null ? "" : msg);
                        break;
                    case 5:
                        callback.onLoginResult(5, null);
                        break;
                    case 10:
                    case 11:
                    case 33:
                    case 34:
                        PayParams order = currOrder;
                        callback.onPayResult(code, order == null ? null : order.getOrderID());
                        break;
                    case 27:
                    case 29:
                        int age;
                        try {
                            age = Integer.parseInt(msg.trim());
                        } catch (Exception e) {
                            age = 0;
                        }
                        callback.onRealnameResult(new URealNameInfo(age > 0, age, code == 29));
                        break;
                    default:
                        callback.onResult(code, msg);
                }
            }

            @Override
            public void onLoginResult(String result) {
            }

            @Override
            public void onAuthResult(UToken userInfo) {
                if (userInfo != null && userInfo.isSuc()) {
                    callback.onLoginResult(4, userInfo);
                } else {
                    callback.onLoginResult(5, null);
                }
            }

            @Override
            public void onLogout() {
                callback.onLogout();
            }

            @Override
            public void onSwitchAccount() {
                callback.onLogout();
            }

            /** The channel switched to the account that is now logged in. */
            @Override
            public void onSwitchAccount(String result) {
                UToken token = U8SDK.getInstance().getUToken();
                if (token != null) {
                    callback.onSwitchAccount(token);
                } else {
                    callback.onLogout();
                }
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> list) {
                callback.onProductQueryResult(list);
            }

            @Override
            public void onRealNameResult(URealNameInfo info) {
                callback.onRealnameResult(info);
            }

            @Override
            public void onSinglePayResult(int code, U8Order order) {
                callback.onSinglePayResult(code, order);
            }
        });
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                callback.onDestroy();
            }
        });
    }

    public void login(Activity context) {
        U8User.getInstance().login();
    }

    public void logout() {
        U8User.getInstance().logout();
    }

    public void pay(Activity context, PayParams params) {
        currOrder = params;
        U8Pay.getInstance().pay(params);
    }

    public void submitExtraData(UserExtraData data) {
        U8User.getInstance().submitExtraData(data);
    }

    /** false when the channel has no real-name form of its own. */
    public boolean realNameRegister() {
        if (!U8User.getInstance().isSupport("realNameRegister")) {
            return false;
        }
        U8User.getInstance().realNameRegister();
        return true;
    }
}
