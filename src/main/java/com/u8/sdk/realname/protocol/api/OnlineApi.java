/*
 * Wraps the server's user-online endpoints. query reads the age-limit state into an AgeLimitInfo,
 * while start, update and stop deal with an online session and each return an OnlineInfo. update
 * and stop send a sessionID alongside the uid. Every method is asynchronous: it builds an
 * ApiRequest, executes it with a callback, and reports to the listener, passing transport failures
 * through unchanged and using code 4 when the data object cannot be parsed.
 */
package com.u8.sdk.realname.protocol.api;

import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.realname.data.AgeLimitInfo;
import com.u8.sdk.realname.data.OnlineInfo;

import org.json.JSONObject;

public class OnlineApi {

    public static void query(Long uid, final IApiListener<AgeLimitInfo> listener){

        final IResponseCallback callback = new IResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }

            @Override
            public void onSuccess(JSONObject response) {

                // Unlike the session calls, only a missing data object fails here; every field has
                // a default, so any data object, even an empty one, yields an AgeLimitInfo.
                JSONObject dataJson = response.optJSONObject("data");
                if(dataJson == null){
                    listener.onFailed(4, "OnlineApi.query response parse failed");
                    return;
                }

                AgeLimitInfo info = new AgeLimitInfo();
                // optInt without a fallback returns 0 for a missing field, so limitState and
                // holiday are false unless the server sends 1.
                info.setLimitState(dataJson.optInt("limitState") == 1);
                info.setLimitLeftTimeSecs(dataJson.optLong("limitLeftTimeSecs", 0));
                info.setHoliday(dataJson.optInt("holiday") == 1);
                // optLong always yields a number, so monthTotalPay is never null on this path;
                // when the field is absent it is 0.
                info.setMonthTotalPay(dataJson.optLong("monthTotalPay", 0));
                listener.onSuccess(info);

            }
        };

        ApiRequest req = new ApiRequest.Builder("/inner/user/online/query")
                .addParam("uid", "" + uid)
                .build();
        req.execute(callback);
    }

    /**
     * Sends only the uid; the reply's OnlineInfo carries a sessionID, the same kind of value that
     * update and stop send.
     */
    public static void start(Long uid, final IApiListener<OnlineInfo> listener){

        final IResponseCallback callback = new IResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                OnlineInfo onlineInfo = parseOnlineResult(response);
                if(onlineInfo != null){
                    listener.onSuccess(onlineInfo);
                }else{
                    listener.onFailed(4, "OnlineApi.start response parse failed");
                }
            }
        };

        ApiRequest req = new ApiRequest.Builder("/inner/user/online/start")
                .addParam("uid", "" + uid)
                .build();
        req.execute(callback);
    }

    /**
     * Sends both uid and sessionID, and parses the reply with the same rules as start, so a reply
     * that lacks sessionID fails with code 4.
     */
    public static void update(Long uid, String sessionID, final IApiListener<OnlineInfo> listener){

        final IResponseCallback callback = new IResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                OnlineInfo onlineInfo = parseOnlineResult(response);
                if(onlineInfo != null){
                    listener.onSuccess(onlineInfo);
                }else{
                    listener.onFailed(4, "OnlineApi.update response parse failed");
                }
            }
        };

        ApiRequest req = new ApiRequest.Builder("/inner/user/online/update")
                .addParam("uid", "" + uid)
                .addParam("sessionID", sessionID)
                .build();
        req.execute(callback);
    }

    /**
     * Uses the same request shape as update; success still requires a full session object in the
     * reply.
     */
    public static void stop(Long uid, String sessionID, final IApiListener<OnlineInfo> listener){

        final IResponseCallback callback = new IResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                OnlineInfo onlineInfo = parseOnlineResult(response);
                if(onlineInfo != null){
                    listener.onSuccess(onlineInfo);
                }else{
                    listener.onFailed(4, "OnlineApi.stop response parse failed");
                }
            }
        };

        ApiRequest req = new ApiRequest.Builder("/inner/user/online/stop")
                .addParam("uid", "" + uid)
                .addParam("sessionID", sessionID)
                .build();
        req.execute(callback);
    }

    /**
     * uid and sessionID are required, because a missing one makes getString throw, and that
     * exception is caught and turned into null. A numeric uid is accepted since getString converts
     * it to text; for example 42 becomes "42" and then 42L. A missing currTimeStamp becomes 0.
     */
    public static OnlineInfo parseOnlineResult(JSONObject response){
        try{

            JSONObject data = response.optJSONObject("data");
            if(data == null){
                return null;
            }

            OnlineInfo onlineInfo = new OnlineInfo();
            onlineInfo.setUid(Long.parseLong(data.getString("uid")));
            onlineInfo.setSessionID(data.getString("sessionID"));
            onlineInfo.setCurrTimeStamp(data.optLong("currTimeStamp", 0));

            return onlineInfo;
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
