package me.bolo.android.utils;

/**
 * Dates and intervals as the chat shows them.
 */
public class DateTimeUtil {

    /**
     * An interval rounded up to its largest whole unit: "3分钟" for 150 000 ms, "1小时" for an
     * hour, "2天" for two days; under a minute it is "1分钟".
     */
    public static String intervalRoundUp(long intervalMs) {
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
}
