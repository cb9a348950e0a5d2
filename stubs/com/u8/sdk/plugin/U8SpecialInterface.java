// Stand-in for the U8 channel SDK's special-call front (com.u8.sdk.plugin.U8SpecialInterface):
// hands calls to the plugin that registered itself as the channel's special interface.
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.ISpecialInterface;
import com.u8.sdk.SDKParams;

public class U8SpecialInterface {

    private static U8SpecialInterface instance;
    private ISpecialInterface special;

    public static synchronized U8SpecialInterface getInstance() {
        if (instance == null) {
            instance = new U8SpecialInterface();
        }
        return instance;
    }

    public void setSpecialInterface(ISpecialInterface special) {
        this.special = special;
    }

    /** false when the channel has no special interface. */
    public boolean isFromGameCenter(Activity activity) {
        return special != null && special.isFromGameCenter(activity);
    }

    /** Dropped when the channel has no special interface. */
    public void callSpecailFunc(Activity context, String funName, SDKParams params) {
        if (special != null) {
            special.callSpecailFunc(context, funName, params);
        }
    }
}
