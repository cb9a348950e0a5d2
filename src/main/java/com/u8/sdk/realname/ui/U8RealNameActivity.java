/*
 * Activity form that asks for a real name and an ID card number, and that cannot be left until
 * verification succeeds. showDialog starts it with the user ID as an extra. onCreate sizes the
 * window, reads the ID and wires the OK button to doVerify. A successful server check closes the
 * activity, shows a toast for the user's age band and passes the age to
 * DefaultRealName.doAgeLimit; a failure only shows a toast, so the user can retry.
 */
package com.u8.sdk.realname.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.api.DefaultRealName;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.api.IDCardApi;
import com.u8.sdk.realname.widgets.ExtendEditText;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.verify.UToken;

public class U8RealNameActivity extends Activity{
	
	private EditText tName;
	private EditText tIDCard;
	/**
	 * Read from the launch intent; it is 0 when the extra is missing.
	 */
	private Long userID;
	
	private void doVerify(){
		String name = tName.getText().toString();
		String idcard = tIDCard.getText().toString();
		
		// Empty fields are rejected locally with a toast, before any server call.
		if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)){
			Toast.makeText(this, ResourceHelper.getString(this, "R.string.u8_rn_card_toast"), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Both callbacks post their UI work through runOnUiThread.
		IDCardApi.verify(userID, name, idcard, new IApiListener<RealNameInfo>() {
			@Override
			public void onFailed(int code, String msg) {
				Log.e("U8SDK_UniRealName", "verify id card failed. code:" + code + ";msg:" + msg);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(U8RealNameActivity.this, ResourceHelper.getString(U8RealNameActivity.this, "R.string.u8_rn_card_failed"), Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			@Override
			public void onSuccess(final RealNameInfo data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// In this order the form closes, the user sees their band, and then the
						// age rules are applied for the verified age.
						dismiss();
						showSuccessTip(data);//show success tip to user.
						DefaultRealName.getInstance().doAgeLimit(data.getAge());
					}
				});
				
			}
		});
	}
	
	private void initUI(){
		tName = (ExtendEditText) ResourceHelper.getView(this, "R.id.u8_rn_realname");
		tIDCard = (ExtendEditText) ResourceHelper.getView(this, "R.id.u8_rn_idcard");
		Button btnOK = (Button) ResourceHelper.getView(this, "R.id.u8_rn_btn_ok");
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doVerify();
			}
		});
		
		//隐藏非实名认证窗口不允许的按钮
		LinearLayout close = (LinearLayout) ResourceHelper.getView(this, "R.id.u8_rn_close");
		close.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * The user ID is passed as a long extra, which onCreate reads back.
	 */
	public static void showDialog(Activity context, UToken user){
		Log.d("U8SDK_UniRealName", "show realname dialog in uni real name plugin for user:" + user.getUserID());
		Intent intent = new Intent(context, U8RealNameActivity.class);
		intent.putExtra("userID", user.getUserID());
		context.startActivity(intent);
	}
	
	private void showSuccessTip(RealNameInfo realNameInfo){
		// Starts from the under-8 text, and the chain then picks the highest band reached.
		// Example: age 12 fails the 18 and 16 tests but passes 8, which gives u8_rn_tip_over_8.
		String tip = ResourceHelper.getString(U8RealNameActivity.this, "R.string.u8_rn_tip_below_8");

		int age = realNameInfo.getAge();
		if(age >= 18){
			tip = ResourceHelper.getString(U8RealNameActivity.this, "R.string.u8_rn_tip_over_18");
		}else if(age >= 16){
			tip = ResourceHelper.getString(U8RealNameActivity.this, "R.string.u8_rn_tip_over_16");
		}else if(age >= 8){
			tip = ResourceHelper.getString(U8RealNameActivity.this, "R.string.u8_rn_tip_over_8");
		}
		
		Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
	}
	
	public void dismiss(){
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,       
	              WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		// Together with the key handling below, this keeps the form open until verification
		// succeeds.
		setFinishOnTouchOutside(false);
		
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.u8_rn_verify_dialog_for_activity"));
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		boolean isLandscape = getResources().getConfiguration().orientation == 
 	 			Configuration.ORIENTATION_LANDSCAPE;
        // The width is a share of the screen width, 60% in landscape and 90% in portrait. Example:
        // a screen 1920 px wide in landscape gives 1152 px.
        if(isLandscape){
        	lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
        }else{
        	lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        }
		
		getWindow().setAttributes(lp);
		userID = getIntent().getLongExtra("userID", 0);
		initUI();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		//屏蔽返回按钮
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
			// Returning true consumes the key, so the activity stays open.
			return true; 
		}
		return super.onKeyDown(keyCode, event);
	}
}
