/*
 * Base view model that takes a Volley response of type M and passes events on to registered
 * listeners. Subclasses handle onResponse and call notifyDataSetChanged, while errors go straight
 * to every error listener. Listeners stay in hash sets until onModelRemoved calls unregisterAll,
 * which empties and drops both sets and the API reference.
 */
package me.bolo.android.mvvm.viewmodel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashSet;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.MvvmView;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.remoting.api.BolomeApi;

public abstract class MvvmBindingViewModel<M, V extends MvvmView> extends MvvmBaseViewModel<V>
        implements Response.Listener<M>, Response.ErrorListener {

    /**
     * Hash sets, so adding the same listener twice keeps one entry and the call order is not
     * defined.
     */
    protected HashSet<OnDataChangedListener> mListeners = new HashSet<>();

    private HashSet<Response.ErrorListener> mErrorListeners = new HashSet<>();
    protected BolomeApi mBolomeApi;

    public MvvmBindingViewModel(){
        mBolomeApi = BolomeApp.get().getBolomeApi();
    }

    public final void addDataChangedListener(OnDataChangedListener handler){
        mListeners.add(handler);
    }

    public final void addErrorListener(Response.ErrorListener errorListener) {
        mErrorListeners.add(errorListener);
    }

    /**
     * False unless a subclass overrides it with its own readiness test.
     */
    public boolean isDataReady(){
        return false;
    }

    /**
     * Empty here; a subclass stores the model and then calls notifyDataSetChanged to reach the
     * listeners.
     */
    @Override
    public void onResponse(M response) {

    }

    protected void notifyDataSetChanged() {
        // The set is null after unregisterAll, so a late notification does nothing instead of
        // failing.
        if (mListeners != null) {
            // Iterates over a copy, so a listener can remove itself or others inside onDataChanged
            // without a ConcurrentModificationException.
            OnDataChangedListener[] handlers = mListeners.toArray(new OnDataChangedListener[mListeners.size()]);
            for (OnDataChangedListener handler : handlers) {
                handler.onDataChanged();
            }
        }
    }

    protected void notifyErrorOccured(VolleyError error) {
        if (mErrorListeners != null) {
            Response.ErrorListener[] handlers = mErrorListeners.toArray(new Response.ErrorListener[mErrorListeners.size()]);

            for (Response.ErrorListener handler : handlers) {
                handler.onErrorResponse(error);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        notifyErrorOccured(error);
    }

    public final void removeDataChangedListener(OnDataChangedListener handler){
        mListeners.remove(handler);
    }

    public final void removeErrorListener(Response.ErrorListener errorListener) {
        mErrorListeners.remove(errorListener);
    }

    /**
     * Called from onModelRemoved. It clears and nulls both sets and the API so the view model
     * holds no references once the model is gone.
     */
    public final void unregisterAll(){
        if(mListeners != null) {
            mListeners.clear();
            mListeners = null;
        }

        if(mErrorListeners != null) {
            mErrorListeners.clear();
            mErrorListeners = null;
        }

        mBolomeApi = null;
    }
    @Override
    public void onModelRemoved() {
        unregisterAll();
    }

}
