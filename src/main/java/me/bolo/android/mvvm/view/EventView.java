/*
 * Adds three reports on user actions to the load-content-error view: a message, a Volley error,
 * and an error message already worded for display.
 */
package me.bolo.android.mvvm.view;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;

/**
 * A view that, besides its data, tells the outcome of the actions its user takes on it.
 */
public interface EventView<M> extends MvvmLceView<M> {

    void showEventMessage(String message);

    void showEventError(VolleyError error);

    void showEventErrorMessage(String message);
}
