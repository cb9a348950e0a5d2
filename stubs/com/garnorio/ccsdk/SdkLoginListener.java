// Stand-in for the CC SDK's login listener (com.garnorio.ccsdk.SdkLoginListener), as CCSDK implements it.
package com.garnorio.ccsdk;

public interface SdkLoginListener {
    void onLoginSuccess(SdkUser sdkUser);

    void onLoginFail(String msg);

    void onLoginCancel();
}
