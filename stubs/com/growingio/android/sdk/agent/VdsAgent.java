/*
 * Stands in for GrowingIO's agent SDK (analytics), which cannot be had here. It records nothing
 * and does nothing but let the project's code run: the calls that wrap a real action (showing a
 * dialog fragment, a toast or a popup) still perform it, because their callers rely on that.
 */
package com.growingio.android.sdk.agent;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {

    /**
     * Records nothing in this stub, while GrowingIO's agent records the click.
     */
    public static void onClick(Object thisObject, View view) {
    }

    public static void onNewIntent(Object thisObject, Intent intent) {
    }

    public static void showDialogFragment(DialogFragment dialogFragment, FragmentManager manager, String tag) {
        dialogFragment.show(manager, tag);
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
