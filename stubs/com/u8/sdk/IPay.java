// Stand-in for the U8 channel SDK's pay plugin interface (com.u8.sdk.IPay).
package com.u8.sdk;

public interface IPay extends IPlugin {
    void pay(PayParams data);
}
