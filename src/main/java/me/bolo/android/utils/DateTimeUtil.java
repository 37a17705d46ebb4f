package me.bolo.android.utils;

/**
 * Lengths of time as the app shows them.
 */
public class DateTimeUtil {

    /** A length of time in milliseconds as hours, minutes and seconds, e.g. 01:02:03. */
    public static String interval(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
