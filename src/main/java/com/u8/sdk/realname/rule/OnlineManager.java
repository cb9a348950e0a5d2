/*
 * Reports a user's play session to the server. startGame opens a session, a timer then uploads
 * every five minutes while the user plays, and stopGame closes the session. Each server reply
 * replaces the stored session info, so later uploads and the stop call send the latest session ID,
 * or an empty string if none has arrived. stopGame reads the user set by startGame, so startGame
 * must come first.
 */
package com.u8.sdk.realname.rule;

import android.app.Activity;

import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.OnlineInfo;
import com.u8.sdk.realname.protocol.api.OnlineApi;
import com.u8.sdk.verify.UToken;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineManager {

	private static OnlineManager instance;
	private volatile Timer onlineTimer;
	private volatile OnlineInfo currOnlineInfo;
	private volatile UToken user;
	/**
	 * Cleared by stopGame, so a start reply that arrives late does not begin uploads.
	 */
	private volatile boolean playing;
	
	private OnlineManager(){
		onlineTimer = new Timer();
	}
	
	public static OnlineManager getInstance(){
		if(instance == null){
			instance = new OnlineManager();
		}
		return instance;
	}
	
	private void startOnlineTimeClock(){
		// Cancels any earlier timer so only one upload loop runs.
		stopOnlineTimeClock();
		Log.d("U8SDK_UniRealName", "begin start local online timer to check online time.");
		try {
			onlineTimer = new Timer();
			onlineTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread. The first upload comes 300000 ms after the start,
					// not at once.
					OnlineApi.update(user.getUserID(), currOnlineInfo == null ? "" : currOnlineInfo.getSessionID(), new IApiListener<OnlineInfo>() {
						@Override
						public void onFailed(int code, String msg) {
							Log.e("U8SDK_UniRealName", "online time timer upload failed.code:" + code + ";msg:" + msg);
						}
						
						@Override
						public void onSuccess(OnlineInfo data) {
							currOnlineInfo = data;
						}
					});
				}
			}, 5 * 60 * 1000, 5 * 60 * 1000);//upload every 5 min
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopOnlineTimeClock(){
		
		Log.d("U8SDK_UniRealName", "begin stop local online timer.");
		if(onlineTimer != null){
			try {
				onlineTimer.cancel();
				onlineTimer.purge();
				// Cleared because a cancelled Timer cannot be scheduled again.
				onlineTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void startGame(Activity context, UToken user){
		if(context == null || user == null)return;
		this.user = user;
		playing = true;
		OnlineApi.start(this.user.getUserID(), new IApiListener<OnlineInfo>() {
			@Override
			public void onFailed(int code, String msg) {
				Log.e("U8SDK_UniRealName", "startGame failed.code:" + code + ";msg:" + msg);
			}
			
			@Override
			public void onSuccess(OnlineInfo data) {
				currOnlineInfo = data;
				// The timer starts only after the server accepts the start, and only if stopGame
				// has not come first. A failed start means no uploads are made.
				if(playing){
					startOnlineTimeClock();
				}
			}
		});
		
	}
	
	public void stopGame(){
		Log.d("U8SDK_UniRealName", "OnlineManager stopGame.");
		// Set before the timer is stopped, so a pending start reply sees it and starts nothing.
		playing = false;
		stopOnlineTimeClock();
		OnlineApi.stop(user.getUserID(), currOnlineInfo == null ? "" : currOnlineInfo.getSessionID(), new IApiListener<OnlineInfo>() {
			@Override
			public void onFailed(int code, String msg) {
				Log.d("U8SDK_UniRealName", "stopGame failed.code:" + code + ";msg:" + msg);
			}

			@Override
			public void onSuccess(OnlineInfo data) {
				currOnlineInfo = data;
				Log.d("U8SDK_UniRealName", "stopGame success.");
			}
		});
	}
}
