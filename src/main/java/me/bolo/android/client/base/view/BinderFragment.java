/*
 * Declares only the contract. Every page the navigation shows supplies its names, error handling,
 * action bar binding, refresh and both back handlers.
 */
package me.bolo.android.client.base.view;

import android.view.MenuItem;

import com.android.volley.VolleyError;

/**
 * A page the navigation shows: it names itself for analytics, binds the action bar, and handles
 * back, refresh and request errors.
 */
public interface BinderFragment {

    String getScreenName();

    String getFromScreenName();

    void handleEventError(VolleyError error);

    void rebindActionBar();

    void refresh();

    boolean onBackPressed();

    boolean onMenuBackClick(MenuItem item);
}
