/*
 * Shows all brands as a three-column grid inside one listing bucket. getView inflates the layout
 * once and triggers the first load. BolomeApi is asked for brands only while mSource is empty, so
 * refresh does nothing after a non-empty load has succeeded. On success the response replaces
 * mSource and the grid is sized and filled. On failure the error goes to the shared CatagoryView.
 * Nothing is ever written into the saved instance state.
 */
package me.bolo.android.client.fragments.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.catagory.model.Brand;
import me.bolo.android.client.catagory.view.CatagoryView;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class BrandTab implements ViewPagerTab {
    private Context mContext;
    private CatagoryView mView;

    private BolomeApi mBolomeApi;
    private NavigationManager mNavigationManager;
    private LayoutInflater mLayoutInflater;

    private ViewGroup mBaseWrapper;
    private PlayCardListingBucketView mContentView;

    /**
     * Copy of the last brand response. Whether it is empty decides if loadBrandsData makes a
     * network request.
     */
    private ArrayList<Brand> mSource;
    private ObjectMap mInstanceState = new ObjectMap();

    public BrandTab(Context context, CatagoryView view, BolomeApi api,
            NavigationManager navigationManager, LayoutInflater layoutInflater) {
        this.mContext = context;
        this.mBolomeApi = api;
        this.mNavigationManager = navigationManager;
        this.mLayoutInflater = layoutInflater;
        this.mView = view;
        mSource = new ArrayList<Brand>();
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int backendId) {
        // The view is built and the load started only on the first call; later calls return the
        // same wrapper.
        if (mBaseWrapper == null) {
            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(
                    R.layout.listing_bucket_single, null);
            mContentView = (PlayCardListingBucketView) mBaseWrapper.findViewById(R.id.play_listing_bucket);
            mContentView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_background));
            refresh();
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
        loadBrandsData();
    }

    private void loadBrandsData() {
        // An empty response leaves mSource empty, so the next refresh requests the brands again.
        if (mSource.size() == 0) {
            mBolomeApi.getBrands(mBrandsListener, mBrandErrorListener);
        }
    }

    private Response.Listener<List<Brand>> mBrandsListener = new Response.Listener<List<Brand>>() {

        @Override
        public void onResponse(List<Brand> response) {
            // A null response is ignored; mSource and the grid keep their previous contents.
            if (response != null) {
                mSource.clear();
                mSource.addAll(response);
                // Rows round up so a partial last row still shows: 7 brands give ceil(7 / 3.0) = 3
                // rows, the last holding one brand. Dividing by 3.0 avoids integer division, which
                // would give 2 and drop that brand.
                int rowCount = (int) Math.ceil(response.size() / 3.0);
                mContentView.inflateGrid(rowCount, 3, R.layout.brand_item);

                mContentView.bindBrand(response, mNavigationManager);
            }

        }
    };

    private Response.ErrorListener mBrandErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            mView.showError(error, false);
        }
    };
}
