/*
 * Plugin entry that sets up the URNPlatform singleton when built and reports every method name as
 * supported.
 */
package com.u8.sdk.realname;

import com.u8.sdk.IPlugin;
import com.u8.sdk.realname.core.URNPlatform;

/**
 * 游戏统一实名
 */
public class UniRealName implements IPlugin {

    public UniRealName() {
        URNPlatform.getInstance().init();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
