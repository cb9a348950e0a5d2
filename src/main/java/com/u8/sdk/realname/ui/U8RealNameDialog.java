/*
 * Dialog version of the real-name form, shown over a given activity instead of launching a new
 * one. showDialog creates it with a style resource, sets the user ID and calls doShow. doShow
 * shows the window before it loads the layout and wires the views. Back presses and outside taps
 * do not close it; only a successful verification dismisses it, after which a toast for the age
 * band is shown and the age goes to DefaultRealName.doAgeLimit. A failed verification leaves it
 * open with a toast.
 */
package com.u8.sdk.realname.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.api.DefaultRealName;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.api.IDCardApi;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.verify.UToken;

public class U8RealNameDialog extends Dialog{

	private EditText tName;
	private EditText tIDCard;
	private Long userID;
	/**
	 * Activity used for resources and toasts, and for posting callbacks to its UI thread.
	 */
	private Activity context;
	public U8RealNameDialog(Activity context, int style) {
		super(context, style);
		this.context = context;
		// With cancelling and outside taps disabled, a successful verification is the only path
		// that closes it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		// The window is resized when the keyboard opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//横屏时在显示后调整对话框高度
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			Log.d("U8SDK", "current is landscape. set dialog show listener");
			this.setOnShowListener(new OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					Log.d("U8SDK", "realname dialog size changed.");
					// Sets full width and 80% of the screen height; example: a screen 1080 px tall
					// gives 864 px.
					int height = U8RealNameDialog.this.context.getResources().getDisplayMetrics().heightPixels;
					U8RealNameDialog.this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (height * 0.8));
				}
			});
		}
	}
	
	private void initUI(Window dialogContainer){
		tName = (EditText) ResourceHelper.getViewByWindow(dialogContainer, "R.id.u8_rn_realname");
		tIDCard = (EditText) ResourceHelper.getViewByWindow(dialogContainer, "R.id.u8_rn_idcard");
		Button btnOK = (Button) ResourceHelper.getViewByWindow(dialogContainer, "R.id.u8_rn_btn_ok");
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doVerify();
			}
		});
		
		//隐藏非实名认证窗口不允许的按钮
		LinearLayout close = (LinearLayout) ResourceHelper.getViewByWindow(dialogContainer, "R.id.u8_rn_close");
		close.setVisibility(View.GONE);
		// The close view is hidden, but if it were shown its handler would dismiss the dialog,
		// finish the SDK's activity and exit the process.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				U8RealNameDialog.this.dismiss();
				U8SDK.getInstance().getContext().finish();
				System.exit(0);
			}
		});
	}
	

	private void doShow(){
		// The dialog is shown first, then the content view is set on its window, and only after
		// that can initUI find the views by ID.
		this.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.getWindow().setAttributes(lp);
        
        Window dialogContainer = this.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        dialogContainer.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogContainer.setContentView(ResourceHelper.getIdentifier(context, "R.layout.u8_rn_verify_dialog"));

        initUI(dialogContainer);
	}
	
	private void doVerify(){
		String name = tName.getText().toString();
		String idcard = tIDCard.getText().toString();
		
		// Empty fields get a toast and no server call.
		if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)){
			Toast.makeText(context, ResourceHelper.getString(context, "R.string.u8_rn_card_toast"), Toast.LENGTH_SHORT).show();
			return;
		}
		
		IDCardApi.verify(userID, name, idcard, new IApiListener<RealNameInfo>() {
			@Override
			public void onFailed(int code, String msg) {
				Log.e("U8SDK_UniRealName", "verify id card failed. code:" + code + ";msg:" + msg);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, ResourceHelper.getString(context, "R.string.u8_rn_card_failed"), Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			@Override
			public void onSuccess(final RealNameInfo data) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Dismisses before the tip and the age rules; doDismiss catches an
						// exception from dismiss, so the later steps still run.
						doDismiss();
						
						showSuccessTip(data);//show success tip to user.
						
						DefaultRealName.getInstance().doAgeLimit(data.getAge());
					}
				});
				
			}
		});
	}
	
	// 显示非实名认证不允许窗口
	public static void showDialog(Activity context, UToken user){
		
		Log.d("U8SDK_UniRealName", "show realname dialog in uni real name plugin for user:" + user.getUserID());
		
		// The style is looked up by name at run time through ResourceHelper.
		U8RealNameDialog dialog = new U8RealNameDialog(
				context,
				ResourceHelper.getIdentifier(context, "R.style.u8_rn_verify_dialog")
				);
		// Set before doShow, so the ID is in place before doVerify can be triggered.
		dialog.userID = user.getUserID();
		dialog.doShow();
	}
	
	private void showSuccessTip(RealNameInfo realNameInfo){
		// Same banding as the activity form: under 8 keeps the default, then the thresholds are 8,
		// 16 and 18. For example, age 16 gives u8_rn_tip_over_16.
		String tip = ResourceHelper.getString(context, "R.string.u8_rn_tip_below_8");

		int age = realNameInfo.getAge();
		if(age >= 18){
			tip = ResourceHelper.getString(context, "R.string.u8_rn_tip_over_18");
		}else if(age >= 16){
			tip = ResourceHelper.getString(context, "R.string.u8_rn_tip_over_16");
		}else if(age >= 8){
			tip = ResourceHelper.getString(context, "R.string.u8_rn_tip_over_8");
		}
		Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Any exception from dismiss is printed and not thrown.
	 */
	public void doDismiss(){
		try {
			this.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
