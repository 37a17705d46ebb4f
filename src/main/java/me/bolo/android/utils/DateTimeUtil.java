/*
 * Formats durations as short display text: a rounded-up count of one unit, or a clock-style hours,
 * minutes and seconds.
 */
package me.bolo.android.utils;

/**
 * Dates and intervals as the chat and the orders show them.
 */
public class DateTimeUtil {

    /**
     * An interval rounded up to its largest whole unit: "3分钟" for 150 000 ms, "1小时" for an
     * hour, "2天" for two days; under a minute it is "1分钟".
     */
    public static String intervalRoundUp(long intervalMs) {
        // Example: 3 600 001 ms is 60.00002 minutes, rounded up to 61, which rounds up again to
        // 2小时. Zero or negative intervals count as 1 ms and give 1分钟.
        long minutes = (long) Math.ceil(Math.max(intervalMs, 1) / 60000.0);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        long hours = (long) Math.ceil(minutes / 60.0);
        if (hours < 24) {
            return hours + "小时";
        }
        return (long) Math.ceil(hours / 24.0) + "天";
    }

    /** A length of time in milliseconds as hours, minutes and seconds, e.g. 01:02:03. */
    public static String interval(long millis) {
        // Negative values count as zero, and hours are not capped: 100 hours prints 100:00:00.
        long seconds = Math.max(millis, 0) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
