/*
 * Singleton that hands login to the game side and turns the uid the game reports back into a JSON
 * login result for U8SDK; login sends the request, and handleGameLoginResult, reached through
 * BUDUser, completes it.
 */
package com.u8.sdk;

import org.json.JSONObject;

public class BUDSDK {

	public static BUDSDK instance;

	public static BUDSDK getInstance() {
		if (instance == null) {
			instance = new BUDSDK();
		}

		return instance;
	}

	public void handleGameLoginResult(SDKParams params) {

		try {

			JSONObject jsobj = new JSONObject();
			jsobj.put("uid", params.getString("uid"));

			U8SDK.getInstance().onLoginResult(jsobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void login() {
		// the game performs the login and reports back through "bud_login_result"
		U8SDK.getInstance().onResult(-1000, "");
	}

	
}
