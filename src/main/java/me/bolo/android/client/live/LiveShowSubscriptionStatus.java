/*
 * Maps a live show's booking data to a status code, checking in order: booking disabled or absent
 * gives DENIED, booking.hasBooked gives SUBSCRIBED, a limitCount of -1 gives UNLIMITED, and
 * otherwise bookingTotal is compared with limitCount.
 */
package me.bolo.android.client.live;

import me.bolo.android.client.model.live.LiveShow;

/**
 * Subscription status for the live show.
 */
public final class LiveShowSubscriptionStatus {

    public final static int FULL = 1;
    public final static int SUBSCRIBED = 2;
    public final static int UNDER = 4;
    public final static int UNLIMITED = 5;
    public final static int DENIED = 6;

    public static int getSubscriptionStatus(LiveShow liveShow) {
        if(!liveShow.enableBooking || liveShow.booking == null) {
            return DENIED;
        }

        if(liveShow.booking.hasBooked) {
            return SUBSCRIBED;
        } else if (liveShow.booking.limitCount == -1) {
            return UNLIMITED;
        } else if (liveShow.booking.bookingTotal == 0) {
            return UNDER;
        } else if (liveShow.booking.bookingTotal < liveShow.booking.limitCount) {
            return UNDER;
        } else if (liveShow.booking.bookingTotal >= liveShow.booking.limitCount) {
            return FULL;
        }

        return DENIED;
    }
}
