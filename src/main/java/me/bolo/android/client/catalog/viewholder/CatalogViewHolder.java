/*
 * Binds one recycled catalog list row to a CatalogCellModel. bind hands the model to the data
 * binding, then sets by hand what the layout leaves out: the strike-through on the raw price, a
 * tag image before the name for global-channel items, up to three property-value chips, and where
 * the flag row sits vertically.
 */
package me.bolo.android.client.catalog.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.CatalogItemHandler;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.home.viewholder.BaseViewHolder;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.search.SearchResultItemHandler;
import me.bolo.android.client.text.MixtureTextUtils;
import me.bolo.android.utils.PlayUtils;

public class CatalogViewHolder extends BaseViewHolder {
	private CatalogBindingSingleBinding binding;

	/**
	 * Both constructors store their handler in the same binding variable; they differ only in the
	 * handler type.
	 */
	public CatalogViewHolder(CatalogBindingSingleBinding binding, CatalogItemHandler handler) {
		super(binding.getRoot());
		this.binding = binding;

		this.binding.setHandler(handler);
	}

	public CatalogViewHolder(CatalogBindingSingleBinding binding, SearchResultItemHandler handler) {
		super(binding.getRoot());
		this.binding = binding;

		this.binding.setHandler(handler);
	}

	public void bind(CatalogCellModel cellModel) {
		binding.setCellModel(cellModel);
		// The flags are reset on the non-discount branch too, so a reused row never keeps the
		// strike-through of an earlier discounted item.
		if (cellModel.hasDiscount()) {
			binding.liCatalogRawPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			binding.liCatalogRawPrice.getPaint().setFlags(0);
		}
		if (cellModel.isGlobalChannel()) {
			binding.liName.setText(
					MixtureTextUtils.buildSingleMixtureText(
						R.drawable.tag_search_international,
						cellModel.getData().name,
						PlayUtils.dpToPx(itemView.getContext(), 40),
						PlayUtils.dpToPx(itemView.getContext(), 15))
			);
		} else {
			binding.liName.setText(cellModel.getData().name);
		}
		Context context = binding.getRoot().getContext();

		// Cleared first so chips from the previously bound item do not pile up.
		binding.propertyValues.removeAllViews();
		if(cellModel.showPropertyValues()) {
			for (int i = 0; i < cellModel.getData().propertyValues.size(); i++) {
				// At most three values are shown, and the divider is hidden after the last chip
				// shown. Five values give chips 0–2 with no divider after index 2; two values give
				// chips 0–1 with none after index 1.
				if (i < 3) {
					String value = cellModel.getData().propertyValues.get(i);
					View view = LayoutInflater.from(context).inflate(
							R.layout.catalog_list_property_value, null);
					TextView tv = (TextView) view.findViewById(R.id.value);
					tv.setText(value);
					View dividing = view.findViewById(R.id.dividing);
					if ((i == 2) || (i == cellModel.getData().propertyValues.size() - 1)) {
						dividing.setVisibility(View.GONE);
					} else {
						dividing.setVisibility(View.VISIBLE);
					}
					binding.propertyValues.addView(view);
				}
			}
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// If either the short title or the name is empty, the flag row is centred vertically; if
		// both are present, it is aligned to the bottom.
		if (TextUtils.isEmpty(cellModel.getData().shortTitle)
				|| TextUtils.isEmpty(cellModel.getData().name)) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		binding.flagLayout.setLayoutParams(layoutParams);
		binding.shortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		binding.shortTitle.getPaint().setFakeBoldText(true);
		// The model is stored as a tag on the follow button and on the row root, so click code can
		// get the item back from the view.
		binding.follow.setTag(R.id.catalog_tag, cellModel);
		binding.getRoot().setTag(cellModel);

		// Applies pending bound values now rather than on the next frame, so a rebound row does
		// not briefly show the previous item.
		binding.executePendingBindings();
	}
}
