/*
 * Enforces play and spending limits for users under 18, and registers itself as the payment rule.
 * checkAgeLimit stores the user's age, ID and activity. Adults are allowed at once; for minors a
 * server query decides whether play may start, and if it may, a one-minute countdown toward the
 * limited period begins. Each payment then passes through check, which queries the server again
 * and compares the order with caps for the user's age band. Limit tips are dialogs, and a tip that
 * cannot be closed ends the process when tapped. The uid, age, context and latest limit info are
 * shared by the UI thread, network callbacks and the timer thread.
 */
package com.u8.sdk.realname.rule;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.realname.data.AgeLimitInfo;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.api.OnlineApi;
import com.u8.sdk.realname.ui.U8RealNameTipDialog;
import com.u8.sdk.rule.IPayRule;
import com.u8.sdk.rule.IPayRuleResult;
import com.u8.sdk.utils.ResourceHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class AgeLimitManager implements IPayRule {

	private static AgeLimitManager instance;
	/**
	 * Replaced on each countdown start and set to null on stop.
	 */
	private volatile Timer timer;
	private static final int LOCAL_CHECK_INTERVAL_SECS = 60;//local check interval.  60 secs

	private static final int STATE_STARTING = 0;
	private static final int STATE_STARTED = 1;
	private static final int STATE_STOPPED = 2;
	private static final int STATE_LIMITED = 3;
	
	private volatile AgeLimitInfo limitInfo;
	
	
	/**
	 * Seconds left before the limited period; reset from each successful query and lowered by 60
	 * on each timer tick.
	 */
	private AtomicLong leftLimitTime;//the left time to limit .
	private volatile Long uid;
	private volatile int age;
	private Activity context;
	
	private AgeLimitManager(){
		timer = new Timer();
	}
	
	/**
	 * Returns false when the stored info is in the limited state, after showing a tip that cannot
	 * be closed and whose tap exits the app. Otherwise it returns true and shows a closable
	 * reminder to any user under 18.
	 */
	private boolean checkOnlineLimitTip(){
		if(this.limitInfo.isLimitState()){
			Log.d("U8SDK_UniRealName", "online rule. curr time is in age limit. can not game.");
			showOnlineTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule"), false);
			return false;
		}else{
			if(age < 18){
				showOnlineTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule"), true);
			}
		}
		return true;
	}
	
	/**
	 * Works on the freshly queried info passed in, not the stored field. The bands stack: ages 8
	 * to 15 must pass their own caps and then the under-18 caps. Example: at age 12 an order
	 * priced 60 becomes 60 * 100 = 6000, which exceeds 5000, so rule5 is shown and false is
	 * returned.
	 */
	private boolean checkPayTip(final AgeLimitInfo limitInfo, final PayParams payOrder){
		if(age < 8){
			Log.d("U8SDK_UniRealName", "pay rule. age < 8 . can not pay.");
			showPayTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule4"));
			return false;
		}else if(age < 16){
			Log.d("U8SDK_UniRealName", "pay rule. age < 16 . check pay.");
			if(payOrder.getPrice() * 100 > 5000){//single order over limit 50 yuan, unit:Cent
				showPayTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule5"));
				return false;
			}
			
			// Example: a month total of 15000 plus 6000 for this order is 21000, which exceeds
			// 20000, so the order is refused.
			if(limitInfo.getMonthTotalPay() + payOrder.getPrice() * 100L > 20000L){ // month total pay over limit 200 yuan. unit: cent
				showPayTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule5"));
				return false;
			}
		}
		// Every age under 18 that got past the checks above is tested here too. For ages 8 to 15
		// these caps are looser, so they never refuse an order that passed above.
		if(age < 18){
			Log.d("U8SDK_UniRealName", "pay rule. age < 18 . check pay.");
			// Example: at age 17 a price of 120 gives 12000, which exceeds 10000, so rule6 is
			// shown.
			if(payOrder.getPrice() * 100 > 10000){
				showPayTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule6"));
				return false;
			}
			
			// 400L * 100 is 40000 cents, the monthly cap for ages 16 and 17.
			if(limitInfo.getMonthTotalPay() + payOrder.getPrice() * 100L > 400L * 100){
				showPayTip(ResourceHelper.getString(this.context, "R.string.u8_rn_tip_rule6"));
				return false;
			}
		}
		return true;
	}
	
	
	private void doCheckAgeLimit(final IAgeLimitCheckListener limitCheckListener){
		// Registered before the query, so later payments are routed through check even if this
		// query fails.
		U8Pay.getInstance().setPayRule(this);
		OnlineApi.query(uid, new IApiListener<AgeLimitInfo>() {
			@Override
			public void onFailed(int code, String msg) {
				Log.e("U8SDK_UniRealName", "AgeLimitManager doStartGame failed. code:" + code + ";msg:" + msg);
				// A failed query refuses play: the listener gets false, and a tip that cannot be
				// closed is shown, whose tap exits the app.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						limitCheckListener.onCheckResult(false);
						showOnlineTip(ResourceHelper.getString(context, "R.string.u8_rn_tip_rule"), false);
					}
				});
			}
			
			@Override
			public void onSuccess(AgeLimitInfo data) {
				limitInfo = data;
				// Replaces the counter with the server's seconds left, so a repeated check
				// restarts the countdown from the server value.
				leftLimitTime = new AtomicLong(data.getLimitLeftTimeSecs());
				
				// The dialogs and the listener call are posted to the activity's UI thread rather
				// than run in the callback.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(checkOnlineLimitTip()){
							limitCheckListener.onCheckResult(true);
							startLeftTimeClock();
						}else{
							limitCheckListener.onCheckResult(false);
						}
					}
				});
			}
		});
	}
	
	public static AgeLimitManager getInstance(){
		// Creates the instance on the first call; every later call returns that same instance.
		if(instance == null){
			instance = new AgeLimitManager();
		}
		return instance;
	}
	
	/**
	 * With canClose false the tip blocks: a tap finishes the stored activity and exits the process
	 * with status 0. The dialog is built on the SDK's context, not on the activity given to
	 * checkAgeLimit.
	 */
	private void showOnlineTip(String message, final boolean canClose){
		
		String title = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");
		
		U8RealNameTipDialog.showDialog(U8SDK.getInstance().getContext(), title, message, canClose, new U8RealNameTipDialog.IRealNameTipClickListener() {
			@Override
			public void onClicked() {
				if(!canClose){
					context.finish();
					System.exit(0);
				}
			}
		});
	}
	
	/**
	 * Pay tips are always closable and their tap does nothing more; the refusal itself reaches the
	 * caller through the pay listener.
	 */
	private void showPayTip(String message){
		
		String title = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");
		
		U8RealNameTipDialog.showDialog(U8SDK.getInstance().getContext(), title, message, true, new U8RealNameTipDialog.IRealNameTipClickListener() {
			@Override
			public void onClicked() {
			}
		});
	}
	
	
	private void startLeftTimeClock(){
		// Cancels any earlier timer first, so repeated checks do not stack their ticks.
		stopLeftTimeClock();
		Log.d("U8SDK_UniRealName", "begin start local timer to check online left time.");
		try {
			timer = new Timer();
			// The first tick comes 60000 ms after the start and then every 60000 ms, on the
			// Timer's own thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					updateLeftTime();
				}
			}, LOCAL_CHECK_INTERVAL_SECS * 1000, LOCAL_CHECK_INTERVAL_SECS * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopLeftTimeClock(){
		
		Log.d("U8SDK_UniRealName", "begin stop local timer.");
		if(timer != null){
			try {
				timer.cancel();
				timer.purge();
				// A cancelled Timer cannot be scheduled again, so the field is cleared and each
				// start builds a new one.
				timer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Runs on the timer thread. Example: from a start value of 150, the ticks leave 90, 30 and
	 * -30, so the limit applies on the third tick, 180 s after the start. A start value of 0
	 * limits on the first tick.
	 */
	private void updateLeftTime(){
		
		leftLimitTime.addAndGet(-LOCAL_CHECK_INTERVAL_SECS);
		
		Log.d("U8SDK_UniRealName", "update local time. curr left time to next hour:" + leftLimitTime.get());
		
		if(leftLimitTime.get() <= 0){//need to limit
			// Marking the stored info as limited makes checkOnlineLimitTip take its blocking
			// branch, after which the countdown is stopped.
			limitInfo.setLimitState(true);
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(!checkOnlineLimitTip()){
						stopLeftTimeClock();
					}
				};
			});
		}
	}
	
		
	public interface IAgeLimitCheckListener{
		void onCheckResult(boolean allow);
	}
	
	public interface IPayCheckListener{
		void onCheckResult(boolean allow);
	}
	
	public void checkAgeLimit(final Activity context, final RealNameInfo realNameInfo, final IAgeLimitCheckListener limitCheckListener){
		// Any null argument ends the call silently, with no listener callback.
		if(context == null || realNameInfo == null || limitCheckListener == null)return;
		this.checkAgeLimit(context, realNameInfo.getUid(), realNameInfo.getAge(), limitCheckListener);
		
	}
	
	public void checkAgeLimit(final Activity context, final Long uid, final int age, final IAgeLimitCheckListener limitCheckListener){
		// A uid of zero or less also returns without any callback.
		if(context == null || uid == null || uid <= 0 || limitCheckListener == null)return;
	this.age = age;
	this.uid = uid;
	this.context = context;
	
	// Adults are answered at once, and the pay rule is not registered for them. No countdown
	// runs for them: a timer left from creation or from an earlier minor is stopped.
	if(this.age >= 18){
		Log.w("U8SDK_UniRealName", "the user now is over 18. don't apply age limit");
		stopLeftTimeClock();
		limitCheckListener.onCheckResult(true);
		return;
	}
	
	// Minors get the server check, which answers the listener asynchronously.
	doCheckAgeLimit(limitCheckListener);return;
	
	}
	
	public void checkAgeLimitBeforePay(final PayParams payOrder, final IPayRuleResult listener){
		// Adults pass at once, on the caller's thread and without a query.
		if(age >= 18){
			Log.d("U8SDK_UniRealName", "the user now is over 18. just ignore age limit");
			listener.onResult(true, payOrder); return;
		}
		
		// Each payment queries again, so the month total that is compared comes from the server's
		// current info.
		OnlineApi.query(uid, new IApiListener<AgeLimitInfo>() {
			@Override
			public void onFailed(int code, String msg) {
				// A failed query refuses the order without showing a tip.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onResult(false, payOrder);
					}
				});
			}
			
			@Override
			public void onSuccess(final AgeLimitInfo data) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						boolean allow = checkPayTip(data, payOrder);
						listener.onResult(allow, payOrder);
					}
				});
			}
		});
	}
	
	/**
	 * U8SDK PayInterface Implements , method to check the want-to-pay order must under limit-rule.
	 */
	@Override
	public void check(PayParams orderInfo, IPayRuleResult result) {
		// The result reaches the IPayRuleResult together with the same order object.
		this.checkAgeLimitBeforePay(orderInfo, result);
	}
	

}
