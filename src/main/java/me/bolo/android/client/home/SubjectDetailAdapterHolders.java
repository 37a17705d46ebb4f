/*
 * Holds the view holder for the catalog row. Its constructor looks up the four child views by the
 * same ids and names the adapter's ViewType annotation lists, so binding code reads fields instead
 * of searching the view tree. The private constructor keeps the container class from being
 * instantiated.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

public class SubjectDetailAdapterHolders {

	private SubjectDetailAdapterHolders() {
	}

	public static class VIEW_TYPE_HOMEViewHolder extends RecyclerView.ViewHolder {
		public SubjectDetailCatalogSingle catalogShowViewSingle;
		public TextView subjectDetailSummmaryId;
		public View highLight;
		public TextView currencySymbol;

		public VIEW_TYPE_HOMEViewHolder(View itemView) {
			super(itemView);

			catalogShowViewSingle = (SubjectDetailCatalogSingle) itemView.findViewById(R.id.subject_detail_item_catolog_id);
			subjectDetailSummmaryId = (TextView) itemView.findViewById(R.id.subject_detail_item_summmary_id);
			highLight = itemView.findViewById(R.id.high_light);
			currencySymbol = (TextView) itemView.findViewById(R.id.currency_symbol);
		}
	}
}
