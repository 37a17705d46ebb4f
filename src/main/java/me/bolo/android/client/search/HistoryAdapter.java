/*
 * Holds a private copy of the past queries and binds each to a TextView row. Every row shares the
 * one click listener, which gets the TextView and so its query text.
 */
package me.bolo.android.client.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;

/**
 * The past queries, newest first; a tap on one searches it again through the listener.
 */
public class HistoryAdapter extends BaseAdapter {

    private final List<String> mHistory = new ArrayList<>();
    private View.OnClickListener mListener;

    public HistoryAdapter(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the queries into its own list, and null empties it; it does not notify the list view
     * itself.
     */
    public void rebindAdapter(List<String> history) {
        mHistory.clear();
        if (history != null) {
            mHistory.addAll(history);
        }
    }

    @Override
    public int getCount() {
        return mHistory.size();
    }

    @Override
    public String getItem(int position) {
        return mHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across rebinds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the item layout's root must be a TextView for the cast.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false));
        view.setText(getItem(position));
        view.setOnClickListener(mListener);
        return view;
    }

    public void onDestroyView() {
        // Drops the listener; rows bound afterwards get no click listener.
        mListener = null;
    }
}
