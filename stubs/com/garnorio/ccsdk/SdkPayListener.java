// Stand-in for the CC SDK's pay listener (com.garnorio.ccsdk.SdkPayListener), as CCSDK implements it.
package com.garnorio.ccsdk;

public interface SdkPayListener {
    void onPayResult(int code, String msg, String game_info);
}
