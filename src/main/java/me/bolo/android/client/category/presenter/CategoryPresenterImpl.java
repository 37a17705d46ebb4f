/*
 * Fetches category lists through BolomeApi and pushes the results to the attached CategoryView. A
 * top-level load shows loading first, then delivers through setData, bindCategory and
 * closeLoading. Sub-category lists are cached per parent id in mBucket, so asking again for a
 * cached id answers from memory without a request. Responses that arrive while no view is attached
 * are dropped, though sub-lists are still cached.
 */
package me.bolo.android.client.category.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.category.view.CategoryView;
import me.bolo.android.client.remoting.api.BolomeApi;

public class CategoryPresenterImpl extends BoloMvpPresenter<CategoryView, List<Category>> implements CategoryPresenter {

    private BolomeApi mBolomeApi;

    /**
     * Keyed by the parentId of the first child in a response; an empty response is never stored,
     * so that id is fetched again on the next call.
     */
    private Map<String, List<Category>> mBucket;

    public CategoryPresenterImpl(BolomeApi bolomeApi) {
        super();
        mBolomeApi = bolomeApi;
        mBucket = new HashMap<>();
    }

    private Response.Listener<List<Category>> mBrowseListener = new Response.Listener<List<Category>>() {
        @Override
        public void onResponse(List<Category> response) {
            // A null response notifies nothing, so a loading view shown by loadCategories stays
            // visible.
            if(response != null && isViewAttached()) {
                getView().setData(response);
                getView().bindCategory(response);
                getView().closeLoading();
            }
        }
    };

    private Response.ErrorListener mBrowseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(isViewAttached()) {
                getView().closeLoading();
                getView().showError(volleyError, false);
            }
        }
    };

    private Response.Listener<List<Category>> mSubListener = new Response.Listener<List<Category>>() {
        @Override
        public void onResponse(List<Category> response) {
            if(response != null) {
                if (response.size() > 0) {
                    // The key comes from the child, not from the requested id; for example, a
                    // request for "5" whose children carry parentId "5" is stored under "5", so
                    // the next loadSubCategories("5") is served from the cache.
                    mBucket.put(response.get(0).parentId, response);
                }

                if (isViewAttached()) {
                    getView().rebindSubList(response);
                }
            }
        }
    };

    private Response.ErrorListener mSubErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(isViewAttached()){
                getView().closeLoading();
                getView().showError(volleyError, false);
            }
        }
    };

    @Override
    public void loadCategories() {

        if(isViewAttached()){
            getView().showLoading();
        }

        // Passes a null id, unlike loadSubCategories, which passes the requested one.
        mBolomeApi.getCategories(null, mBrowseListener, mBrowseErrorListener);
    }

    @Override
    public void loadSubCategories(String id) {
        if (!mBucket.containsKey(id)) {
            mBolomeApi.getCategories(id, mSubListener, mSubErrorListener);
        }else {
            if (isViewAttached()) {
                getView().rebindSubList(mBucket.get(id));
            }
        }
    }

    @Override
    public void attachView(CategoryView view) {
        super.attachView(view);

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
