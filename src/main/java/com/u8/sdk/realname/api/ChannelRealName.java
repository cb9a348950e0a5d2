/*
 * Runs real-name checks through the channel SDK via U8User. doRealName starts a channel query, and
 * results come back through onRealNameResult, which either opens the channel's registration UI or
 * passes a verified age to AgeLimitManager. Apart from its lazily created singleton the class
 * keeps no state, so each result is handled on its own.
 */
package com.u8.sdk.realname.api;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.realname.rule.AgeLimitManager;
import com.u8.sdk.realname.utils.Constants;
import com.u8.sdk.verify.UToken;

public class ChannelRealName {

    private ChannelRealName(){}

    private static ChannelRealName instance;

    public static ChannelRealName getInstance(){
        if (instance == null){
            instance = new ChannelRealName();
        }

        return instance;
    }

    /**
     * 查询当前账号实名信息
     */
    private void queryRealName(){
        // Nothing is returned here, so whatever the channel finds has to reach this class through
        // another call such as onRealNameResult.
        U8User.getInstance().queryAntiAddiction();
    }

    /**
     * 渠道 SDK UI 展示
     */
    private void callRealName(){
        // If the channel lacks realNameRegister, only a warning is logged and no registration UI
        // appears.
        if (isUISupport()){
            U8User.getInstance().realNameRegister();
        }else {
            Log.w("U8SDK_UniRealName", "curr channel don't provide realNameRegister api. will tip a toast");
        }
    }

    public boolean isQuerySupport(){
        return U8User.getInstance().isSupport("queryAntiAddiction");
    }

    public boolean isUISupport(){
        return U8User.getInstance().isSupport("realNameRegister");
    }

    /** SDK 层调用的渠道实名入口，通用与渠道直接查询和渠道 UI 展示两种方式
     *
     */
    public void doRealName(){
        queryRealName();
    }

    /** 年龄限制检查
     * @param age 已通过验证的用户年龄
     */
    private void doAgeLimit(int age) {
        UToken uToken = U8SDK.getInstance().getUToken();
        // Without a token there is no user ID to check, so the age check is skipped silently.
        if (uToken == null) {
            return;
        }
        AgeLimitManager.getInstance().checkAgeLimit(U8SDK.getInstance().getContext(),
                uToken.getUserID(), age, new AgeLimitManager.IAgeLimitCheckListener() {
                    @Override
                    public void onCheckResult(boolean canEnterGame) {
                        Log.d("U8SDK_UniRealName", "checkAgeLimit result. can enter game:" + canEnterGame);
                    }
                });
    }

    /** 渠道 SDK 实名结果返回，有查询和渠道 UI 展示两种方式
     * @param age 已通过验证的用户年龄
     */
    public void onRealNameResult(Constants.RealNameResultType type, int age){
        Log.d("U8SDK_UniRealName", "onRealNameResult.type:" + type + ";age:" + age);
        switch (type){
            case QUEYR_RESULT:
                // An age of zero or less is treated as unverified: for example, age 0 opens the
                // channel UI, while age 20 goes straight to the age check.
                if (age <= 0){
                    callRealName();
                }else {
                    doAgeLimit(age);
                }
                break;

            case UI_RESULT:
                // A UI result always goes to the age check, even when the age is zero or negative.
                doAgeLimit(age);
                break;

            default:
                break;
        }
    }
}
