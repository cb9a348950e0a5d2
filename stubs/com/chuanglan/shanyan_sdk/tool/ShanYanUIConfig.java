// Stand-in for the ShanYan one-click-login SDK's auth page config (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig)
// and its Builder: the setters ShanYanHelper calls, each kept under its name; the loading view and the
// custom views with their click listeners, readable through getters.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the auth page settings as data rather than typed fields: each Builder setter stores its
 * arguments in a map under the setter's name without "set", and setters with several arguments
 * store them as one array (setDialogTheme stores six boxed values). Calling a setter twice keeps
 * only the last value, and getSetting returns null for a name that was never set. build copies the
 * map and the custom view list, so later Builder calls do not change a config that is already
 * built. The arrays themselves are shared, not copied. addCustomView attaches the click listener
 * to the view at once, even if build is never called, and each click passes on the view's own
 * context.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> settings;
    private final View loadingView;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
        loadingView = builder.loadingView;
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** A value given to the Builder, by the setter's name without "set" (e.g. "logBtnText"). */
    public Object getSetting(String name) {
        return settings.get(name);
    }

    public View getLoadingView() {
        return loadingView;
    }

    /** The custom views in the order they were added. */
    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** A view laid over the auth page, with the listener its clicks go to (may be null). */
    public static class CustomView {
        private final View view;
        private final boolean closeOnClick;
        private final boolean onNavBar;
        private final CustomViewClickListener listener;

        CustomView(View view, boolean closeOnClick, boolean onNavBar, CustomViewClickListener listener) {
            this.view = view;
            this.closeOnClick = closeOnClick;
            this.onNavBar = onNavBar;
            this.listener = listener;
        }

        public View getView() {
            return view;
        }

        public boolean isCloseOnClick() {
            return closeOnClick;
        }

        public boolean isOnNavBar() {
            return onNavBar;
        }

        public CustomViewClickListener getListener() {
            return listener;
        }
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();
        private View loadingView;

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAppPrivacyColor(int textColor, int linkColor) {
            return put("appPrivacyColor", new int[]{textColor, linkColor});
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", new String[]{name, url});
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return put("authBGImgPath", drawable);
        }

        public Builder setAuthNavHidden(boolean value) {
            return put("authNavHidden", value);
        }

        public Builder setBackPressedAvailable(boolean value) {
            return put("backPressedAvailable", value);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return put("checkBoxWH", new int[]{width, height});
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("checkedImgPath", drawable);
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY,
                                      boolean isBottom) {
            return put("dialogTheme", new Object[]{isDialog, width, height, offsetX, offsetY, isBottom});
        }

        public Builder setLogBtnHeight(int value) {
            return put("logBtnHeight", value);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("logBtnImgPath", drawable);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("logBtnOffsetY", value);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("logBtnTextColor", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("logBtnTextSize", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("logBtnWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("logoHeight", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("logoHidden", value);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return put("logoImgPath", drawable);
        }

        public Builder setLogoOffsetY(int value) {
            return put("logoOffsetY", value);
        }

        public Builder setLogoWidth(int value) {
            return put("logoWidth", value);
        }

        public Builder setNavColor(int value) {
            return put("navColor", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return put("navReturnBtnHeight", value);
        }

        public Builder setNavReturnBtnOffsetRightX(int value) {
            return put("navReturnBtnOffsetRightX", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return put("navReturnBtnWidth", value);
        }

        public Builder setNavReturnImgHidden(boolean value) {
            return put("navReturnImgHidden", value);
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            return put("navReturnImgPath", drawable);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavTextColor(int value) {
            return put("navTextColor", value);
        }

        public Builder setNavTextSize(int value) {
            return put("navTextSize", value);
        }

        public Builder setNumFieldHeight(int value) {
            return put("numFieldHeight", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("numFieldOffsetY", value);
        }

        public Builder setNumberColor(int value) {
            return put("numberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("numberSize", value);
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return put("privacyOffsetBottomY", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("privacyState", value);
        }

        public Builder setPrivacyText(String before, String and, String separator1, String separator2,
                                      String after) {
            return put("privacyText", new String[]{before, and, separator1, separator2, after});
        }

        public Builder setPrivacyTextSize(int value) {
            return put("privacyTextSize", value);
        }

        public Builder setPrivacyWidth(int value) {
            return put("privacyWidth", value);
        }

        public Builder setShanYanSloganHidden(boolean value) {
            return put("shanYanSloganHidden", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("sloganOffsetY", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("sloganTextColor", value);
        }

        public Builder setSloganTextSize(int value) {
            return put("sloganTextSize", value);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("uncheckedImgPath", drawable);
        }

        /** Shown while the login runs. */
        public Builder setLoadingView(View view) {
            loadingView = view;
            return this;
        }

        /** A click on the view goes to the listener, with the view's context, when one is given. */
        public Builder addCustomView(View view, boolean closeOnClick, boolean onNavBar,
                                     final CustomViewClickListener listener) {
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            }
            customViews.add(new CustomView(view, closeOnClick, onNavBar, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
