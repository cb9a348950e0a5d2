package com.u8.sdk.realname.utils;

/**
 * Kinds used by the real-name plugin.
 */
public class Constants {

    /**
     * Which flow checks the real name: the plugin's own form (DEFAULT) or the channel's SDK (CHANNEL).
     */
    public enum RealNameType {
        DEFAULT,
        CHANNEL
    }

    /**
     * Where a channel real-name result comes from: the channel's query (code 29) or its UI (code 27).
     */
    public enum RealNameResultType {
        QUEYR_RESULT,
        UI_RESULT
    }
}
