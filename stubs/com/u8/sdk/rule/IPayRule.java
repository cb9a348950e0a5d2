// Stand-in for the U8 channel SDK's pay rule (com.u8.sdk.rule.IPayRule): checks an order before
// U8Pay asks the U8 server for its order id.
package com.u8.sdk.rule;

import com.u8.sdk.PayParams;

public interface IPayRule {
    void check(PayParams orderInfo, IPayRuleResult result);
}
