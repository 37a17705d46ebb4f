/*
 * A single callback with no arguments, so the listener must read the new data itself.
 */
package me.bolo.android.api.model;

/**
 * Told when the data it watches has changed.
 */
public interface OnDataChangedListener {
    void onDataChanged();
}
