package me.bolo.android.client.live.model;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;
import me.bolo.android.client.utils.BookAlarmUtil;
import me.bolo.android.client.viewmodel.BaseViewModel;
import me.bolo.android.remoting.api.BolomeServerError;

/**
 * Sends a subscription request for a live show. The Booking it returns is set on the show, which
 * is passed on to LiveShowViewModelSubscriber listeners (they take the show, as the older copy in
 * live/ gave it), and a show still in trailer gets its reminder. This object is both the success
 * and the error listener for the request.
 */
public class LiveSubscriptionModel extends BaseViewModel implements Response.Listener<Booking> {
    private boolean isRequesting = false;

    public void setLiveShow(LiveShow pLiveShow) {
        liveShow = pLiveShow;
    }

    public LiveShow getLiveShow() {
        return liveShow;
    }

    public LiveShow liveShow;

    @Override
    public void notifyDataSetChanged() {
        // Iterates over an array copy of mListeners so a listener can unregister during its
        // callback without breaking the loop.
        OnDataChangedListener[] listeners = mListeners
                .toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : listeners) {
            listener.onDataChanged();
        }
    }

    public void notifySessionStatusSetChanged() {
        OnDataChangedListener[] listeners = mListeners
                .toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : listeners) {
            if (listener instanceof LiveShowViewModelSubscriber) {
                ((LiveShowViewModelSubscriber) listener).updateSessionStatus(isLogin());
            }
        }
    }

    public void notifyLiveShowSetChanged(LiveShow liveShow) {
        OnDataChangedListener[] listeners = mListeners
                .toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : listeners) {
            if (listener instanceof LiveShowViewModelSubscriber) {
                // This tests the parameter, which shadows the liveShow field, so a null show
                // reaches no subscriber.
                if(liveShow!=null)
                    ((LiveShowViewModelSubscriber) listener).updateLiveShow(liveShow);
            }
        }
    }

    /**
     * Sets the booking on the show this model books; null without a show.
     */
    private LiveShow applyBooking(Booking booking) {
        if (liveShow == null || booking == null) {
            return null;
        }
        liveShow.booking = booking;
        liveShow.setBookingTotal(booking.bookingTotal);
        liveShow.setHasBooked(booking.hasBooked);
        return liveShow;
    }

    public void subscribeLiveShow(String liveShowID) {
        // Taps are ignored while a request is in flight. Both onResponse and onErrorResponse clear
        // the flag, so a failed request does not block later taps.
        if (!isRequesting) {
            isRequesting = true;
            mBolomeApi.subscribeLiveShow(liveShowID, this, this);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onResponse(Booking response) {
        // The flag is cleared before listeners run, so a listener may start a new request.
        isRequesting = false;
        LiveShow show = applyBooking(response);
        // No reminder when the show starts within two minutes or has started (startDate is in
        // seconds).
        if (show != null && show.isInTrailer()
                && show.startDate * 1000L - System.currentTimeMillis() > 2 * 60 * 1000) {
            BookAlarmUtil.sendNotification(BolomeApp.get(), show.startDate * 1000L, show.liveshowId);
        }
        notifyLiveShowSetChanged(show);

        Toast.makeText(BolomeApp.get(),
                BolomeApp.get().getString(R.string.subscribed_successfully), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        isRequesting = false;

        // On a BolomeBadError the show is fetched again so subscribers get the server's current
        // booking, and the server's message is toasted. Errors other than these three types show
        // no toast.
        if (error instanceof BolomeBadError) {
            if(mBolomeApi!=null&&liveShow!=null){
                mBolomeApi.getLiveShow(liveShow.liveshowId, new Response.Listener<LiveShow>() {
                    @Override
                    public void onResponse(LiveShow response) {
                        notifyLiveShowSetChanged(applyBooking(response.booking));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError fetchError) {
                        // The subscribe error has already been toasted; a failed fetch is not retried.
                    }
                });
            }

            Toast.makeText(BolomeApp.get(),
                    error.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(BolomeApp.get(),
                    BolomeApp.get().getString(R.string.subscribe_net_unavailable_error),
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof BolomeServerError) {
            Toast.makeText(BolomeApp.get(), BolomeApp.get().getString(R.string.subscribe_net_busy_error),
                    Toast.LENGTH_SHORT).show();

        }

    }

}
