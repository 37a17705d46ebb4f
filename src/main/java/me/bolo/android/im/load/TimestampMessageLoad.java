/*
 * Formats a Unix-seconds time for a chat time line, using a shorter form for times today.
 */
package me.bolo.android.im.load;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A time line between chat messages; timestamp is in Unix seconds.
 */
public class TimestampMessageLoad {
    public long timestamp;

    /**
     * "HH:mm" for a time today, otherwise "MM月dd日 HH:mm".
     */
    public String formatTimeStamp() {
        // Seconds to milliseconds, e.g. 1500000000 becomes 1500000000000.
        Date date = new Date(timestamp * 1000L);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Same day means the same year and day of year in the device's time zone, so a time from
        // late last night gets the long form.
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "MM\u6708dd\u65e5 HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
