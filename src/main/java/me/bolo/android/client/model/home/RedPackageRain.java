/*
 * Holds a session's start and end times, in seconds.
 */
package me.bolo.android.client.model.home;

/**
 * A red-envelope rain session. startTimestamp and endTimestamp are in Unix seconds.
 */
public class RedPackageRain {
    public long startTimestamp;
    public long endTimestamp;

    public long getStartTimestampMil() {
        // Seconds to milliseconds: 1700000000 becomes 1700000000000L; the long multiplication
        // cannot overflow an int.
        return startTimestamp * 1000L;
    }

    public long getEndTimestampMil() {
        return endTimestamp * 1000L;
    }
}
