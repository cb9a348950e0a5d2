/*
 * A FrameLayout that adds no behavior of its own. Its two constructors let it be created in code
 * or inflated from XML with attributes.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 通用标题栏的根布局（lion_layout_actionbar_shanyan_new），内含标题栏与返回按钮
 */
public class ActionbarNormalLayout extends FrameLayout {

    public ActionbarNormalLayout(Context context) {
        super(context);
    }

    public ActionbarNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
