/*
 * Lists one row per String array in cityList, and each row is a CityView filled by bindCityData.
 * Recycled rows are reused, and a new row is inflated only when none is given.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.CityView;

public class CityDetailAdapter extends BaseAdapter {

	/** 上下文对象 */
	private Context mContext;
	private List<String[]> cityList;

	public CityDetailAdapter(Context context, List<String[]> lists) {
		mContext = context;
		this.cityList = lists;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Arrays inherit identity hashCode, so the id follows the array object and not its
		// contents.
		return cityList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityView city = convertView == null ? (CityView) View.inflate(mContext, R.layout.city_detail_item, null)
				: (CityView) convertView;

		city.bindCityData(cityList.get(position));
		return city;
	}
}
