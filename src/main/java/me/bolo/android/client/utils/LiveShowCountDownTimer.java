/*
 * Forwards each tick and the finish to every registered CountDown, so one clock drives all visible
 * cells. The owner sets status when it cancels, so callbacks already posted afterwards are
 * dropped.
 */
package me.bolo.android.client.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * One clock shared by the cells of a live-show list: each cell that shows a count-down registers
 * itself and is told on every tick, and leaves when it is bound to another show.
 *
 * status 2 means cancelled; ticks already queued then reach no listener.
 */
public class LiveShowCountDownTimer extends CountDownTimer {

    /**
     * Cells implement either tick method: onTick(long) gets the time left on this clock, onTick()
     * is for cells that only need to redraw.
     */
    public interface CountDown {
        /**
         * The default forwards to the no-argument tick, so a cell may implement only that one. A
         * cell that overrides this method replaces the forwarding, and its onTick() is then not
         * called from here.
         */
        default void onTick(long millisUntilFinished) {
            onTick();
        }

        default void onTick() {
        }

        /**
         * The only abstract method, so every cell must handle the end of the count-down.
         */
        void onFinish();
    }

    public int status;

    private final List<CountDown> mListeners = new ArrayList<CountDown>();

    public LiveShowCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * A cell bound again with the same show is kept once.
     */
    public void addListener(CountDown listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(CountDown listener) {
        // Removing a listener that is not registered has no effect.
        mListeners.remove(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (status == 2) {
            return;
        }
        // Iterates over a copy, so a cell may remove itself inside its callback without a
        // ConcurrentModificationException.
        for (CountDown listener : new ArrayList<CountDown>(mListeners)) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (status == 2) {
            return;
        }
        for (CountDown listener : new ArrayList<CountDown>(mListeners)) {
            listener.onFinish();
        }
    }
}
