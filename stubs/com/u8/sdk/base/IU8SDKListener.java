// Stand-in for the U8 channel SDK's listener (com.u8.sdk.base.IU8SDKListener): what U8SDK tells
// every listener that a plugin or the game side registered.
package com.u8.sdk.base;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface IU8SDKListener {
    /** A plugin's result code with its message, e.g. 1 init done, 5 login failed, 10 paid. */
    void onResult(int code, String msg);

    /** A channel login's result, before the U8 server's token. */
    void onLoginResult(String result);

    /** The U8 server's token for the login (a failed one when !isSuc()), on the main thread. */
    void onAuthResult(UToken userInfo);

    void onLogout();

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onRealNameResult(URealNameInfo info);

    void onSinglePayResult(int code, U8Order order);
}
