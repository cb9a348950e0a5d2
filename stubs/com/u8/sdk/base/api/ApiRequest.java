// Stand-in for the U8 channel SDK's server request (com.u8.sdk.base.api.ApiRequest): an HTTP POST
// of form parameters to the U8 server (setting U8_SERVER_URL) plus the path, off the main thread.
// An answer {"state":1,...} is a success; any other state, or no answer, a failure.
package com.u8.sdk.base.api;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiRequest {

    /** No answer at all (the server could not be reached, or its answer was not JSON). */
    private static final int NO_ANSWER = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "u8-api");
        t.setDaemon(true);
        return t;
    });

    private final String path;
    private final Map<String, String> params;

    private ApiRequest(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }

    /** Answers on a background thread. */
    public void execute(final IResponseCallback callback) {
        final String url = U8SDK.getInstance().getSDKParams().getString("U8_SERVER_URL") + path;
        EXECUTOR.execute(() -> {
            JSONObject json;
            try {
                json = new JSONObject(post(url));
            } catch (Exception e) {
                Log.e("U8SDK", "request failed: " + url, e);
                callback.onFailed(NO_ANSWER, String.valueOf(e.getMessage()));
                return;
            }
            int state = json.optInt("state", NO_ANSWER);
            if (state == 1) {
                callback.onSuccess(json);
            } else {
                callback.onFailed(state, json.optString("msg"));
            }
        });
    }

    private String post(String url) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder {
        private final String path;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder(String path) {
            this.path = path;
        }

        /** A null value is sent as "". */
        public Builder addParam(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(path, params);
        }
    }
}
