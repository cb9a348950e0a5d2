// Stand-in for the ShanYan one-click-login SDK's click interface of a custom view on its auth page,
// as ShanYanHelper's link listeners implement it.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

public interface CustomViewClickListener {
    void onClick(Context context, View view);
}
