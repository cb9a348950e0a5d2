/*
 * Routes U8 user calls to the CCSDK singleton, and initializes that SDK as soon as the adapter is
 * constructed.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class CCUser extends U8UserAdapter{

	private String[] supportedMethods = { "login", "switchLogin","logout","exit", "submitExtraData","queryAntiAddiction" };

	public CCUser(Activity context) {
        CCSDK.getInstance().initSDK();
	}
	
	@Override
	public void login() {
        CCSDK.getInstance().login();
	}

    @Override
    public void switchLogin() {
        // Switching accounts only logs out; the logout listener installed in initSDK then reports
        // onLogout to U8SDK.
        CCSDK.getInstance().logout();
    }

    @Override
    public void logout() {
        CCSDK.getInstance().logout();
    }

	@Override
	public void exit() {
        CCSDK.getInstance().exitSDK();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
        CCSDK.getInstance().submitExtraData(extraData);
	}


	@Override
	public void queryAntiAddiction() {
		 // Answers at once with fixed values and does not query the SDK.
		 U8SDK.getInstance().onResult(29, "18");
	}
	@Override
	public boolean isSupportMethod(String methodName){
		return Arrays.contain(supportedMethods, methodName);
	}
}
