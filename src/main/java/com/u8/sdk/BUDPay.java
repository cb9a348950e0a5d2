package com.u8.sdk;

import org.json.JSONObject;

public class BUDPay implements IPay{

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams data) {
        try{

            // The game side gets only the order ID and product ID as JSON. No price or role data
            // is passed here.
            JSONObject jsobj = new JSONObject();
            jsobj.put("orderId", data.getOrderID());
            jsobj.put("productId", data.getProductId());
            // pass the order on to the game side, which handles the payment itself
            U8SDK.getInstance().onResult(-1001, jsobj.toString());

        }catch(Exception e){
            e.printStackTrace();
        }
    }


}
