// Stand-in for the Douyin open SDK's factory (com.bytedance.sdk.open.douyin.DouYinOpenApiFactory):
// the api for the calling Activity.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity);
    }
}
