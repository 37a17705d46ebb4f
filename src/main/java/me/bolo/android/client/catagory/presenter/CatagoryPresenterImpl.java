/*
 * Fetches the top-level categories and, on demand, the children of one category, through
 * BolomeApi.getCatagories called with null or a parent id. Top-level results go to the view
 * through setData and bindCatagory. Child lists are kept in mBucket by parent id, so asking for
 * the same id again rebinds the stored list without a new request. Replies reach the view only
 * while it is attached, but child lists are cached either way.
 */
package me.bolo.android.client.catagory.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.catagory.model.Catagory;
import me.bolo.android.client.catagory.view.CatagoryView;
import me.bolo.android.client.remoting.api.BolomeApi;

public class CatagoryPresenterImpl extends BoloMvpPresenter<CatagoryView, List<Catagory>>
        implements CatagoryPresenter {

    private Context mContext;
    private BolomeApi mBolomeApi;
    /**
     * Cache of child lists keyed by the parentId of their first element. Only mSubListener fills
     * it, and it is never cleared here.
     */
    private Map<String, List<Catagory>> mBucket;

    private Response.Listener<List<Catagory>> mBrowseListener = new Response.Listener<List<Catagory>>() {
        @Override
        public void onResponse(List<Catagory> data) {
            // A null reply leaves the loading indicator up, because closeLoadng is called only
            // when data arrives.
            if(data != null && isViewAttached()) {
                getView().setData(data);
                getView().bindCatagory(data);
                getView().closeLoadng();
            }
        }
    } ;

    private Response.ErrorListener mBrowseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(isViewAttached()) {
                getView().closeLoadng();
                getView().showError(volleyError, false);
            }
        }
    };

    public CatagoryPresenterImpl(Context context, BolomeApi bolomeApi) {
        mContext = context;
        mBolomeApi = bolomeApi;
        mBucket = new HashMap<>();
    }

    @Override
    public void loadCatagories() {
        // we do it asynchronous
        if(isViewAttached()) {
            getView().showLoading();
        }

        // The request goes out even without an attached view; the listeners check attachment when
        // the reply returns.
        mBolomeApi.getCatagories(null, mBrowseListener, mBrowseErrorListener);
    }

    @Override
    public void loadSubCatagories(String id) {
        if(!mBucket.containsKey(id)) {
            mBolomeApi.getCatagories(id, mSubListener, mSubErrorListener);
        } else {
            if(isViewAttached()) {
                getView().rebindSubList(mBucket.get(id));
            }
        }
    }

    private Response.Listener<List<Catagory>> mSubListener = new Response.Listener<List<Catagory>>() {
        @Override
        public void onResponse(List<Catagory> catagories) {
            if(catagories != null) {
                // Empty lists are passed to the view but not cached, so the same id is requested
                // again next time. The key comes from the reply, not the requested id: two
                // children whose parentId is "5" are stored under "5".
                if(catagories.size() > 0) {
                    mBucket.put(catagories.get(0).parentId, catagories);
                }
                if(isViewAttached()) {
                    getView().rebindSubList(catagories);
                }
            }
        }
    };

    private Response.ErrorListener mSubErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(isViewAttached()) {
                getView().closeLoadng();
                getView().showError(volleyError, false);
            }
        }
    };

    @Override
    public void attachView(CatagoryView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
