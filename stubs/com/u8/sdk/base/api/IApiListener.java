// Stand-in for the U8 channel SDK's typed API answer (com.u8.sdk.base.api.IApiListener).
package com.u8.sdk.base.api;

public interface IApiListener<T> {
    void onFailed(int code, String msg);

    void onSuccess(T data);
}
