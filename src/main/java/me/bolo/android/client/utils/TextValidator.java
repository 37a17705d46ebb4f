/*
 * Validates trimmed form input against a fixed pattern for each InputValidType. The resource id of
 * the last failure is kept in an instance field, so getErrorMessageID must be read after a false
 * validInput on the same instance. setEditTextMaxLength is a separate static helper that swaps the
 * length cap among a field's input filters.
 */
package me.bolo.android.client.utils;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.bolo.android.client.R;

/**
 * Checks what the user typed into a form field. After a failed validInput, getErrorMessageID
 * gives the string that says what is wrong.
 */
public class TextValidator {

    public enum InputValidType {
        InputValidTypeMobile,
        InputValidTypePostCode
    }

    // Mainland mobile numbers: 11 digits starting with 1.
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern POST_CODE = Pattern.compile("^\\d{6}$");

    /**
     * Set only on a failure and never cleared. After a true result it still holds the previous
     * failure's id, and it is 0 until the first failure.
     */
    private int mErrorMessageID;

    public boolean validInput(String input, InputValidType type) {
        // Null counts as empty and surrounding spaces are dropped, so " 12345678901 " passes the
        // mobile check.
        String text = input == null ? "" : input.trim();
        switch (type) {
            case InputValidTypeMobile:
                if (TextUtils.isEmpty(text)) {
                    mErrorMessageID = R.string.enter_a_phone_number;
                    return false;
                }
                if (!MOBILE.matcher(text).matches()) {
                    mErrorMessageID = R.string.invalid_phone_number;
                    return false;
                }
                return true;
            case InputValidTypePostCode:
                // An empty post code has no message of its own; it fails here as
                // invalid_post_code.
                if (!POST_CODE.matcher(text).matches()) {
                    mErrorMessageID = R.string.invalid_post_code;
                    return false;
                }
                return true;
            default:
                // Reached only by a type without a case above. It passes and leaves
                // mErrorMessageID as it was.
                return true;
        }
    }

    public int getErrorMessageID() {
        return mErrorMessageID;
    }

    /**
     * Caps the field at maxLength characters, replacing any earlier cap and keeping its other
     * filters.
     */
    public static void setEditTextMaxLength(EditText editText, int maxLength) {
        List<InputFilter> filters = new ArrayList<InputFilter>();
        // Existing LengthFilters are dropped, the other filters keep their order, and the new cap
        // goes last. For maxLength 20, a field with [caps filter, LengthFilter(10)] ends up with
        // [caps filter, LengthFilter(20)].
        for (InputFilter filter : editText.getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }
}
