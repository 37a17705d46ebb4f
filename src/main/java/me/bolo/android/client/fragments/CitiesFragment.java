/*
 * Reads the whole province-to-cities map synchronously in requestData, so the data is ready as
 * soon as that call returns. One list view shows either the sorted provinces or, once
 * mSelectedProvince is set, that province's cities. Every switch goes through rebindViews, which
 * swaps the adapter. The address it reports has only provinceName, cityName and areaCode filled.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.CitiesAdapter;
import me.bolo.android.client.adapters.CityDetailAdapter;
import me.bolo.android.client.config.BolomeCitiesHelper;
import me.bolo.android.client.config.BolomeDataBase;
import me.bolo.android.client.model.address.Address;

/**
 * Picks the region of an address from the cities store: a province, then one of its cities
 * ({city, cid}). The pick goes to the target fragment, a {@link CityListener}, and the page
 * closes. Back from the cities shows the provinces again.
 */
public class CitiesFragment extends PageFragment implements AdapterView.OnItemClickListener {

    /**
     * The current region shown above the list; newInstance sets it, and the area argument is not
     * stored.
     */
    private String mProvince;

    private String mCity;

    /**
     * Maps a province name to its cities; each city is a String[] with the name at 0 and the code
     * at 1.
     */
    private Map<String, List<String[]>> mCities;

    /**
     * Null while provinces are listed; holds the tapped province while its cities are listed.
     */
    private String mSelectedProvince;

    private ListView mListView;

    /**
     * The region the address has now (province, city, area); it is shown above the list.
     */
    public static CitiesFragment newInstance(String province, String city, String area) {
        CitiesFragment fragment = new CitiesFragment();
        fragment.mProvince = province;
        fragment.mCity = city;
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.cities_layout;
    }

    @Override
    protected boolean isDataReady() {
        return mCities != null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        // requestData fills mCities before it returns, so rebindViews can read the map straight
        // after.
        requestData();
        rebindViews();
    }

    @Override
    public void rebindActionBar() {
        // Sets backend id 0, no overlay, the region title and no custom view.
        mPageFragmentHost.updateCurrentBackendId(0);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.updateBreadcrumb(getString(R.string.select_region));
        mPageFragmentHost.showCustomView(false);
    }

    @Override
    protected void requestData() {
        mCities = BolomeDataBase.getCitiesMap(mContext);
    }

    @Override
    protected void rebindViews() {
        TextView current = (TextView) mDataView.findViewById(R.id.cities_current);
        // The current-region line appears only when a province is known; it is built from the city
        // and province passed to newInstance.
        if (!TextUtils.isEmpty(mProvince)) {
            current.setText(BolomeCitiesHelper.makeFullAddressDetail(mContext, mCity, mProvince));
            current.setVisibility(View.VISIBLE);
        } else {
            current.setVisibility(View.GONE);
        }
        mListView = (ListView) mDataView.findViewById(R.id.cities_list);
        mListView.setOnItemClickListener(this);
        if (mSelectedProvince == null) {
            // Keys are copied and sorted in plain String order (by char code, not by locale), so
            // ["b", "a"] becomes ["a", "b"].
            List<String> provinces = new ArrayList<>(mCities.keySet());
            Collections.sort(provinces);
            mListView.setAdapter(new CitiesAdapter(mContext, provinces));
        } else {
            // Cities keep the order their list has in the map.
            mListView.setAdapter(new CityDetailAdapter(mContext, mCities.get(mSelectedProvince)));
        }
        switchToData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSelectedProvince == null) {
            // The first tap only records the province and redraws the list with its cities;
            // nothing is reported yet.
            mSelectedProvince = (String) parent.getItemAtPosition(position);
            rebindViews();
            return;
        }
        // Each city row is the String[] entry from mCities, so index 0 is the name and index 1 the
        // code.
        String[] city = (String[]) parent.getItemAtPosition(position);
        Address address = new Address();
        address.provinceName = mSelectedProvince;
        address.cityName = city[0];
        address.areaCode = city[1];
        // A target that is not a CityListener hears nothing, yet the page still pops.
        if (getTargetFragment() instanceof CityListener) {
            ((CityListener) getTargetFragment()).onCityChanged(address);
        }
        mNavigationManager.popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        // Back while cities are shown returns to the provinces and consumes the event; on the
        // province list, false lets the caller handle back.
        if (mSelectedProvince != null) {
            mSelectedProvince = null;
            rebindViews();
            return true;
        }
        return false;
    }
}
