/*
 * The three overridden calls do nothing by default; since the class is abstract, it is used
 * through a subclass that overrides only what it needs.
 */
package me.bolo.android.client.catalog.event;

import com.android.volley.VolleyError;

import me.bolo.android.client.catalog.view.BuyCatalogPopupWindow;

/**
 * A purchase popup listener that leaves every call empty, for callers that take only some.
 */
public abstract class OnBuyClickAdapter implements BuyCatalogPopupWindow.OnBuyClickListener {
    @Override
    public void onBuyClick(String poster) {
    }

    @Override
    public void onPostChangeListener(String poster) {
    }

    @Override
    public void onBuyError(VolleyError error) {
    }
}
