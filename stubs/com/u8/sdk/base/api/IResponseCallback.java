// Stand-in for the U8 channel SDK's raw API answer (com.u8.sdk.base.api.IResponseCallback).
package com.u8.sdk.base.api;

import org.json.JSONObject;

public interface IResponseCallback {
    void onFailed(int code, String message);

    void onSuccess(JSONObject response);
}
