/*
 * Holds the countdown state for a red-envelope rain cell, as strings. Whoever runs the timer sets
 * hour, minute and second, plus the running flag, one at a time. Each setter calls notifyChange,
 * so updating all three countdown parts refreshes the bindings three times.
 */
package me.bolo.android.client.model.home;

import android.databinding.Bindable;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a red-envelope rain, with the countdown to its start (hour, minute, second) and
 * whether it is running. Setters notify bound views.
 */
public class RedPackageCellModel extends CellModel<RedPackageRain> {
    private String hour;
    private String minute;
    private String second;
    private boolean redRainInProgress;

    public RedPackageCellModel(RedPackageRain data) {
        super(data);
    }

    @Bindable
    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
        // notifyChange, not a per-field notify, marks every bindable getter of this cell as
        // changed.
        notifyChange();
    }

    @Bindable
    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
        notifyChange();
    }

    @Bindable
    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
        notifyChange();
    }

    @Bindable
    public boolean isRedRainInProgress() {
        return redRainInProgress;
    }

    public void setRedRainInProgress(boolean redRainInProgress) {
        this.redRainInProgress = redRainInProgress;
        // Flipping this alone also refreshes the countdown bindings, since notifyChange covers the
        // whole object.
        notifyChange();
    }
}
