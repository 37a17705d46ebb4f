/*
 * Base list adapter over a List of T, where subclasses only implement bindView and getView
 * forwards to it. The count, items and ids all come from the same src list.
 */
package me.bolo.android.client.orders.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateAdapter<T> extends BaseAdapter {
	protected List<T> src;

	public TemplateAdapter(List<T> src) {
		// A null argument becomes an empty ArrayList, so src is never null after construction;
		// otherwise the caller's own list is kept and shared.
		this.src = (src == null) ? new ArrayList<T>() : src;
	}

	/**
	 * Replaces the contents in place, so a caller sharing the list sees the change. No change
	 * notification is sent, so callers must call notifyDataSetChanged themselves.
	 */
	public void rebindSource(List<T> src) {
		this.src.clear();
		this.src.addAll(src);
	}

	@Override
	public int getCount() {
		return src.size();
	}

	@Override
	public Object getItem(int position) {
		return src.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the element's hashCode, so equal elements share an id.
		return src.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);
}
