// Stand-in for the U8 channel SDK's resource lookup (com.u8.sdk.utils.ResourceHelper): a name
// such as "R.string.u8_rn_tip_ok" is looked up by type and name in the app's package.
package com.u8.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class ResourceHelper {

    /** 0 when there is no such resource. */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.", 3);
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    /** "" when there is no such string. */
    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static View getView(Activity activity, String name) {
        return activity.findViewById(getIdentifier(activity, name));
    }

    public static View getViewByWindow(Window window, String name) {
        return window.findViewById(getIdentifier(window.getContext(), name));
    }
}
