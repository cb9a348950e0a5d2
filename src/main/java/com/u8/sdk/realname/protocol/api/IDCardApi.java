/*
 * Calls the ID-card endpoints for a user: query reads the stored real-name state, and verify
 * submits a name and ID number. Each JSON reply is turned into a RealNameInfo for the caller's
 * listener. Transport failures pass their code and message straight through, while a reply without
 * a usable data object is reported as failure code 4.
 */
package com.u8.sdk.realname.protocol.api;

import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.RealNameInfo;

import org.json.JSONObject;

public class IDCardApi {

    public static void query(Long uid, final IApiListener<RealNameInfo> listener){

        final IResponseCallback callback = new IResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                RealNameInfo info = parseIDCardResult(response);
                if(info != null){
                    listener.onSuccess(info);
                }else{
                    listener.onFailed(4, "IDCardApi.query response parse failed");
                }
            }
        };

        // The uid is sent as text; "" + uid turns a null uid into the string "null".
        ApiRequest req = new ApiRequest.Builder("/inner/idcard/query")
                .addParam("uid", "" + uid)
                .build();
        req.execute(callback);
    }

    /**
     * realName and idCard must be non-null, since both are trimmed before sending to drop
     * surrounding spaces.
     */
    public static void verify(Long uid, String realName, String idCard, final IApiListener<RealNameInfo> listener){

        final IResponseCallback callback = new IResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                RealNameInfo info = parseIDCardResult(response);
                if(info != null){
                    listener.onSuccess(info);
                }else{
                    listener.onFailed(4, "IDCardApi.verify response parse failed");
                }
            }
        };

        ApiRequest req = new ApiRequest.Builder("/inner/idcard/verify")
                .addParam("uid", "" + uid)
                .addParam("name", realName.trim())
                .addParam("idCard", idCard.trim())
                .build();
        req.execute(callback);
    }

    /**
     * Returns null when data is missing, or when uid is absent or not a number; the exception is
     * caught and logged. getString also accepts a numeric uid and converts it to text before
     * parsing. The flags count as true only for 1, and a missing age becomes 0.
     */
    private static RealNameInfo parseIDCardResult(JSONObject response){

        try{
            JSONObject data = response.optJSONObject("data");
            if(data == null){
                return null;
            }

            RealNameInfo info = new RealNameInfo();
            info.setUid(Long.parseLong(data.getString("uid")));
            info.setVerified(data.optInt("verified", 0) == 1);
            info.setAge(data.optInt("age", 0));
            info.setLimitState(data.optInt("limitState", 0) == 1);

            return info;
        }catch (Exception e){
            Log.e("U8SDK", "parseIDCardResult failed. response parse failed with exception.", e);
            e.printStackTrace();
        }
        return null;
    }
}
