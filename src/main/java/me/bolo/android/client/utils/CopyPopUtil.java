/*
 * Keeps one popup, the copy target and the text in static fields. The caller calls show, which
 * places a fresh popup relative to the anchor, and then setCopy; a tap on the popup passes the
 * stored text to the stored Copy. show begins by calling dismiss, which also clears the target and
 * the text, so setCopy must come after show or its values are lost.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * The small "copy" popup shown over a long-pressed chat message. Only one is shown at a time:
 * show replaces the last one, then setCopy tells it what a tap copies and who copies it.
 */
public class CopyPopUtil {

    public interface Copy {
        void copy(String text);
    }

    /**
     * Because these are static, they hold the popup with its context and the copy target until
     * dismiss runs.
     */
    private static PopupWindow sPopupWindow;
    private static Copy sCopy;
    private static String sText;

    /**
     * Shows the popup, width by height pixels, below anchor moved by xoff and yoff (a negative yoff
     * lifts it over the anchor).
     */
    public static void show(Context context, int width, int height, int xoff, int yoff, View anchor) {
        // Closes any earlier popup and clears its target before the new one is built.
        dismiss();
        TextView copyView = new TextView(context);
        copyView.setText(R.string.copy);
        copyView.setTextColor(Color.WHITE);
        copyView.setGravity(Gravity.CENTER);
        copyView.setBackgroundColor(0xCC000000);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not close the popup; whether it closes is left to the Copy or to a
                // later dismiss.
                if (sCopy != null) {
                    sCopy.copy(sText);
                }
            }
        });
        // The popup is not focusable, so the window beneath keeps input focus.
        PopupWindow popupWindow = new PopupWindow(copyView, width, height, false);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        // Stored after showing, so a later dismiss can close this popup.
        sPopupWindow = popupWindow;
    }

    public static void setCopy(Copy copy, String text) {
        sCopy = copy;
        sText = text;
    }

    /**
     * Closes the popup if one is showing and forgets what it would copy.
     */
    public static void dismiss() {
        if (sPopupWindow != null && sPopupWindow.isShowing()) {
            sPopupWindow.dismiss();
        }
        // Cleared even when the popup was no longer showing, for example after an outside touch
        // closed it.
        sPopupWindow = null;
        sCopy = null;
        sText = null;
    }
}
