/*
 * Binds city data to a ListView. bind turns each element of the given array into its
 * String.valueOf form, and onDestroy drops the held CitiesAdapter.
 */
package me.bolo.android.client.fragments;

import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import me.bolo.android.client.adapters.CitiesAdapter;

public class CityViewBinder extends  ViewBinder<Map<String, List<String[]>>> {

    CitiesAdapter mAdapter;

    public void bind(ViewGroup dataView, Object[] obj) {
        ListView view = (ListView) dataView;
        String[] data = new String[obj.length];
        for(int i = 0; i < obj.length; i++ ) {
            // A null element becomes the string "null".
            data[i] = String.valueOf(obj[i]);
        }
    }

    public void onDestroy() {
        mAdapter = null;
    }
}
