/*
 * Bridges U8SDK to CCPaySdk: initSDK reads the CC_FixedPay flag, forwards SDK logout and activity
 * lifecycle events, and initializes the SDK, while login, logout and exit forward to it and report
 * back as U8SDK result codes or login JSON. submitExtraData sends role data and keeps the last
 * successfully submitted record. pay builds a fresh role record from the order and borrows only
 * the creation and level-up timestamps from that kept record. initSDK is expected to run first,
 * since it sets fixedPay and initializes CCPaySdk before the other calls use it.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import org.json.JSONObject;

public class CCSDK {
    /**
     * Role data from the last successful submitExtraData; it stays null until then, and in that
     * case pay sends no timestamps.
     */
    private PlayUserInfo lastUserInfo;
    private static CCSDK instance;
    /**
     * When true, pay sends an empty amount instead of the order price; initSDK sets it once from
     * the CC_FixedPay parameter.
     */
    private boolean fixedPay = false;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares lastUserInfo and fixedPay.
     */
    public static CCSDK getInstance() {
        if (instance == null) {
            instance = new CCSDK();
        }

        return instance;
    }

    private CCSDK() {
    }

    /**
     * An exception from reading the parameters or from any SDK call below is caught and reported
     * as result code 2; otherwise code 1 is sent at the end.
     */
    public void initSDK(){
        try {
            SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
            fixedPay = sdkParams.getBoolean("CC_FixedPay");

            // A logout started by the SDK itself is passed on to U8SDK.onLogout.
            CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
                @Override
                public void onLoginOut() {
                    U8SDK.getInstance().onLogout();
                }
            });

            // Forwards activity results, lifecycle events, new intents, configuration changes and
            // permission results to CCPaySdk, using the current U8 context.
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onActivityResult(int requestCode, int resultCode,
                                             Intent data) {
                    CCPaySdk.getInstance().onActivityResult(U8SDK.getInstance().getContext(),requestCode
                            , resultCode, data);
                }

                @Override
                public void onPause() {
                    CCPaySdk.getInstance().onPause(U8SDK.getInstance().getContext());
                }

                @Override
                public void onResume() {
                    CCPaySdk.getInstance().onResume(U8SDK.getInstance().getContext());
                }

                @Override
                public void onStop() {
                    CCPaySdk.getInstance().onStop(U8SDK.getInstance().getContext());
                }

                @Override
                public void onStart() {
                    CCPaySdk.getInstance().onStart(U8SDK.getInstance().getContext());
                }

                @Override
                public void onDestroy() {
                    CCPaySdk.getInstance().onDestroy(U8SDK.getInstance().getContext());
                }

                @Override
                public void onRestart() {
                    CCPaySdk.getInstance().onRestart(U8SDK.getInstance().getContext());
                }

                @Override
                public void onNewIntent(Intent intent) {
                    CCPaySdk.getInstance().handleIntent(U8SDK.getInstance().getContext(),intent);
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    CCPaySdk.getInstance().onConfigurationChanged(newConfig);
                }

                @Override
                public void onRequestPermissionResult(int requestCode,
                                                      String[] permissions, int[] grantResults) {
                    CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });
            // init runs before onCreate; by this point the logout listener and the lifecycle
            // forwarding are already registered.
            CCPaySdk.getInstance().init(U8SDK.getInstance().getContext());
            CCPaySdk.getInstance().onCreate(U8SDK.getInstance().getContext());
            // The listener ignores the permission outcome, returns true from onShowTipDialog and
            // gives a null tip text; the success result below is sent without waiting for the
            // permission answer.
            CCPaySdk.getInstance().requestPermission(2000, new OnPermissionsListener() {
                @Override
                public void onSuccess(int requestCode) {
                }

                @Override
                public void onFail(int requestCode) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public boolean onShowTipDialog() {
                    return true;
                }

                @Override
                public String getPermissionTip() {
                    return null;
                }
            });
            U8SDK.getInstance().onResult(1,"init success");
        } catch (Exception e){
            e.printStackTrace();
            U8SDK.getInstance().onResult(2,"init failed");
        }
    }

    /**
     * A session that is still open in the SDK is logged out first, so each call starts a fresh
     * login; every failure path reports result code 5.
     */
    public void login(){
        try {
            if (CCPaySdk.getInstance().isLogin()) {
                CCPaySdk.getInstance().logout(U8SDK.getInstance().getContext());
            }
            CCPaySdk.getInstance().login(U8SDK.getInstance().getContext(), true, new SdkLoginListener() {

                @Override
                public void onLoginSuccess(SdkUser sdkUser) {
                    // Builds login JSON such as {"uid":"42","token":"t","username":"n"} and hands
                    // it to U8SDK; if building the JSON throws, code 5 is reported instead.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("uid",sdkUser.uid);
                        json.put("token",sdkUser.token);
                        json.put("username",sdkUser.userName);
                        U8SDK.getInstance().onLoginResult(json.toString());
                        CCPaySdk.getInstance().onResume(U8SDK.getInstance().getContext());
                    } catch (Exception e){
                        U8SDK.getInstance().onResult(5,"login failed");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoginFail(String s) {
                    U8SDK.getInstance().onResult(5,s);
                }

                @Override
                public void onLoginCancel() {
                    U8SDK.getInstance().onResult(5,"login cancel");
                }
            });
        }catch (Exception e){
            // Covers exceptions thrown while starting the login; the message is appended, giving
            // "login failed.null" when the exception has none.
            U8SDK.getInstance().onResult(5,"login failed." + e.getMessage());
            e.printStackTrace();
        }
    }

    public void logout(){
        CCPaySdk.getInstance().logout(U8SDK.getInstance().getContext());
    }

    /**
     * Shows the SDK's exit flow; the teardown below runs only if the SDK calls onExitApp.
     */
    public void exitSDK(){
        CCPaySdk.getInstance().exitApp(U8SDK.getInstance().getContext(), true, new SdkExitAppListener() {
            @Override
            public void onExitApp() {
                // The teardown runs in this order: hide the floating view, call killApp, finish
                // the U8 activity, then end the process with System.exit(0).
                CCPaySdk.getInstance().dismissFloating(U8SDK.getInstance().getContext());
                CCPaySdk.getInstance().killApp(U8SDK.getInstance().getContext());
                U8SDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
    }

    /*
     * 提交角色数据，并保存以供支付时使用
     */
    public void submitExtraData(UserExtraData data){
        // The record is built before the try block, and the gender is always sent as 1. An empty
        // role level becomes 0. A non-numeric level such as "12a" makes Integer.valueOf throw, so
        // nothing is submitted and lastUserInfo keeps its previous value.
        PlayUserInfo userInfo = new PlayUserInfo();
        try{
            int type = data.getDataType();
            //设置数据类型

        switch (type){
            // Only data types 2 to 5 are copied. For any other type setDataType is never called,
            // but the rest of the record is still filled in and submitted.
            case 2:
                userInfo.setDataType(2);
                break;
            case 3:
                userInfo.setDataType(3);
                break;
            case 4:
                userInfo.setDataType(4);
                break;
            case 5:
                userInfo.setDataType(5);
                break;
            }
            //设置服务器ID
            userInfo.setServerID(data.getServerID());
            //设置服务器名称
            userInfo.setServerName(data.getServerName());
            //设置游戏币数量
            userInfo.setMoneyNum(data.getMoneyNum());
            //设置性别
            userInfo.setRoleGender(1);
            //设置角色ID
            userInfo.setRoleID(data.getRoleID());
            //设置角色等级
            userInfo.setRoleLevel(TextUtils.isEmpty(data.getRoleLevel()) ? 0 : Integer.valueOf(data.getRoleLevel()));
            //设置角色名称
            userInfo.setRoleName(data.getRoleName());
            //设置VIP等级
            userInfo.setVip(data.getVip());
            //设置创建角色时间戳
            userInfo.setRoleCreateTime(data.getRoleCreateTime());
            //设置角色升级时间戳
            userInfo.setRoleLevelUpTime(data.getRoleLevelUpTime());

            CCPaySdk.getInstance().submitExtraData(userInfo);
            // Kept only once built and submitted, so a failed submit leaves the last good role.
            // pay reads only its two timestamps.
            lastUserInfo = userInfo;
        } catch (Exception e) {
            // Errors are only printed, and no result code is sent to U8SDK.
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including a non-numeric server ID, is reported as result code 11 with the
     * exception message.
     */
    public void pay(PayParams params){
        try {
            // Always sent as data type 4, with the role fields taken from the order and not from
            // lastUserInfo. An empty server ID becomes 0, "12" becomes 12, and the gender is fixed
            // at 1.
            PlayUserInfo mPlayUserInfo = new PlayUserInfo();
            mPlayUserInfo.setDataType(4);
            //设置服务器ID
            mPlayUserInfo.setServerID(TextUtils.isEmpty(params.getServerId()) ? 0 : Integer.valueOf(params.getServerId()));
            //设置服务器名称
            mPlayUserInfo.setServerName(params.getServerName());
            //设置游戏币数量
            mPlayUserInfo.setMoneyNum(params.getCoinNum());
            //设置性别
            mPlayUserInfo.setRoleGender(1);
            //设置角色ID
            mPlayUserInfo.setRoleID(params.getRoleId());
            //设置角色等级
            mPlayUserInfo.setRoleLevel(params.getRoleLevel());
            //设置角色名称
            mPlayUserInfo.setRoleName(params.getRoleName());
            //设置VIP等级
            mPlayUserInfo.setVip(params.getVip());
            // If submitExtraData has never succeeded, the two timestamps are left unset.
            if(lastUserInfo!=null){
                mPlayUserInfo.setRoleCreateTime(lastUserInfo.getRoleCreateTime());
                mPlayUserInfo.setRoleLevelUpTime(lastUserInfo.getRoleLevelUpTime());
            }

            // The price is turned into a string by concatenation, so an int price of 6 gives "6";
            // with fixedPay the amount is sent empty.
            String money = params.getPrice()+"";
            if(fixedPay){
                money = "";
            }
            Log.d("U8SDK","chongchong pay begin:"+params.getProductId());
            // The order ID is passed twice, as the order argument and again as the final string
            // argument.
            CCPaySdk.getInstance().pay4OLGame(U8SDK.getInstance().getContext(), params.getOrderID(), params.getProductId(), params.getProductName(), money, params.getOrderID(), mPlayUserInfo, new SdkPayListener() {
                @Override
                public void onPayResult(int code, String msg, String game_info) {
                    Log.d("U8SDK","pay result. code:" + code + ";msg:" + msg);
                    // Maps SDK codes to U8 results: 200 becomes 10, 201 becomes 11 with the SDK
                    // message, 202 becomes 34 and 203 becomes 33; any other code sends no result.
                    switch (code){
                        case 200:{
                            U8SDK.getInstance().onResult(10, "pay success");
                            break;
                        }
                        case 201:{
                            U8SDK.getInstance().onResult(11, msg);
                            break;
                        }
                        case 202:{
                            U8SDK.getInstance().onResult(34, "pay unknown");
                            break;
                        }
                        case 203:{
                            U8SDK.getInstance().onResult(33, "pay cancel");
                            break;
                        }
                    }
                }
            });
        }catch (Exception e){
            U8SDK.getInstance().onResult(11,e.getMessage());
            e.printStackTrace();
        }
    }

}
