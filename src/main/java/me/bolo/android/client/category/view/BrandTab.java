/*
 * One view-pager tab that shows every brand as a three-column grid. The first getView inflates the
 * layout and calls refresh. refresh asks BolomeApi for brands only while the local list is empty.
 * On success the list is replaced, the grid is rebuilt to fit and the brands are bound with
 * navigation. A failed request is reported through the CategoryView. State saving returns a map
 * kept for the tab's lifetime.
 */
package me.bolo.android.client.category.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class BrandTab implements ViewPagerTab {
    private CategoryView mView;
    private Context mContext;

    private PlayCardListingBucketView mContentView;
    /**
     * Local copy of the last brand list. While it holds any entry, refresh sends no request.
     */
    private ArrayList<Brand> mSource;
    private BolomeApi mBolomeApi;
    private NavigationManager mNavigationManager;
    private LayoutInflater mLayoutInflater;
    private ViewGroup mBaseWrapper;
    private ObjectMap mInstanceState = new ObjectMap();

    public BrandTab(Context context, CategoryView view, BolomeApi bolomeApi, NavigationManager navigationManager,
                    LayoutInflater layoutInflater) {
        mContext = context;
        mBolomeApi = bolomeApi;
        mNavigationManager = navigationManager;
        mLayoutInflater = layoutInflater;
        mView = view;
        mSource = new ArrayList<>();
    }

    @Override
    public View getView(int orientation) {
        // The layout is built only once. Later calls return the same wrapper and do not reload.
        if (mBaseWrapper == null) {
            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.listing_bucket_single,
                    null);
            mContentView = (PlayCardListingBucketView) mBaseWrapper.findViewById(R.id.play_listing_bucket);
            mContentView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_background));
            refresh();
        }
        return mBaseWrapper;
    }

    @Override
    public void onRestoreInstanceState(ObjectMap savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        return mInstanceState;
    }

    @Override
    public void setTabSelected(boolean selected) {
    }

    @Override
    public void refresh() {
        loadBrandsData();
    }

    private Response.Listener<List<Brand>> mBrandsListener = new Response.Listener<List<Brand>>() {

        @Override
        public void onResponse(List<Brand> brands) {

            // A null body is ignored and leaves the current grid as it is.
            if (brands != null) {
                mSource.clear();
                mSource.addAll(brands);

                // Dividing by 3D keeps the division in floating point, so a partial last row still
                // gets a row. For example, 7 brands give ceil(2.33) = 3 rows of 3 cells, where
                // integer division would give 2 rows and drop the seventh brand.
                int rowCount = (int) Math.ceil(brands.size() / 3D);
                mContentView.inflateGrid(rowCount, 3, R.layout.brand_item);

                mContentView.bindBrand(brands, mNavigationManager);
            }
        }
    };

    private Response.ErrorListener mBrandErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Errors go through the shared CategoryView. The false flag is passed on unchanged;
            // its meaning rests with the view.
            mView.showError(volleyError, false);
        }
    };

    private void loadBrandsData() {
        // Only an empty list triggers a request, so calling refresh after a successful load sends
        // nothing.
        if (mSource.size() == 0) {
            mBolomeApi.getBrands(mBrandsListener, mBrandErrorListener);
        }
    }
}
