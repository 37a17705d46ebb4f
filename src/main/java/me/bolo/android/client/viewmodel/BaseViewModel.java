package me.bolo.android.client.viewmodel;

import android.databinding.BaseObservable;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashSet;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.session.Session;

/**
 * Base for view models: holds data and error observers, the last request error and a session.
 */
public abstract class BaseViewModel extends BaseObservable implements Response.ErrorListener {

    protected BolomeApi mBolomeApi;

    /**
     * Data observers.
     */
    protected HashSet<OnDataChangedListener> mListeners;

    /**
     * Error observers
     */
    private HashSet<Response.ErrorListener> mErrorListeners;

    private VolleyError mVolleyError;

    protected Session session;

    /**
     * This constructor leaves mBolomeApi null until setBolomeApi is called.
     */
    public BaseViewModel(){
        // Each view model gets its own Session, so change flags and listeners are not shared
        // between instances.
        session = new Session();
        mListeners = new HashSet<>();
        mErrorListeners = new HashSet<>();
    }

    public BaseViewModel(BolomeApi bolomeApi) {
        mBolomeApi = bolomeApi;
        session = new Session();
        mListeners = new HashSet<>();
        mErrorListeners = new HashSet<>();
    }


    public void setBolomeApi(BolomeApi bolomeApi){
        mBolomeApi = bolomeApi;
    }
    /**
     * Add an the OnDataChangedListener to get notified when the items changed.
     *
     * @param handler Can not be null
     */
    public final void addDataChangedListener(OnDataChangedListener handler) {
        // A HashSet ignores duplicates, so a listener added twice is notified once.
        mListeners.add(handler);
    }

    public final void addErrorListener(Response.ErrorListener errorListener) {
        mErrorListeners.add(errorListener);
    }

    public abstract boolean isReady();

    public boolean isLogin(){
        return session.isValid();
    }

    public void clearErrors() {
        mVolleyError = null;
    }

    public void setVolleyError(VolleyError volleyError) {
        mVolleyError = volleyError;
    }

    public VolleyError getVolleyError() {
        return mVolleyError;
    }

    public boolean inErrorState() {
        // Stays in error state until clearErrors or setVolleyError(null).
        return mVolleyError != null;
    }


    /**
     *
     * Helper method to notify the
     * {@link me.bolo.android.api.model.OnDataChangedListener}. Should be called once the items are
     * updated.
     */
    protected void notifyDataSetChanged() {
        // Iterates over a copy so listeners can add or remove themselves while being notified.
        OnDataChangedListener[] listeners = mListeners
                .toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : listeners) {
            listener.onDataChanged();
        }
    }

    /**
     *
     * Helper method to notify the {@link com.android.volley.Response.ErrorListener}. Should be
     * called once an error occurred.
     */
    protected void notifyErrorOccured(VolleyError volleyError) {
        Response.ErrorListener[] listeners = mErrorListeners
                .toArray(new Response.ErrorListener[mErrorListeners.size()]);
        for (Response.ErrorListener listener : listeners) {
            listener.onErrorResponse(volleyError);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The error is stored before notifying, so listeners already see inErrorState() as true.
        mVolleyError = volleyError;
        notifyErrorOccured(volleyError);

    }


    /**
     *
     * Remove the OnDataChangedListener.
     *
     * @param handler Can not be null
     */
    public final void removeDataChangedListener(OnDataChangedListener handler) {
        mListeners.remove(handler);
    }



    public final void removeErrorListener(Response.ErrorListener errorListener) {
        mErrorListeners.remove(errorListener);
    }

    /**
     * Removes observers only; the last error and the session are kept.
     */
    public final void unregisterAll(){
        mListeners.clear();
        mErrorListeners.clear();
    }
}
