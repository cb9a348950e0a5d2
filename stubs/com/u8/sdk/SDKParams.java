// Stand-in for the U8 channel SDK's parameter map (com.u8.sdk.SDKParams): the channel's settings,
// or the parameters of a special call, as text.
package com.u8.sdk;

import java.util.HashMap;

public class SDKParams extends HashMap<String, String> {

    public String getString(String key) {
        return get(key);
    }

    /** null when the key is missing or not a whole number. */
    public Integer getInt(String key) {
        try {
            return Integer.valueOf(get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** true only for "true" (any case). */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(get(key));
    }
}
