// Stand-in for the Douyin open SDK's api (what DouYinOpenApiFactory.create gives), the members the
// app calls. A plain sign-in stand-in: the installed check asks the package manager; authorize opens
// the Douyin app with the request; the Douyin app answers with an intent to the caller's
// .douyinapi.DouYinEntryActivity, whose extras are an Authorization.Response, read by handleIntent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class DouYinOpenApi {
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static final String ACTION_AUTHORIZE = "com.ss.android.ugc.aweme.action.AUTHORIZE";
    private static final String ENTRY_ACTIVITY = ".douyinapi.DouYinEntryActivity";

    /** Told of the Douyin app's answer. */
    public interface EventHandler {
        void onResp(Authorization.Response response);
    }

    private final Activity activity;

    DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the Douyin app's authorization; false when it could not be opened. */
    public boolean authorize(Authorization.Request request) {
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(DOUYIN_PACKAGE)
                .putExtra("scope", request.scope)
                .putExtra("caller_package", activity.getPackageName())
                .putExtra("caller_entry", activity.getPackageName() + ENTRY_ACTIVITY);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Hands the Douyin app's answer in the intent to the handler; false when the intent holds none. */
    public boolean handleIntent(Intent intent, EventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(Authorization.Response.KEY_ERROR_CODE) || handler == null) {
            return false;
        }
        handler.onResp(new Authorization.Response(extras));
        return true;
    }
}
