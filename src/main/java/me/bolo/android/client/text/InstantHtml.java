/*
 * Static wrapper around Html.fromHtml, so that the deprecation warning is suppressed in this one
 * place.
 */
package me.bolo.android.client.text;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns the HTML snippets the server sends in texts into styled text.
 */
public final class InstantHtml {
    private InstantHtml() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }
}
