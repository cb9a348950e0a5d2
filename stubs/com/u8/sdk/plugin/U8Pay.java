// Stand-in for the U8 channel SDK's pay front (com.u8.sdk.plugin.U8Pay): the pay rule checks an
// order first (refused -> code 11), then the U8 server gives its order id (/pay/getOrderID, price
// in cents), set on the order, and the channel's pay plugin takes it on the main thread.
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.rule.IPayRule;
import com.u8.sdk.rule.IPayRuleResult;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

public class U8Pay {

    private static final int PAY_FAILED = 11;

    private static U8Pay instance;
    private IPay plugin;
    private IPayRule payRule;

    public static synchronized U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    /** The pay plugin U8SDK created from the settings, or null. */
    public void init(IPay plugin) {
        this.plugin = plugin;
    }

    public void setPayRule(IPayRule payRule) {
        this.payRule = payRule;
    }

    public void pay(PayParams params) {
        final IPay payPlugin = plugin;
        if (payPlugin == null) {
            U8SDK.getInstance().onResult(PAY_FAILED, "no pay plugin");
            return;
        }
        if (payRule == null) {
            requestOrder(payPlugin, params);
            return;
        }
        payRule.check(params, new IPayRuleResult() {
            @Override
            public void onResult(boolean allow, PayParams order) {
                if (allow) {
                    requestOrder(payPlugin, order);
                } else {
                    U8SDK.getInstance().onResult(PAY_FAILED, "refused by the pay rule");
                }
            }
        });
    }

    private void requestOrder(final IPay payPlugin, final PayParams params) {
        UToken user = U8SDK.getInstance().getUToken();
        new ApiRequest.Builder("/pay/getOrderID")
                .addParam("userID", "" + (user == null ? 0 : user.getUserID()))
                .addParam("productID", params.getProductId())
                .addParam("price", "" + params.getPrice() * 100L)
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        U8SDK.getInstance().onResult(PAY_FAILED, message);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        String orderID = data == null ? "" : data.optString("orderID");
                        if (orderID.isEmpty()) {
                            onFailed(PAY_FAILED, "no order id");
                            return;
                        }
                        params.setOrderID(orderID);
                        U8SDK.getInstance().runOnMainThread(() -> payPlugin.pay(params));
                    }
                });
    }
}
