// Stand-in for the Douyin open SDK's authorization model
// (com.bytedance.sdk.open.aweme.authorize.model.Authorization): the request the app sends and the
// answer the Douyin app gives back (as intent extras, toBundle / Response(Bundle)).
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

public class Authorization {

    public static class Request {
        public String scope;
    }

    public static class Response {
        public static final String KEY_ERROR_CODE = "_douyin_auth_error_code";
        private static final String KEY_ERROR_MSG = "_douyin_auth_error_msg";
        private static final String KEY_AUTH_CODE = "_douyin_auth_code";

        /** 0 granted; anything else (e.g. -2 cancelled) is not. */
        public int errorCode;
        public String errorMsg;
        public String authCode;

        public Response() {
        }

        public Response(Bundle bundle) {
            errorCode = bundle.getInt(KEY_ERROR_CODE);
            errorMsg = bundle.getString(KEY_ERROR_MSG);
            authCode = bundle.getString(KEY_AUTH_CODE);
        }

        public boolean isSuccess() {
            return errorCode == 0;
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_ERROR_CODE, errorCode);
            bundle.putString(KEY_ERROR_MSG, errorMsg);
            bundle.putString(KEY_AUTH_CODE, authCode);
        }
    }
}
