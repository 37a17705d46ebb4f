/*
 * Builds a CharSequence whose first character is drawn as a picture and is followed by text.
 */
package me.bolo.android.client.text;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import me.bolo.android.client.BolomeApp;

/** Texts that mix pictures with words. */
public class MixtureTextUtils {

    /** text led by the drawable drawableRes drawn width x height pixels. */
    public static CharSequence buildSingleMixtureText(int drawableRes, String text, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(BolomeApp.get(), drawableRes);
        // ImageSpan takes its size from these bounds; without them the picture would have no size.
        drawable.setBounds(0, 0, width, height);
        // The first of the two spaces is replaced by the picture and the second separates it from
        // the words; a null text gives the picture alone.
        SpannableString spannable = new SpannableString("  " + (text == null ? "" : text));
        // ALIGN_BASELINE puts the bottom of the picture on the text baseline.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
