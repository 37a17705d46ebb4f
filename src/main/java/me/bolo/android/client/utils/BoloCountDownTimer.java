/*
 * Wraps CountDownTimer so that each tick and the finish go to every registered listener. On
 * finish, the owner object is passed along, so one listener can serve many timers and still tell
 * which one ended.
 */
package me.bolo.android.client.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * A count-down that carries the object it counts down for and hands it to its listeners when it
 * finishes.
 *
 * status is kept by the callers: 1 while running, 2 once cancelled. Ticks and the finish that are
 * already queued when status becomes 2 reach no listener.
 */
public class BoloCountDownTimer<T> extends CountDownTimer {

    public interface CountDown<T> {
        void onTick(long millisUntilFinished);

        void onFinish(T owner);
    }

    public int status;

    private final T mOwner;
    private final List<CountDown<T>> mListeners = new ArrayList<CountDown<T>>();

    public BoloCountDownTimer(long millisInFuture, long countDownInterval, T owner) {
        super(millisInFuture, countDownInterval);
        mOwner = owner;
    }

    public void addListener(CountDown<T> listener) {
        // Null and duplicate listeners are ignored, so registering the same listener again does
        // not double its callbacks.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void clearListener() {
        mListeners.clear();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (status == 2) {
            return;
        }
        // Iterates over a copy, so a listener may add listeners or clear them inside its callback
        // without a ConcurrentModificationException.
        for (CountDown<T> listener : new ArrayList<CountDown<T>>(mListeners)) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (status == 2) {
            return;
        }
        for (CountDown<T> listener : new ArrayList<CountDown<T>>(mListeners)) {
            // Each listener receives the owner given to the constructor, which may be null if the
            // caller passed null.
            listener.onFinish(mOwner);
        }
    }
}
