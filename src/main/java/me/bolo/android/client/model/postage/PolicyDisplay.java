/*
 * One summary row's three texts plus two observable flags, both false at start, that a bound row
 * reads to pick its marker.
 */
package me.bolo.android.client.model.postage;

import android.databinding.ObservableBoolean;

/**
 * One line of a postage or price summary: a title, a label and a value. showAlarm and showSaveUp
 * say which marker a bound row shows.
 */
public class PolicyDisplay {
    public String title;
    public String label;
    public String value;

    public final ObservableBoolean showAlarm = new ObservableBoolean();
    public final ObservableBoolean showSaveUp = new ObservableBoolean();
}
