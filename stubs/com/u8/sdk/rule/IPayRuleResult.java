// Stand-in for the U8 channel SDK's pay rule answer (com.u8.sdk.rule.IPayRuleResult).
package com.u8.sdk.rule;

import com.u8.sdk.PayParams;

public interface IPayRuleResult {
    void onResult(boolean allow, PayParams order);
}
