// Stand-in for the U8 channel SDK's game-side listener (com.u8.sdk.platform.U8InitListener): what
// U8Platform tells the game.
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {
    void onInitResult(int code, String msg);

    /** 4 with the token, or 5 with null. */
    void onLoginResult(int code, UToken result);

    void onSwitchAccount(UToken result);

    void onLogout();

    void onPayResult(int code, String orderID);

    void onSinglePayResult(int code, U8Order order);

    void onProductQueryResult(List<ProductQueryResult> result);

    void onRealnameResult(URealNameInfo info);

    void onResult(int code, String msg);

    void onDestroy();
}
