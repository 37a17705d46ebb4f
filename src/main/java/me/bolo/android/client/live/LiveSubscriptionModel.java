/*
 * Sends a live-show booking request and passes the outcome to registered listeners.
 * subscribeLiveShow allows one request at a time, and this model receives the result itself. On
 * success it may call BookAlarmUtil for shows still in trailer, pushes the returned show to
 * LiveShowViewModelSubscriber listeners and shows a success toast. On failure it shows a toast
 * chosen by error type. liveShow must be set through setLiveShow for a refused booking to reload
 * that show.
 */
package me.bolo.android.client.live;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;
import me.bolo.android.client.utils.BookAlarmUtil;
import me.bolo.android.client.viewmodel.BaseViewModel;
import me.bolo.android.remoting.api.BolomeServerError;

/**
 * LiveSubscription Model.
 */
public class LiveSubscriptionModel extends BaseViewModel implements Response.Listener<LiveShow> {

    /**
     * Set while a booking request is in flight and cleared at the start of both response handlers.
     */
    private boolean  isRequesting;
    public  LiveShow liveShow;

    public LiveSubscriptionModel() {
        isRequesting = false;
    }

    public void setLiveShow(LiveShow liveShow) {
        this.liveShow = liveShow;
    }

    public LiveShow getLiveShow() {
        return liveShow;
    }

    @Override
    public void notifyDataSetChanged() {
        // Loops over an array copy of mListeners, so a listener that registers or unregisters
        // during its callback does not disturb the loop; the other notify methods copy the same
        // way.
        OnDataChangedListener[] dataChangedListeners = mListeners.toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : dataChangedListeners) {
            listener.onDataChanged();
        }
    }

    public void notifySessionStatusSetChanged() {
        OnDataChangedListener[] dataChangedListeners = mListeners.toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : dataChangedListeners) {
            // Only LiveShowViewModelSubscriber listeners get the login state; other listeners are
            // skipped.
            if (listener instanceof LiveShowViewModelSubscriber) {
                ((LiveShowViewModelSubscriber) listener).updateSessionStatus(isLogin());
            }
        }
    }

    public void notifyLiveShowSetChanged(LiveShow liveShow) {
        OnDataChangedListener[] dataChangedListeners = mListeners.toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : dataChangedListeners) {
            // A null show notifies no listener at all.
            if (listener instanceof LiveShowViewModelSubscriber && liveShow != null) {
                ((LiveShowViewModelSubscriber) listener).updateLiveShow(liveShow);
            }
        }
    }

    public void subscribeLiveShow(String id) {
        // A call made while a request is pending is dropped without notice, not queued.
        if (!isRequesting) {
            isRequesting = true;
            // This model is passed as both success and error listener, so results arrive in
            // onResponse and onErrorResponse.
            mBolomeApi.subscribeLiveShow(id, this, this);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onResponse(final LiveShow response) {
        isRequesting = false;
        if (response.isInTrailer()) {
            // startDate is in seconds, so it is scaled to milliseconds before subtracting now;
            // e.g. a show starting in 10 minutes gives 600000 ms, above the 120000 ms threshold,
            // so sendNotification is called, while one 90 seconds away gives 90000 and none is
            // sent.
            long subscribeTime = response.startDate * 1000L - System.currentTimeMillis();
            if (subscribeTime > 2 * 60 * 1000)
                BookAlarmUtil.sendNotification(BolomeApp.get(), response.startDate * 1000L, response.id);
        }
        notifyLiveShowSetChanged(response);
        Toast.makeText(BolomeApp.get(), BolomeApp.get().getString(R.string.subscribed_successfully),
                       Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Cleared after the base handler runs so another booking can be attempted.
        isRequesting = false;

        // A refused booking reloads the show by its stored id so the view reflects current state;
        // errors from that reload are not passed back to this handler. Other error types show no message.
        if (error instanceof BolomeBadError) {
            // 当前直播预定失败，更新直播数据
            if (mBolomeApi != null && liveShow != null) {
                mBolomeApi.getLiveShow(liveShow.id, new Response.Listener<LiveShow>() {
                    @Override
                    public void onResponse(LiveShow response) {
                        notifyLiveShowSetChanged(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError reloadError) {
                        // The refusal message has already been shown; the reload is not retried.
                    }
                });
            }
            // 显示服务器返回的错误信息
            Toast.makeText(BolomeApp.get(), error.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {
            // 断网
            Toast.makeText(BolomeApp.get(), BolomeApp.get().getString(R.string.subscribe_net_unavailable_error),
                           Toast.LENGTH_SHORT).show();
        } else if (error instanceof BolomeServerError) {
            // 服务器忙，请稍后重试
            Toast.makeText(BolomeApp.get(), BolomeApp.get().getString(R.string.subscribe_net_busy_error),
                           Toast.LENGTH_SHORT).show();
        }
    }
}
