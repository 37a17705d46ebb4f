/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). The lifecycle a screen delegate gets from its host activity. */
package com.lorvirex.common.base;

import android.content.Intent;

public interface a_2 {
    void onCreate();

    void onBackPressed();

    void onPause();

    void onResume();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestart();

    void onNewIntent(Intent intent);
}
