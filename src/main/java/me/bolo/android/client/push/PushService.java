/*
 * Runs a poll loop that schedules itself, posting its repeats to a main-looper Handler. Starting a
 * channel cancels any pending poll, records the channel and polls at once. Each reply or error
 * then queues the next poll POLL_INTERVAL_MS later, so a slow reply stretches the cycle. Replies
 * that arrive after a stop, or for a channel no longer polled, are dropped and schedule nothing,
 * which ends the old loop. Every reply goes to every listener, and each picks its own list by the
 * class it was made with.
 */
package me.bolo.android.client.push;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.remoting.api.request.GodAPollRequest;

/**
 * Polls the server's messages of a channel (a live show's, "liveshow:ID", or the global one)
 * again and again while started, and hands each poll to its listeners: a listener of
 * PollCollection gets the whole poll, a listener of one kind of message gets that kind's list.
 */
public class PushService {

    /** The pause between the end of one poll and the next. */
    public static final long POLL_INTERVAL_MS = 3000;

    /**
     * A listener is keyed by the message class it was built with, and deliver picks that class's
     * list from each poll.
     */
    public static abstract class PushListener<T> {

        /**
         * Compared by identity in deliver; a class not matched there never receives anything.
         */
        private final Class<T> mClass;

        public PushListener(Class<T> clazz) {
            mClass = clazz;
        }

        public abstract void onDataChanged(List<T> datas);

        @SuppressWarnings("unchecked")
        void deliver(PollCollection collection) {
            List<?> datas = null;
            if (mClass == PollCollection.class) {
                // A PollCollection listener always gets a one-item list holding the whole poll,
                // even an empty one.
                datas = Collections.singletonList(collection);
            } else if (mClass == me.bolo.android.client.model.poll.LiveShowOnline.class) {
                datas = collection.liveShowOnlineList;
            } else if (mClass == me.bolo.android.client.model.poll.LuckMoney.class) {
                datas = collection.luckMoneys;
            } else if (mClass == me.bolo.android.client.model.poll.ScreenMessage.class) {
                datas = collection.screenMessages;
            } else if (mClass == me.bolo.android.client.model.poll.BookShow.class) {
                datas = collection.bookShowList;
            } else if (mClass == me.bolo.android.client.model.poll.LiveShowBroadcast.class) {
                datas = collection.liveShowBroadcastList;
            } else if (mClass == me.bolo.android.client.model.catalog.CatalogStep.class) {
                datas = collection.catalogSteps;
            } else if (mClass == me.bolo.android.client.im.TextMessage.class) {
                datas = collection.barrageMessages;
            }
            // Empty lists are not delivered, so onDataChanged always gets at least one item.
            if (datas != null && !datas.isEmpty()) {
                onDataChanged((List<T>) datas);
            }
        }
    }

    /**
     * Checked for duplicates with equals on add; removing a listener that is not there does
     * nothing.
     */
    private final List<PushListener<?>> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The channel of the running loop; replies for any other channel are ignored.
     */
    private String mChannel;
    /**
     * Set by startChannel and cleared by stopPoll; every step of the loop checks it first.
     */
    private boolean mPolling;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    public void addPushListener(PushListener<?> listener) {
        // Adding the same listener twice keeps one entry, so it is told once per poll.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PushListener<?> listener) {
        mListeners.remove(listener);
    }

    /** Polls the channel of the live show. */
    public void startPoll(String liveShowId) {
        // The live show's id is appended to the LIVE_SHOW_HEAD prefix to form its channel.
        startChannel(GodAPollRequest.LIVE_SHOW_HEAD + liveShowId);
    }

    /** Polls the global channel. */
    public void startPoll() {
        startChannel(GodAPollRequest.GLOBLE_HEAD);
    }

    private void startChannel(String channel) {
        // Cancels the queued poll of any earlier channel before switching.
        stopPoll();
        mChannel = channel;
        mPolling = true;
        // The first poll runs at once; only later ones wait the interval.
        poll();
    }

    public void stopPoll() {
        mPolling = false;
        // A request already sent still completes, but the checks in poll drop its reply.
        mHandler.removeCallbacks(mPoll);
    }

    public boolean isPolling() {
        return mPolling;
    }

    private void poll() {
        if (!mPolling) {
            return;
        }
        // Captured so the reply can tell whether the channel changed while the request was out.
        // Start live show A, switch to B, and A's late reply is ignored and schedules nothing.
        final String channel = mChannel;
        BolomeApp.get().getBolomeApi().poll(channel, new Response.Listener<PollCollection>() {
            @Override
            public void onResponse(PollCollection response) {
                if (!mPolling || !channel.equals(mChannel)) {
                    return;
                }
                // Iterates a copy, so a listener may add or remove listeners inside onDataChanged
                // without breaking the loop.
                for (PushListener<?> listener : new ArrayList<>(mListeners)) {
                    listener.deliver(response);
                }
                // The next poll is queued only after this one is handled.
                scheduleNext();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed poll is retried after the same interval; the loop stops only through
                // stopPoll or a channel change.
                if (mPolling && channel.equals(mChannel)) {
                    scheduleNext();
                }
            }
        });
    }

    private void scheduleNext() {
        // Drops any poll already queued, so at most one is waiting even if two replies land close
        // together.
        mHandler.removeCallbacks(mPoll);
        mHandler.postDelayed(mPoll, POLL_INTERVAL_MS);
    }
}
