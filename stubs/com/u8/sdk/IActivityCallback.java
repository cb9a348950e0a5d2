// Stand-in for the U8 channel SDK's activity callback (com.u8.sdk.IActivityCallback): the game
// Activity's events that U8SDK hands to every plugin that asked for them.
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
