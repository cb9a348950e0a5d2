// Stand-in for the CC SDK's exit listener (com.garnorio.ccsdk.SdkExitAppListener), as CCSDK implements it.
package com.garnorio.ccsdk;

public interface SdkExitAppListener {
    void onExitApp();
}
