/*
 * Two-pane category browser: a RecyclerView of top-level categories and a three-column grid of the
 * chosen category's subcategories. getView inflates once and calls loadCatagories, which fetches
 * top-level categories only while mSource is empty. bindCatagory flags one entry as selected and
 * loads its subcategories; that entry is the one saved in the view's recovery bundle, or else the
 * first. Subcategory lists are cached in mBucket by parent id, so loadSubCatagories requests each
 * parent once and afterwards rebinds from the cache. The tab passes itself to CatagoryAdapter as
 * the presenter.
 */
package me.bolo.android.client.fragments.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.catagory.model.Catagory;
import me.bolo.android.client.catagory.presenter.CatagoryPresenter;
import me.bolo.android.client.catagory.ui.CatagoryAdapter;
import me.bolo.android.client.catagory.view.CatagoryView;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class CategoryTab implements ViewPagerTab, CatagoryPresenter {
    private Context mContext;
    private CatagoryView mView;
    private BolomeApi mBolomeApi;
    private NavigationManager mNavigationManager;
    private CatagoryAdapter mCatagoryAdapter;

    private LayoutInflater mLayoutInflater;
    private ViewGroup mBaseWrapper;
    private RecyclerView mCatagoryList;

    private PlayCardListingBucketView mContentView;

    /**
     * Top-level categories in server order; bindCatagory sets the selected flag on these same
     * instances.
     */
    private LinkedList<Catagory> mSource;
    /**
     * Keyed by the parentId of the first element of each subcategory response.
     */
    private Map<String, List<Catagory>> mBucket;
    private ObjectMap mInstanceState = new ObjectMap();

    public CategoryTab(Context context, CatagoryView view, BolomeApi api,
            NavigationManager navigationManager, LayoutInflater layoutInflater) {
        this.mContext = context;
        this.mBolomeApi = api;
        this.mNavigationManager = navigationManager;
        this.mView = view;
        this.mLayoutInflater = layoutInflater;

        mSource = new LinkedList<Catagory>();
        mBucket = new HashMap<String, List<Catagory>>();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int backendId) {
        if (mBaseWrapper == null) {
            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(
                    R.layout.catagory_layout, null);
            mCatagoryList = (RecyclerView) mBaseWrapper.findViewById(R.id.catagory_list);
            mContentView = (PlayCardListingBucketView) mBaseWrapper.findViewById(R.id.play_listing_bucket);

            loadCatagories();
            mCatagoryList.setLayoutManager(new LinearLayoutManager(mContext));
        }
        return mBaseWrapper;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestoreInstanceState(ObjectMap instanceState) {
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        return mInstanceState;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
    }

    @Override
    public void refresh() {
        loadCatagories();
    }

    /**
     * Top-level response; a null response is ignored.
     */
    private Response.Listener<List<Catagory>> mBrowseListener =
            new Response.Listener<List<Catagory>>() {
        @Override
        public void onResponse(List<Catagory> response) {
            if (null != response) {
                bindCatagory(response);
            }
        }
    };

    private Response.ErrorListener mBrowseErrorListener = new
            Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (mView != null) {
                mView.showError(error, false);
            }
        }
    };

    private Response.Listener<List<Catagory>> mSubListener =
            new Response.Listener<List<Catagory>>() {
        @Override
        public void onResponse(List<Catagory> response) {
            if (response != null) {
                // An empty response is not cached, because there is no element to read parentId
                // from. The grid is still rebound with zero rows and loading is closed, and the
                // same parent will be requested again next time.
                if (response.size() > 0) {
                    List<Catagory> buffer = new ArrayList<Catagory>(response.size());
                    buffer.addAll(response);
                    // The key comes from the first child's parentId, not from the id that was
                    // requested, so cache hits in loadSubCatagories rely on the two matching. The
                    // copy keeps the cache separate from the response list.
                    mBucket.put(response.get(0).parentId, buffer);
                }

                rebindSubList(response);
                if (mView != null) {
                    mView.closeLoadng();
                }
            }
        }
    };

    private Response.ErrorListener mSubErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (mView != null) {
                mView.showError(error, false);
            }
        }
    };

    public void bindCatagory(List<Catagory> response) {
        // Replaces the whole list, so flags from an earlier bind are discarded along with their
        // objects.
        mSource.clear();
        mSource.addAll(response);

        if (mSource.size() > 0) {
            Bundle paramter = null;
            Catagory selected = null;

            if (mView != null) {
                paramter = mView.recoveryState();
            }

            // The view may supply a bundle in which a previously selected category is stored under
            // "Catagory.selected".
            if (paramter != null && paramter.containsKey("Catagory.selected")) {
                selected = (Catagory) paramter.getParcelable(
                        "Catagory.selected");
            }

            if (selected != null) {
                // Matching is by id. If no entry matches, nothing is flagged, but the
                // subcategories for the saved id are still loaded below.
                for (int i = 0; i < mSource.size(); i++) {
                    if (selected.id.equals(mSource.get(i).id)) {
                        mSource.get(i).selected = true;
                        break;
                    }
                }
            } else {
                mSource.get(0).selected = true;
            }

            // For example, with no saved selection and a first category with id "a", entry 0 is
            // flagged and loadSubCatagories("a") runs.
            loadSubCatagories(selected != null ? selected.id :
                    mSource.get(0).id);
            // A new adapter is built on every bind, over the same mSource list.
            mCatagoryAdapter = new CatagoryAdapter(mContext, mView, this,
                    mNavigationManager, mSource);
            mCatagoryList.setAdapter(mCatagoryAdapter);
        }
    }

    public void rebindSubList(List<Catagory> subCatagories) {
        // The grid may start hidden; the first subcategory bind reveals it.
        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }

        // Rows round up, so 4 subcategories give 2 rows of 3 cells.
        int rowCount = (int) Math.ceil(subCatagories.size() / 3.0);
        mContentView.inflateGrid(rowCount, 3, R.layout.catagory_sub_item);
        mContentView.bindSubCategory(subCatagories, mNavigationManager);
    }

    @Override
    public void loadCatagories() {
        // Loading is shown only when a request is actually sent; a filled list makes this a no-op.
        if (mSource != null && mSource.size() == 0) {
            if (mView != null) {
                mView.showLoading();
            }
            mBolomeApi.getCatagories(null, mBrowseListener, mBrowseErrorListener);
        }
    }

    @Override
    public void loadSubCatagories(String cataogryId) {
        // The first call for an id goes to the network; a repeat call for a cached id rebinds at
        // once and sends no request.
        if (!mBucket.containsKey(cataogryId)) {
            mBolomeApi.getCatagories(cataogryId, mSubListener, mSubErrorListener);
        } else {
            rebindSubList(mBucket.get(cataogryId));
        }
    }

    @Override
    public void attachView(CatagoryView view) {
    }

    @Override
    public void detachView(boolean retainInstance) {
    }
}
