/*
 * Splits millisecond durations into hours, minutes, seconds and hundredths for countdowns, and
 * formats epoch instants as dates. Duration helpers clamp negative input to zero and format with
 * Locale.US. Date helpers use SimpleDateFormat with the default locale and time zone, so the same
 * instant prints differently on devices in other zones. The countdown builds on getString and
 * convertToDays.
 */
package me.bolo.android.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations split into their parts and instants formatted for the live-show cards, order
 * histories and players. Durations and instants are in milliseconds.
 */
public class TimeConversionUtil {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * One part of a duration in two digits: "h" the hours within the day, "m" the minutes within
     * the hour, "s" the seconds within the minute, "ms" the hundredths within the second.
     * A duration below zero counts as zero.
     */
    public static String getString(long milliseconds, String unit) {
        // For 90061010 ms, which is 1 d 1 h 1 min 1 s 10 ms, "h", "m", "s" and "ms" each give
        // "01".
        long ms = Math.max(milliseconds, 0);
        long value;
        switch (unit) {
            case "h":
                value = ms % DAY / HOUR;
                break;
            case "m":
                value = ms % HOUR / MINUTE;
                break;
            case "s":
                value = ms % MINUTE / SECOND;
                break;
            // Any unit other than h, m or s, including null-free unknown strings, yields the
            // hundredths. A null unit throws NullPointerException from the string switch.
            default:
                value = ms % SECOND / 10;
                break;
        }
        return String.format(Locale.US, "%02d", value);
    }

    public static int convertToDays(long milliseconds) {
        // Truncates to whole days: 86399999 ms gives 0 and 86400000 gives 1.
        return (int) (Math.max(milliseconds, 0) / DAY);
    }

    /** The instant in the given date pattern. */
    public static String getDate(Context context, long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** The day of the instant, as "yyyy-MM-dd". */
    public static String getDateText(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(milliseconds));
    }

    /** A duration as "HH:mm:ss". */
    public static String getMHSStringFromMilliseconds(long milliseconds) {
        long ms = Math.max(milliseconds, 0);
        // Hours are not wrapped at a day here: 90061010 ms gives "25:01:01". %02d widens past two
        // digits, so 100 hours prints "100".
        return String.format(Locale.US, "%02d:%02d:%02d", ms / HOUR, ms % HOUR / MINUTE, ms % MINUTE / SECOND);
    }

    /** A countdown: "HH:mm:ss", led by the whole days when there are any. */
    public static String getTimeCountdownFormatString(Context context, long milliseconds) {
        int days = convertToDays(milliseconds);
        String hms = getString(milliseconds, "h") + ":" + getString(milliseconds, "m") + ":" + getString(milliseconds, "s");
        // For 90061010 ms this yields "1天 01:01:01"; under a day, only "HH:mm:ss" is returned.
        return days > 0 ? days + "天 " + hms : hms;
    }

    /** An instant as "yyyy-MM-dd HH:mm:ss". */
    public static String timeFormat(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(milliseconds));
    }

    /** The start of a show as "MM-dd HH:mm". */
    public static String timeFormat4Type(long milliseconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }
}
