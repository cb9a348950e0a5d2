/*
 * Runs the SDK's own real-name flow. doRealName stores the user's token and asks IDCardApi about
 * that user. On the main thread, an unverified user or a failed query shows U8RealNameActivity,
 * while a verified user's age goes to the age-limit check. When AgeLimitManager allows entry, the
 * age is reported to U8SDK with result code 29. The stored userInfo is shared by the query and the
 * dialog, so doRealName must run before either.
 */
package com.u8.sdk.realname.api;

import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.api.IDCardApi;
import com.u8.sdk.realname.rule.AgeLimitManager;
import com.u8.sdk.realname.ui.U8RealNameActivity;
import com.u8.sdk.verify.UToken;

public class DefaultRealName {

    /**
     * Written by doRealName and read later inside main-thread runnables, hence volatile.
     */
    private volatile UToken userInfo;

    private DefaultRealName(){}

    private static DefaultRealName instance;

    public static DefaultRealName getInstance(){
        if (instance == null){
            instance = new DefaultRealName();
        }

        return instance;
    }

    /**
     * 查询当前账号实名信息
     */
    private void queryRealName(){
        IDCardApi.query(userInfo.getUserID(), new IApiListener<RealNameInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                // A failed query is handled like an unverified user, so the identity dialog is
                // shown.
                Log.e("U8SDK_UniRealName", "queryRealName failed. code:" + code + ";msg:"+ msg);
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callRealName();
                    }
                });
            }

            @Override
            public void onSuccess(final RealNameInfo data) {
                // Both outcomes move to the main thread because either may start the dialog
                // activity.
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!data.isVerified()) {
                            callRealName();
                        } else {
                            doAgeLimit(data.getAge());
                        }
                    }
                });
            }
        });
    }

    private final int MAX_RETRY_NUM = 3;
    private int retryNum = 0;
    private void retryQueryRealName(){
        // The count is checked before it is raised, so with MAX_RETRY_NUM at 3 queries run while
        // retryNum is 0 through 3, four in all; the shown code never resets it.
        if (retryNum > MAX_RETRY_NUM){
            return;
        }
        retryNum++;
        queryRealName();
    }

    public void doRealName(UToken userInfo){
        this.userInfo = userInfo;
        Log.d("U8SDK_UniRealName", "doRealName::userInfo ::" + userInfo.getUserID());
        queryRealName();
    }

    public void doAgeLimit(final int age) {

        // The age check uses the SDK's current token, not the stored userInfo.
        UToken uToken = U8SDK.getInstance().getUToken();
        if (uToken == null) {
            Log.e("U8SDK_UniRealName", "doAgeLimit failed. UToken is null");
            return;
        }

        AgeLimitManager.getInstance().checkAgeLimit(U8SDK.getInstance().getContext(),
                uToken.getUserID(), age, new AgeLimitManager.IAgeLimitCheckListener() {
            @Override
            public void onCheckResult(boolean canEnterGame) {
                Log.d("U8SDK_UniRealName", "checkAgeLimit result. can enter game:" + canEnterGame);
                if (canEnterGame){
                    // Only a permitted entry is reported; the age is sent as its decimal string,
                    // so 17 becomes "17".
                    U8SDK.getInstance().onResult(29, age + "");
                }
            }
        });
    }

    private void callRealName(){
        Log.d("U8SDK_UniRealName", "DefaultRealName callRealName..." + userInfo.getUserID());
        U8RealNameActivity.showDialog(U8SDK.getInstance().getContext(), userInfo);
    }
}
