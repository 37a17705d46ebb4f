/*
 * Groups the category row holder. The private constructor stops this outer class from being
 * instantiated.
 */
package me.bolo.android.client.catagory.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

public class CatagoryAdapterHolders {

	private CatagoryAdapterHolders() {
	}
	public static class CatagoryViewHolder extends RecyclerView.ViewHolder {

		public TextView title;
		public CatagoryViewHolder(View rootView) {
			super(rootView);
			// The title is found once per holder, so each rebind reuses it.
			title= (TextView) rootView.findViewById(R.id.catagory_title);
		}
	}
}
