/*
 * Base presenter for load-content-error views that takes Volley error callbacks and data-change
 * notices; both are empty here, so a subclass must override them to react, and detachView only
 * passes through to the Mosby base.
 */
package me.bolo.android.client.base.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.api.model.OnDataChangedListener;

public abstract class BoloMvpPresenter<V extends MvpLceView<M>, M>
        extends MvpBasePresenter<V>
        implements Response.ErrorListener, OnDataChangedListener {

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

    }
}
