// Stand-in for the CC SDK's logout listener (com.garnorio.ccsdk.SdkLogoutListener), as CCSDK implements it.
package com.garnorio.ccsdk;

public interface SdkLogoutListener {
    void onLoginOut();
}
