/*
 * Holds a helper that wraps text in small tags, for use with Html.fromHtml.
 */
package me.bolo.android.client.utils;

import android.text.TextUtils;

/**
 * Builds HTML fragments for Html.fromHtml.
 */
public class HtmlStringBuilder {

    /**
     * text in a smaller size, e.g. the unit after a number: "3" + buildSmallSize("天").
     */
    public static StringBuilder buildSmallSize(String text) {
        // htmlEncode escapes markup characters so the text shows as written; a null text gives
        // "<small></small>".
        return new StringBuilder("<small>").append(TextUtils.htmlEncode(text == null ? "" : text))
                .append("</small>");
    }
}
