/*
 * Reduces a live show's booking fields to one int status code; the codes are 1, 2, 4, 5 and 6,
 * with no code 3.
 */
package me.bolo.android.client.live.model;

import me.bolo.android.client.model.live.LiveShow;

public final class LiveShowSubscriptionStatus {
    public static final int FULL = 1;
    public static final int SUBSCRIBED = 2;
    public static final int UNDER = 4;
    public static final int UNLIMITED = 5;
    public static final int DENIED = 6;

    public static int getSubscriptionStatus(LiveShow show) {
        int status = DENIED;
        // Without booking enabled and a booking object, the result stays DENIED.
        if (show.enableBooking && show.booking != null) {
            if (show.booking.hasBooked) {
                status = SUBSCRIBED;
            } else if (show.booking.limitCount == -1) {
                status = UNLIMITED;
            } else if (show.booking.bookingTotal == 0) {
                // A zero total counts as UNDER even when limitCount is 0. The later comparisons
                // would rank that case FULL, since 0 >= 0.
                status = UNDER;
            } else if (show.booking.bookingTotal < show.booking.limitCount) {
                status = UNDER;
            } else if (show.booking.bookingTotal >= show.booking.limitCount) {
                status = FULL;
            }
        }
        return status;
    }
}
