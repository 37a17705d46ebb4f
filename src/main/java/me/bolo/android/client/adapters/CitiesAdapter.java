/*
 * Feeds a list view with one row per string of the given list. Each row is a CityView inflated
 * from city_detail_item and bound with that single string. Rows that scroll off are reused rather
 * than inflated again.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.CityView;

/**
 * The provinces of the cities store, one row each, in the row layout of the cities.
 */
public class CitiesAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mProvinces;

    public CitiesAdapter(Context context, List<String> provinces) {
        mContext = context;
        // The caller's list is held by reference, so later changes to it show after
        // notifyDataSetChanged.
        mProvinces = provinces;
    }

    @Override
    public int getCount() {
        return mProvinces.size();
    }

    @Override
    public Object getItem(int position) {
        return mProvinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to CityView, which holds because every row this adapter
        // makes is inflated from the one layout.
        CityView province = convertView == null
                ? (CityView) View.inflate(mContext, R.layout.city_detail_item, null)
                : (CityView) convertView;
        province.bindCityData(new String[]{mProvinces.get(position)});
        return province;
    }
}
