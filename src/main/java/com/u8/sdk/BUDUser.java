/*
 * Adapts the U8 user interface to BUDSDK: login and switchLogin both start the game-side login.
 * Because the constructor registers this object as the special interface, a later callSpecailFunc
 * named bud_login_result carries the uid back to BUDSDK to finish that login.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.utils.Arrays;

public class BUDUser extends U8UserAdapter implements ISpecialInterface {

	private String[] supportedMethods = { "login", "switchLogin" };

	public BUDUser(Activity context) {
		U8SpecialInterface.getInstance().setSpecialInterface(this);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		BUDSDK.getInstance().login();
	}

	@Override
	public void switchLogin() {
		BUDSDK.getInstance().login();
	}

	@Override
	public String getOtherChannel(Activity act) {

		return null;

	}

	@Override
	public boolean isFromGameCenter(Activity activity) {
		return false;
	}

	@Override
	public void showGameCenter(Activity activity) {
	}

	@Override
	public void showPostDetail(Activity activity, String postType, String postId) {
	}

	@Override
	public void performFeature(Activity activity, String feature) {
	}

	@Override
	public void callSpecailFunc(Activity context, String funName,
			SDKParams params) {
		// The name match ignores case, so "BUD_LOGIN_RESULT" also completes the login; any other
		// function name is ignored.
		if ("bud_login_result".equalsIgnoreCase(funName)) {
			BUDSDK.getInstance().handleGameLoginResult(params);
		}
	}

}
