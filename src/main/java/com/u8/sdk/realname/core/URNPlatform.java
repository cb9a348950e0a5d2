/*
 * Hooks into U8SDK callbacks so that each successful login triggers a real-name check, sent either
 * to the channel's own real-name flow or to the default one. init registers the SDK listener.
 * onAuthResult picks the route from whether the channel supports querying, then posts
 * checkRealName to the main thread. checkRealName stores the user and runs doCheckRealName at once
 * or after a configured delay. The chosen type and the logged-in user are shared instance state,
 * and onResult forwards channel results only while the channel route is active.
 */
package com.u8.sdk.realname.core;

import android.os.Handler;

import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.api.ChannelRealName;
import com.u8.sdk.realname.api.DefaultRealName;
import com.u8.sdk.realname.utils.Constants;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class URNPlatform {

    private static final String TAG = "U8SDK";
    private static URNPlatform instance = null;

    /**
     * Stays null until the first onAuthResult, then is overwritten on every auth result, so
     * onResult and doCheckRealName follow the latest one.
     */
    private Constants.RealNameType realNameType;
    private UToken currLoginedUser; //当前登录的用户

    private URNPlatform(){}

    public static URNPlatform getInstance(){
        if(instance == null){
            instance = new URNPlatform();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(){
        // Only exceptions thrown while registering the callbacks are caught here; the listener
        // methods run later, outside this try.
        try{

            //第一步是添加SDK回调
            U8SDK.getInstance().setSDKListener(new IU8SDKListener(){

                @Override
                public void onAuthResult(final UToken userInfo) {

                    // The route is decided before the success check below, so a failed login still
                    // updates realNameType.
                    if(ChannelRealName.getInstance().isQuerySupport()){
                        realNameType = Constants.RealNameType.CHANNEL;
                    }else{
                        realNameType = Constants.RealNameType.DEFAULT;
                    }

                    Log.d("U8SDK_UniRealName", "URNPlatform curr realNameType:" + realNameType);

                    if(userInfo == null || !userInfo.isSuc()){
                        Log.w(TAG, "login failed. skip real name check.");
                        return;
                    }
                    Log.d(TAG, "onAuthResult called. begin to check real name in UniRealName plugin." + userInfo.getUserID());
                    // checkRealName runs on the thread runOnMainThread dispatches to, and the
                    // Handler it may create for the delay binds to that thread.
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            checkRealName(userInfo);
                        }
                    });
                }

                @Override
                public void onLoginResult(String result) {
                }

                @Override
                public void onLogout() {
                }

                @Override
                public void onProductQueryResult(List<ProductQueryResult> list) {
                }

                @Override
                public void onRealNameResult(URealNameInfo info) {
                }

                @Override
                public void onResult(int code, String msg) {

                    // Before any auth result realNameType is null, so results are ignored until a
                    // login has chosen the channel route.
                    if(realNameType != Constants.RealNameType.CHANNEL){
                        return;
                    }

                    switch (code){
                        //实名认证结果回调
                        case 27:
                        {
                            // msg carries the numeric result as text; for example "1" becomes
                            // result 1 and is passed on with UI_RESULT.
                            int result = Integer.valueOf(msg);
                            ChannelRealName.getInstance().onRealNameResult(Constants.RealNameResultType.UI_RESULT, result);
                        }
                        break;
                        //实名信息查询回调
                        case 29:
                        {
                            // Parsed the same way as the UI result but forwarded as a query
                            // result; control then falls into the default branch, which only
                            // breaks.
                            int result = Integer.valueOf(msg);
                            ChannelRealName.getInstance().onRealNameResult(Constants.RealNameResultType.QUEYR_RESULT, result);
                        }
                        default:
                            break;
                    }
                }

                @Override
                public void onSinglePayResult(int code, U8Order order) {
                }

                @Override
                public void onSwitchAccount() {
                }

                @Override
                public void onSwitchAccount(String result) {
                }

            });

            //设置Activity生命周期回调
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

                @Override
                public void onPause() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onResume() {
                }

            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 实名检测
     */
    private void checkRealName(final UToken userInfo){

        try{
            // Stored before any delay so that doCheckRealName and getUserID see this user even
            // when the check runs later.
            this.currLoginedUser = userInfo;
            // The boxed Integer may be null when the parameter is absent; null is treated as no
            // delay.
            Integer delaySecs = U8SDK.getInstance().getSDKParams().getInt("URN_TRIGGER_DELAY_SECS");
            if(delaySecs == null){
                delaySecs = 0;
            }
            if(delaySecs > 0){
                Log.d("U8SDK_UniRealName", "will do check real name after " + delaySecs + " seconds.");
                // new Handler() uses the current thread's Looper; for example a value of 3 waits 3
                // * 1000 = 3000 ms before the check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doCheckRealName();
                    }
                }, delaySecs * 1000);
            }else{
                this.doCheckRealName();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The default route receives the stored user, while the channel route takes no arguments. It
     * relies on onAuthResult having set realNameType.
     */
    private void doCheckRealName(){
        try{
            Log.d("U8SDK_UniRealName", "begin do real name in UniRealName plugin. curr real name type:" + realNameType);
            switch(realNameType){
                case DEFAULT:
                    DefaultRealName.getInstance().doRealName(currLoginedUser);
                    break;
                case CHANNEL:
                    ChannelRealName.getInstance().doRealName();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public UToken getCurrLoginedUser(){
        return currLoginedUser;
    }

    /**
     * Reads the user last stored by checkRealName, so it needs a successful login first; until
     * then currLoginedUser is null.
     */
    public Long getUserID(){
        return currLoginedUser.getUserID();
    }
}
