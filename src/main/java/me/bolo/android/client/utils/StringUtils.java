/*
 * Small string helpers: a numeric check, plus builders of spannable text that strike through or
 * color part of a string.
 */
package me.bolo.android.client.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

public class StringUtils {
	public static final String CNY_SYMBOL = "￥";

	/**
	 * Accepts an optional sign, digits and an optional fractional part: "-12.5" passes, while
	 * ".5", "1.", null and empty fail.
	 */
	public static boolean isNumeric(String string) {

		// $ matches at the very end, ^ matches at the very beginning.
		return !TextUtils.isEmpty(string) && string.matches("^[-+]?[0-9]+(\\.[0-9]+)?$");
	}

	public static SpannableString strikeThroughSpan(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		// Strikes from the currency sign to the end, or the whole text if the sign is absent: "Was
		// ￥99" gets the span over indices 4 to 7.
		int i = content.indexOf(CNY_SYMBOL);
		SpannableString span = new SpannableString(content);
		if (i != -1) {
			span.setSpan(new StrikethroughSpan(), i, content.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new StrikethroughSpan(), 0, content.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	public static SpannableString markColorSpan(String content, String str,
			int color) {
		// Empty content or empty search text returns null, not an empty span.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(str)) {
			return null;
		}
		// Only the first occurrence is colored: "abcabc" with "bc" colors indices 1 to 3; with no
		// match the text is returned unstyled.
		int i = content.indexOf(str);

		SpannableString span = new SpannableString(content);

		if (i != -1) {
			int start = content.substring(0, i).length();
			span.setSpan(new ForegroundColorSpan(color), i, start + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
