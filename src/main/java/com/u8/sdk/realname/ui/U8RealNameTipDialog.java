/*
 * Shows a modal tip dialog with a title, a message and a single button. Callers use the static
 * showDialog, which builds an instance, fills in the text fields, the canDismiss flag and the
 * listener, and then calls doShow. doShow shows the dialog first and only then sets its layout and
 * looks up its views by resource name. The canDismiss flag picks the button label and whether a
 * tap closes the dialog. The listener is notified on every tap either way.
 */
package com.u8.sdk.realname.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.u8.sdk.utils.ResourceHelper;

public class U8RealNameTipDialog {

    private Dialog dialog;
    private Activity context;
    private String title;
    private String content;
    private boolean canDismiss;
    private IRealNameTipClickListener clickListener;

    public U8RealNameTipDialog(Activity context, int themeResId) {
        this.context = context;
        dialog = new Dialog(context, themeResId);
        // Back presses and outside touches are both ignored, so the button is the only way out,
        // and it only works when canDismiss is true.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void doShow() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content view is set after show(), and every view is then found in the window by its
        // resource-name string through ResourceHelper.
        window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.u8_rn_tip_layout"));
        Button btnOK = (Button) ResourceHelper.getViewByWindow(window, "R.id.u8_rn_ok");
        // The same flag that decides whether a tap dismisses the dialog also chooses between the
        // "ok" and "exit" labels.
        if (canDismiss) {
            btnOK.setText(ResourceHelper.getString(context, "R.string.u8_rn_tip_ok"));
        } else {
            btnOK.setText(ResourceHelper.getString(context, "R.string.u8_rn_tip_exit"));
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canDismiss is false the dialog stays on screen, and only the listener
                // reacts to the tap.
                if (canDismiss) {
                    dismiss();
                }
                // Dismissal happens before the listener runs, so the listener sees the dialog
                // already closing.
                if (clickListener != null) {
                    clickListener.onClicked();
                }
            }
        });
        TextView tvContent = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_rn_tip_content");
        tvContent.setText(content);
        TextView tvTitle = (TextView) ResourceHelper.getViewByWindow(window, "R.id.u8_rn_tip_title");
        tvTitle.setText(title);
    }

    public static void showDialog(Activity context, String title, String content, boolean canDismiss, IRealNameTipClickListener clickListener) {
        U8RealNameTipDialog dialog = new U8RealNameTipDialog(context, ResourceHelper.getIdentifier(context, "R.style.u8_rn_verify_dialog"));
        dialog.context = context;
        dialog.title = title;
        dialog.content = content;
        dialog.canDismiss = canDismiss;
        dialog.clickListener = clickListener;
        // doShow reads title, content, canDismiss and clickListener, so all of them must be
        // assigned before this call.
        dialog.doShow();
    }

    public void dismiss() {
        if (null != dialog) {
            try {
                // Any exception from dismiss is printed and swallowed, so callers never see it.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface IRealNameTipClickListener {
        void onClicked();
    }
}
