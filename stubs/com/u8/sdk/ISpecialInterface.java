// Stand-in for the U8 channel SDK's special interface (com.u8.sdk.ISpecialInterface): the
// channel-specific calls a user plugin may offer besides login.
package com.u8.sdk;

import android.app.Activity;

public interface ISpecialInterface {
    String getOtherChannel(Activity act);

    boolean isFromGameCenter(Activity activity);

    void showGameCenter(Activity activity);

    void showPostDetail(Activity activity, String postType, String postId);

    void performFeature(Activity activity, String feature);

    void callSpecailFunc(Activity context, String funName, SDKParams params);
}
