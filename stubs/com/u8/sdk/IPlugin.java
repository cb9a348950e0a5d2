// Stand-in for the U8 channel SDK's plugin interface (com.u8.sdk.IPlugin): what every plugin answers.
package com.u8.sdk;

public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
