/*
 * Builds the ShanYanUIConfig objects that style the ShanYan authorization page in four layouts: a
 * one-tap login dialog, a landscape variant of it, and a phone-binding page for portrait and for
 * landscape. Each builder method first creates or inflates its own custom views, such as an
 * other-login link, a hidden loading overlay, an action bar and tip texts, and gives them
 * RelativeLayout parameters and click listeners. It then loads drawables from resources, chains
 * builder setters for sizes, offsets, colours and agreement text, and returns the built config.
 * Each call makes new views and new listener instances, so configs from separate calls share no
 * view objects. The only shared state is the static callback, which setCallback replaces.
 */
package com.garnorio.ccpay.utils.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.garnorio.ccpay.ShanYanCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.utils.Constants;
import com.garnorio.ccpay.utils.DisplayUtils;
import com.garnorio.ccpay.utils.LogUtils;
import com.garnorio.ccpay.widget.actionbar.ActionbarNormalLayout;

/**
 * 闪验SDK配置帮助类
 */
public class ShanYanHelper {
    /**
     * Held statically, so it outlives any single config and applies to all of them. Being
     * package-private, other classes in this package can read it directly. It stays null until
     * setCallback is called.
     */
    static ShanYanCallback callback;

    /**
     * 设置回调
     */
    public static void setCallback(ShanYanCallback callback) {
        // A later call overwrites an earlier callback, and a null argument is stored as given.
        ShanYanHelper.callback = callback;
    }

