package com.u8.sdk;

public class CCPay implements IPay{

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams data) {
        // The order, with its U8 order ID, goes to the CC SDK; its answer comes back as a pay code.
        CCSDK.getInstance().pay(data);
    }

}