    /**
     * 获取弹出对话框样式的配置
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context) {
        // Views are inflated below with a null root, so the layout_* attributes on each XML root
        // are not applied. That is why every inflated view gets its LayoutParams set explicitly
        // afterwards.
        LayoutInflater factory = LayoutInflater.from(context);
        // 自定义其他登录方式
        LinearLayout shanyanOtherLoginLayout = (LinearLayout) factory.inflate(
                R.layout.layout_shanyan_other_login, null);
        // Looks up the clickable child inside the inflated row. The id must exist in that layout,
        // or the next line throws a NullPointerException.
        View otherLoginView = shanyanOtherLoginLayout
                .findViewById(R.id.lion_shanyan_other_login);
        otherLoginView.setOnClickListener(new DialogOtherLoginListener());
        // Rules such as CENTER_HORIZONTAL take effect only when the view's parent is a
        // RelativeLayout. The WRAP_CONTENT and MATCH_PARENT constants read through
        // LinearLayout.LayoutParams are the values inherited from ViewGroup.LayoutParams, so they
        // fit here.
        RelativeLayout.LayoutParams shanyanOtherLoginLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 188 dp top offset is converted with dip2px first, and
        // the link's vertical position then scales with screen density.
        shanyanOtherLoginLayoutParams.setMargins(0, DisplayUtils.dip2px(context, 188), 0, 0);
        shanyanOtherLoginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shanyanOtherLoginLayout.setLayoutParams(shanyanOtherLoginLayoutParams);
        // 自定义的loading
        LinearLayout loadingLayout = (LinearLayout) factory.inflate(
                R.layout.lion_dlg_loading_shanyan, null);
        TextView loadingPrompt = loadingLayout.findViewById(R.id.lion_dlg_loading_content);
        // The login flavour of the loading prompt. The binding configs reuse the same layout with
        // a different string.
        loadingPrompt.setText(R.string.lion_dlg_logining);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        // The overlay starts hidden so it does not cover the page. It stays out of layout until
        // some other code makes it visible.
        loadingLayout.setVisibility(View.GONE);
        // 自定义actionbar
        FrameLayout shanyanActionbar = (FrameLayout) factory.inflate(
                R.layout.lion_layout_actionbar_shanyan, null);
        RelativeLayout.LayoutParams actionbarLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        actionbarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shanyanActionbar.setLayoutParams(actionbarLayoutParams);
        // The close button is looked up so it can be hidden and still keep a listener attached.
        View actionbarCloseView = shanyanActionbar.findViewById(R.id.layout_actionbar_shanyan_close);
        // 不展示close按钮
        actionbarCloseView.setVisibility(View.GONE);
        // The listener stays attached even though the view is GONE, so clicks reach
        // DialogCloseListener only if something later makes the button visible again.
        actionbarCloseView.setOnClickListener(new DialogCloseListener());
        View loginFindPwd = shanyanActionbar.findViewById(R.id.layout_actionbar_shanyan_forgot_pwd);
        // The forgot-password entry in the custom action bar is the one control on that bar that
        // stays visible and clickable here.
        loginFindPwd.setOnClickListener(new DialogForgotPwdListener());
        // 授权页面背景
        Drawable dialogPartBackground = context.getResources().getDrawable(
                R.drawable.lion_shanyan_auth_dialog_bg);
        Drawable logo = context.getResources().getDrawable(
                R.drawable.lion_shanyan_logo);
        Drawable logBtnImg = context.getResources().getDrawable(
                R.drawable.lion_shanyan_auth_bt);
        int newOrientation = context.getResources().getConfiguration().orientation;// 获取屏幕方向
        // Logs the screen density that the dp and px conversions below rely on.
        LogUtils.log("ShanyanHelper", "getDialogUiConfig",
                "densityDpi:" + context.getResources().getDisplayMetrics().densityDpi);
        DisplayMetrics dm = context == null ? null : DisplayUtils.getDisplayMetrics(context);
        // 取屏幕宽高中较小的一边（单位为像素）
        int w = dm.widthPixels;
        // Keeps the shorter screen side, so the width stays the same whichever way the device is
        // held. For example, 1080x2340 and 2340x1080 both give w = 1080. When the two sides are
        // equal, width is kept.
        if (dm.widthPixels > dm.heightPixels) {
            w = dm.heightPixels;
        }
        // Dialog width is the shorter side less 30 dp, turned back into dp for the builder. With a
        // density of 3 and helpers that scale by it, w = 1080 px becomes 1080 - 90 = 990 px, which
        // is 330 dp.
        int dialogWidth = DisplayUtils.px2dip(context, w - DisplayUtils.dip2px(context, 30));
        // Height is fixed and does not depend on the screen, unlike the width above.
        int dialogHeight = 290;
        LogUtils.log("ShanyanHelper", "getDialogUiConfig", "dialogWidth:" + dialogWidth, "dialogHeight:" + dialogHeight);
        // The builder is chained in one expression, and build() runs last. Every setter before it
        // only records values. The navigation bar, logo and slogan are all configured but marked
        // hidden, and the back key is turned off, so the dialog can be left only through its own
        // controls.
        return new ShanYanUIConfig.Builder()
                // 弹窗样式
                .setDialogTheme(true, dialogWidth, dialogHeight, 0, 0, false)
                .setAuthBGImgPath(dialogPartBackground)
                .setNavColor(Color.parseColor("#ffffff")) // 设置导航栏背景色
                .setNavText("") // 设置导航栏标题文字
                .setNavTextColor(context.getResources().getColor(R.color.lion_color_333333)) // 设置导航栏标题文字颜色
                .setNavReturnBtnWidth(25) // 设置导航栏返回按钮宽
                .setNavReturnBtnHeight(25) // 设置导航栏返回按钮高
                .setNavReturnBtnOffsetRightX(15) // 设置导航栏右侧返回按钮偏移屏幕右边X
                .setNavTextSize(18) // 设置导航栏标题文字大小
                .setNavReturnImgHidden(true) // 设置导航栏返回按钮是否隐藏
                .setAuthNavHidden(true) // 设置授权页导航栏隐藏
                .setBackPressedAvailable(false) // 设置授权页返回键不可用
                // 隐私条款相关配置
                .setPrivacyState(false) // 设置协议勾选框默认状态
                .setUncheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_normal))
                .setCheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_select))
                // 授权页logo
                .setLogoImgPath(logo) // 设置logo图片
                .setLogoWidth(80) // 设置logo宽
                .setLogoHeight(80) // 设置logo高
                .setLogoOffsetY(73) // 设置logo的y偏移
                .setLogoHidden(true) // 设置logo隐藏
                // 授权页号码栏
                .setNumberColor(Color.parseColor("#333333")) // 设置号码栏字体颜色
                .setNumFieldOffsetY(73)
                .setNumberSize(15) // 设置号码栏字体大小
                .setNumFieldHeight(20)
                // 授权页 - 标语
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(98)
                .setSloganTextSize(13)
                .setShanYanSloganHidden(true) // 隐藏闪验标语
                // 授权页登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnImgPath(logBtnImg)
                .setLogBtnOffsetY(128)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(292)
                .setLogBtnHeight(42)
                // 设置隐私条款相关
                .setAppPrivacyOne("用户协议", Constants.USER_AGREEMENT_URL)
                .setAppPrivacyTwo("隐私政策", Constants.PRIVACY_POLICY_URL)
                .setPrivacyText("已阅读并同意", "和", "、", "、", "并授权手获取本机号码")
                .setAppPrivacyColor(Color.parseColor("#999999"),
                        context.getResources().getColor(R.color.lion_common_basic_red))
                .setPrivacyOffsetBottomY(20)
                .setPrivacyTextSize(10)
                .setCheckBoxWH(20, 20) // 设置复选框宽高
                // 自定义的loading
                .setLoadingView(loadingLayout)
                // 自定义控件
                .addCustomView(shanyanOtherLoginLayout, false, false, null)
                .addCustomView(shanyanActionbar, false, false, null)
                .build();
    }

    /**
     * 获取横屏弹窗样式的配置
     */
    public static ShanYanUIConfig getLandscapeUiConfig(Context context) {
        // Same construction as the dialog config above. It differs in the Landscape* listener
        // classes, the logo and slogan offsets, the login button height and the agreement suffix
        // text.
        LayoutInflater factory = LayoutInflater.from(context);
        // 自定义其他登录方式
        LinearLayout shanyanOtherLoginLayout = (LinearLayout) factory.inflate(
                R.layout.layout_shanyan_other_login, null);
        View otherLoginView = shanyanOtherLoginLayout
                .findViewById(R.id.lion_shanyan_other_login);
        // Clicks on the other-login link go to LandscapeOtherLoginListener rather than the dialog
        // listener, so each config routes its actions separately.
        otherLoginView.setOnClickListener(new LandscapeOtherLoginListener());
        RelativeLayout.LayoutParams landscapeOtherLoginLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same 188 dp top margin as the dialog config, converted to pixels because setMargins
        // expects pixels.
        landscapeOtherLoginLayoutParams.setMargins(0, DisplayUtils.dip2px(context, 188), 0, 0);
        landscapeOtherLoginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shanyanOtherLoginLayout.setLayoutParams(landscapeOtherLoginLayoutParams);
        // 自定义的loading
        LinearLayout loadingLayout = (LinearLayout) factory.inflate(
                R.layout.lion_dlg_loading_shanyan, null);
        TextView loadingPrompt = loadingLayout.findViewById(R.id.lion_dlg_loading_content);
        loadingPrompt.setText(R.string.lion_dlg_logining);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        // Starts out of layout, the same as in the dialog config.
        loadingLayout.setVisibility(View.GONE);
        // 自定义actionbar
        FrameLayout shanyanActionbar = (FrameLayout) factory.inflate(
                R.layout.lion_layout_actionbar_shanyan, null);
        RelativeLayout.LayoutParams actionbarLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        actionbarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shanyanActionbar.setLayoutParams(actionbarLayoutParams);
        View actionbarCloseView = shanyanActionbar.findViewById(R.id.layout_actionbar_shanyan_close);
        // 不展示close按钮
        actionbarCloseView.setVisibility(View.GONE);
        // Hidden like in the dialog config, but it is still wired to LandscapeCloseListener in
        // case it is shown.
        actionbarCloseView.setOnClickListener(new LandscapeCloseListener());
        View loginFindPwd = shanyanActionbar.findViewById(R.id.layout_actionbar_shanyan_forgot_pwd);
        // The visible action-bar control for this layout, routed to LandscapeForgotPwdListener.
        loginFindPwd.setOnClickListener(new LandscapeForgotPwdListener());
        // 授权页面背景
        Drawable partBackground = context.getResources().getDrawable(
                R.drawable.lion_shanyan_auth_dialog_bg);
        Drawable logBtnImg = context.getResources().getDrawable(
                R.drawable.lion_shanyan_auth_bt);
        Drawable logo = context.getResources().getDrawable(
                R.drawable.lion_shanyan_logo);
        int newOrientation = context.getResources().getConfiguration().orientation;// 获取屏幕方向
        // Logs density under this method's tag so its entries can be told apart from the dialog
        // config's.
        LogUtils.log("ShanyanHelper", "getLandscapeUiConfig",
                "densityDpi:" + context.getResources().getDisplayMetrics().densityDpi);
        // Unlike the dialog config, this call gets the metrics without a null guard on the
        // context.
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        // 取屏幕宽高中较小的一边（单位为像素）
        int w = dm.widthPixels;
        // Same shorter-side choice as in the dialog config. On a 2340x1080 screen, w becomes 1080.
        if (dm.widthPixels > dm.heightPixels) {
            w = dm.heightPixels;
        }
        int dialogWidth = DisplayUtils.px2dip(context, w + DisplayUtils.dip2px(context, 30));
        // The same fixed height as the dialog config.
        int dialogHeight = 290;
        LogUtils.log("ShanyanHelper", "getLandscapeUiConfig", "dialogWidth:" + dialogWidth, "dialogHeight:" + dialogHeight);
        // Compared with the dialog chain, the logo offset is 50 instead of 73, the slogan offset
        // is 99 instead of 98, and the button is 40 high instead of 42. The logo and slogan are
        // hidden here too, so only the button height visibly differs.
        return new ShanYanUIConfig.Builder()
                // 弹窗样式
                .setDialogTheme(true, dialogWidth, dialogHeight, 0, 0, false)
                .setAuthBGImgPath(partBackground)
                .setNavColor(Color.parseColor("#ffffff")) // 设置导航栏背景色
                .setNavText("") // 设置导航栏标题文字
                .setNavTextColor(context.getResources().getColor(R.color.lion_color_333333)) // 设置导航栏标题文字颜色
                .setNavReturnBtnWidth(25) // 设置导航栏返回按钮宽
                .setNavReturnBtnHeight(25) // 设置导航栏返回按钮高
                .setNavReturnBtnOffsetRightX(15) // 设置导航栏右侧返回按钮偏移屏幕右边X
                .setNavTextSize(18) // 设置导航栏标题文字大小
                .setNavReturnImgHidden(true) // 设置导航栏返回按钮是否隐藏
                .setAuthNavHidden(true) // 设置授权页导航栏隐藏
                .setBackPressedAvailable(false) // 设置授权页返回键不可用
                // 隐私条款相关配置
                .setPrivacyState(false) // 设置协议勾选框默认状态
                .setUncheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_normal))
                .setCheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_select))
                // 授权页logo
                .setLogoImgPath(logo) // 设置logo图片
                .setLogoWidth(80) // 设置logo宽
                .setLogoHeight(80) // 设置logo高
                .setLogoOffsetY(50) // 设置logo的y偏移
                .setLogoHidden(true) // 设置logo隐藏
                // 授权页号码栏
                .setNumberColor(Color.parseColor("#333333")) // 设置号码栏字体颜色
                .setNumFieldOffsetY(73)
                .setNumberSize(15) // 设置号码栏字体大小
                .setNumFieldHeight(20)
                // 授权页 - 标语
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(99)
                .setSloganTextSize(13)
                .setShanYanSloganHidden(true) // 隐藏闪验标语
                // 授权页登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnImgPath(logBtnImg)
                .setLogBtnOffsetY(128)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(292)
                .setLogBtnHeight(40)
                // 设置隐私条款相关
                .setAppPrivacyOne("用户协议", Constants.USER_AGREEMENT_URL)
                .setAppPrivacyTwo("隐私政策", Constants.PRIVACY_POLICY_URL)
                .setPrivacyText("已阅读并同意", "和", "、", "、", "并授权获取本机号码")
                .setAppPrivacyColor(Color.parseColor("#999999"),
                        context.getResources().getColor(R.color.lion_common_basic_red))
                .setPrivacyOffsetBottomY(20)
                .setPrivacyTextSize(10)
                .setCheckBoxWH(20, 20) // 设置复选框宽高
                // 自定义的loading
                .setLoadingView(loadingLayout)
                // 自定义控件
                .addCustomView(shanyanOtherLoginLayout, false, false, null)
                .addCustomView(shanyanActionbar, false, false, null)
                .build();
    }

    /**
     * 获取绑定手机号的样式的配置 - 竖屏
     */
    public static ShanYanUIConfig getBindPhoneUiConfig(Context context, String title) {
        // 提示文字
        TextView tipsView = new TextView(context);
        // TextUtils.isEmpty treats both null and "" as empty. In either case the tip falls back to
        // the string resource, and any other title, even one of blanks, is shown as given.
        if (!TextUtils.isEmpty(title)) {
            tipsView.setText(title);
        } else {
            tipsView.setText(context.getResources().getString(R.string.lion_bind_phone_tips));
        }
        tipsView.setTextColor(context.getResources().getColor(R.color.lion_common_black));
        // Sized in sp, so the text follows the user's font-size setting as well as density.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The tip is placed 125 dp from the top of its parent. The landscape binding variant uses
        // 35 dp because it has less height.
        tipsLayoutParams.setMargins(0, DisplayUtils.dip2px(context, 125), 0, 0);
        tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsView.setLayoutParams(tipsLayoutParams);
        // 使用其他手机号入口
        TextView otherPhoneNumber = new TextView(context);
        otherPhoneNumber.setText("使用其他手机号");
        otherPhoneNumber.setTextColor(context.getResources().getColor(R.color.lion_common_basic_red));
        otherPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams otherPhoneNumberParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With ALIGN_PARENT_BOTTOM set below, this bottom margin lifts the link 50 dp above the
        // parent's bottom edge. The top margin stays 0.
        otherPhoneNumberParams.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 50));
        otherPhoneNumberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherPhoneNumberParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherPhoneNumber.setLayoutParams(otherPhoneNumberParams);
        // 自定义的loading
        LayoutInflater factory = LayoutInflater.from(context);
        LinearLayout loadingLayout = (LinearLayout) factory.inflate(
                R.layout.lion_dlg_loading_shanyan, null);
        TextView loadingPrompt = loadingLayout.findViewById(R.id.lion_dlg_loading_content);
        // The binding flavour of the loading prompt, set on the same overlay layout the login
        // configs use.
        loadingPrompt.setText(R.string.lion_dlg_bind);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        // Hidden at first, like the login overlays.
        loadingLayout.setVisibility(View.GONE);
        // 自定义actionbar
        ActionbarNormalLayout shanyanActionbarNormal = (ActionbarNormalLayout) factory.inflate(
                R.layout.lion_layout_actionbar_shanyan_new, null);
        ViewGroup layoutTitleBar = shanyanActionbarNormal.findViewById(R.id.layout_actionbar_title_layout);
        ImageView actionbarback = shanyanActionbarNormal.findViewById(R.id.layout_actionbar_back);
        // Paints the title bar white to match the white ColorDrawable page background set further
        // down.
        layoutTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The back slot shows a close icon, and its click goes to BindBackListener. The same view
        // is looked up again on the next line to attach that listener.
        actionbarback.setImageResource(R.drawable.lion_ic_close);
        shanyanActionbarNormal.findViewById(R.id.layout_actionbar_back).setOnClickListener(new BindBackListener());
        // 导航栏返回按钮图片
        Drawable navReturnImg = context.getResources().getDrawable(
                R.drawable.lion_shanyan_return_bg);
        Drawable logo = context.getResources().getDrawable(
                R.drawable.lion_ccplay_icon);
        Drawable logBtnImg = context.getResources().getDrawable(
                R.drawable.lion_shanyan_auth_bt);
        // The binding page uses a flat white background instead of the dialog background image
        // used by both login configs.
        ColorDrawable dialogPartBackground = new ColorDrawable(Color.parseColor("#ffffff"));
        // The width is the screen width in dp less 66, and the height is 400. With a 1080 px wide
        // screen at density 3 and helpers that scale by it, that is 360 - 66 = 294. The first
        // argument is false here, unlike true in the login configs. setBackPressedAvailable is not
        // called, so the back key is left to the builder's default.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(false, DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)) - 66, 400,
                        0, 0, false)
                .setAuthBGImgPath(dialogPartBackground)
                .setNavColor(Color.parseColor("#ffffff")) // 设置导航栏背景色
                .setNavText("") // 设置导航栏标题文字
                .setNavTextColor(context.getResources().getColor(R.color.lion_common_black)) // 设置导航栏标题文字颜色
                .setNavReturnImgPath(navReturnImg) // 设置导航栏返回按钮图片
                .setNavReturnBtnWidth(25) // 设置导航栏返回按钮宽
                .setNavReturnBtnHeight(25) // 设置导航栏返回按钮高
                .setNavReturnBtnOffsetRightX(15) // 设置导航栏右侧返回按钮偏移屏幕右边X
                .setNavTextSize(18) // 设置导航栏标题文字大小
                .setNavReturnImgHidden(true) // 设置导航栏返回按钮是否隐藏
                .setAuthNavHidden(true) // 设置授权页导航栏隐藏

                // 隐私条款相关配置
                .setPrivacyState(false) // 设置协议勾选框默认状态
                .setUncheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_normal))
                .setCheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_select))
                // 授权页logo
                .setLogoImgPath(logo) // 设置logo图片
                .setLogoWidth(83) // 设置logo宽
                .setLogoHeight(83) // 设置logo高
                .setLogoOffsetY(104) // 设置logo的y偏移
                .setLogoHidden(true) // 设置logo隐藏

                // 授权页号码栏
                .setCheckBoxWH(15, 15) // 设置复选框宽高
                .setNumberColor(Color.parseColor("#333333")) // 设置号码栏字体颜色
                .setNumFieldOffsetY(165)
                .setNumberSize(27) // 设置号码栏字体大小
                .setNumFieldHeight(40)
                // 授权页登录按钮
                .setLogBtnText("一键绑定")
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnImgPath(logBtnImg)
                .setLogBtnOffsetY(281)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(292)
                .setLogBtnHeight(42)
                // 设置隐私条款相关
                .setAppPrivacyOne("用户协议", Constants.USER_AGREEMENT_URL)
                .setAppPrivacyTwo("隐私政策", Constants.PRIVACY_POLICY_URL)
                .setPrivacyText("我已同意", "和", "、", "、", "并授权示例应用获取本机号码")
                .setAppPrivacyColor(Color.parseColor("#999999"),
                        context.getResources().getColor(R.color.lion_common_basic_red))
                .setPrivacyOffsetBottomY(215)
                .setPrivacyTextSize(11)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(231)
                .setSloganTextSize(13)
                .setShanYanSloganHidden(true) // 隐藏闪验标语
                // 自定义的loading
                .setLoadingView(loadingLayout)
                // 自定义控件
                .addCustomView(tipsView, false, false, null)
                .addCustomView(otherPhoneNumber, false, false,
                        new OtherPhoneLinkListener())
                .addCustomView(shanyanActionbarNormal, false, false, null)
                .build();
    }

    /**
     * 获取绑定手机号的样式的配置- 横屏
     */
    public static ShanYanUIConfig getBindPhoneLandscapeUiConfig(Context context, String title) {
        // 提示文字
        TextView tipsView = new TextView(context);
        // The same null-or-empty fallback as the portrait binding config: null and "" both show
        // the string resource.
        if (!TextUtils.isEmpty(title)) {
            tipsView.setText(title);
        } else {
            tipsView.setText(context.getResources().getString(R.string.lion_bind_phone_tips));
        }
        tipsView.setTextColor(context.getResources().getColor(R.color.lion_common_black));
        // The same 13 sp size as the portrait tip, so it follows the user's font-size setting.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only 35 dp from the top, compared with 125 dp in portrait, to fit the shorter landscape
        // height.
        tipsLayoutParams.setMargins(0, DisplayUtils.dip2px(context, 35), 0, 0);
        tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsView.setLayoutParams(tipsLayoutParams);
        // 使用其他手机号入口
        TextView otherPhoneNumber = new TextView(context);
        otherPhoneNumber.setText("使用其他手机号");
        otherPhoneNumber.setTextColor(context.getResources().getColor(R.color.lion_common_basic_red));
        otherPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams otherPhoneNumberParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Bottom-aligned like the portrait link, but lifted 20 dp instead of 50 dp.
        otherPhoneNumberParams.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 20));
        otherPhoneNumberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherPhoneNumberParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherPhoneNumber.setLayoutParams(otherPhoneNumberParams);
        // 自定义的loading
        LayoutInflater factory = LayoutInflater.from(context);
        // The loading overlay is built the same way as in portrait.
        LinearLayout loadingLayout = (LinearLayout) factory.inflate(
                R.layout.lion_dlg_loading_shanyan, null);
        TextView loadingPrompt = loadingLayout.findViewById(R.id.lion_dlg_loading_content);
        loadingPrompt.setText(R.string.lion_dlg_bind);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        // Kept out of layout until shown.
        loadingLayout.setVisibility(View.GONE);
        // 自定义actionbar
        ActionbarNormalLayout shanyanActionbarNormal = (ActionbarNormalLayout) factory.inflate(
                R.layout.lion_layout_actionbar_shanyan_new, null);
        // This layout must provide both of these ids, or the calls on the next lines throw a
        // NullPointerException.
        ViewGroup layoutTitleBar = shanyanActionbarNormal.findViewById(R.id.layout_actionbar_title_layout);
        ImageView actionbarback = shanyanActionbarNormal.findViewById(R.id.layout_actionbar_back);
        layoutTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Uses the larger close icon and routes its click to BindBigBackListener rather than
        // BindBackListener, the only action-bar difference from portrait.
        actionbarback.setImageResource(R.drawable.lion_ic_big_close);
        shanyanActionbarNormal.findViewById(R.id.layout_actionbar_back).setOnClickListener(new BindBigBackListener());
        // 导航栏返回按钮图片
        Drawable navReturnImg = context.getResources().getDrawable(
                R.drawable.lion_shanyan_return_bg);
        Drawable logo = context.getResources().getDrawable(
                R.drawable.lion_ccplay_icon);
        Drawable logBtnImg = context.getResources().getDrawable(
                R.drawable.lion_shanyan_auth_bt);
        // A flat white background, the same as the portrait binding page.
        ColorDrawable dialogPartBackground = new ColorDrawable(Color.parseColor("#ffffff"));
        // The same width formula, 400 height and false first argument as the portrait binding
        // config. The number field (85 against 165), button (181 against 281), agreement bottom
        // offset (50 against 215) and hidden slogan (141 against 231) all move up for landscape,
        // and setPrivacyWidth(350) is set only in this variant. The other-phone link uses
        // BindOtherPhoneLinkListener rather than OtherPhoneLinkListener.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(false, DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)) - 66, 400,
                        0, 0, false)
                .setAuthBGImgPath(dialogPartBackground)
                .setNavColor(Color.parseColor("#ffffff")) // 设置导航栏背景色
                .setNavText("") // 设置导航栏标题文字
                .setNavTextColor(context.getResources().getColor(R.color.lion_common_black)) // 设置导航栏标题文字颜色
                .setNavReturnImgPath(navReturnImg) // 设置导航栏返回按钮图片
                .setNavReturnBtnWidth(25) // 设置导航栏返回按钮宽
                .setNavReturnBtnHeight(25) // 设置导航栏返回按钮高
                .setNavReturnBtnOffsetRightX(15) // 设置导航栏右侧返回按钮偏移屏幕右边X
                .setNavTextSize(18) // 设置导航栏标题文字大小
                .setNavReturnImgHidden(true) // 设置导航栏返回按钮是否隐藏
                .setAuthNavHidden(true) // 设置授权页导航栏隐藏

                // 隐私条款相关配置
                .setPrivacyState(false) // 设置协议勾选框默认状态
                .setUncheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_normal))
                .setCheckedImgPath(
                        context.getResources().getDrawable(R.drawable.lion_icon_game_open_service_select))
                // 授权页logo
                .setLogoImgPath(logo) // 设置logo图片
                .setLogoWidth(83) // 设置logo宽
                .setLogoHeight(83) // 设置logo高
                .setLogoOffsetY(104) // 设置logo的y偏移
                .setLogoHidden(true) // 设置logo隐藏

                // 授权页号码栏
                .setCheckBoxWH(15, 15) // 设置复选框宽高
                .setNumberColor(Color.parseColor("#333333")) // 设置号码栏字体颜色
                .setNumFieldOffsetY(85)
                .setNumberSize(27) // 设置号码栏字体大小
                .setNumFieldHeight(40)
                // 授权页登录按钮
                .setLogBtnText("一键绑定")
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnImgPath(logBtnImg)
                .setLogBtnOffsetY(181)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(292)
                .setLogBtnHeight(42)
                // 设置隐私条款相关
                .setAppPrivacyOne("用户协议", Constants.USER_AGREEMENT_URL)
                .setAppPrivacyTwo("隐私政策", Constants.PRIVACY_POLICY_URL)
                .setPrivacyText("我已同意", "和", "、", "、", "并授权示例应用获取本机号码")
                .setAppPrivacyColor(Color.parseColor("#999999"),
                        context.getResources().getColor(R.color.lion_common_basic_red))
                .setPrivacyOffsetBottomY(50)
                .setPrivacyTextSize(11)
                .setPrivacyWidth(350)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganOffsetY(141)
                .setSloganTextSize(13)
                .setShanYanSloganHidden(true) // 隐藏闪验标语
                // 自定义的loading
                .setLoadingView(loadingLayout)
                // 自定义控件
                .addCustomView(tipsView, false, false, null)
                .addCustomView(otherPhoneNumber, false, false,
                        new BindOtherPhoneLinkListener())
                .addCustomView(shanyanActionbarNormal, false, false, null)
                .build();
    }
}
