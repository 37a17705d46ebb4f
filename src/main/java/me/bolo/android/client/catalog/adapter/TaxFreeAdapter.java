/*
 * Recycler adapter for the lp-based catalog list: an optional filter row, then the catalog cells,
 * then a final footer row that is always counted. getBaseCount and getRecyclerListItemViewType
 * share this layout. Filter rows are checked first. An empty list turns every other row into a
 * single no-results row. Otherwise the last row picks a loading, error or plain footer from the
 * paging footer mode. Catalog rows are bound by CatalogViewHolder, which tags its views with the
 * cell model so the CouponCatalogHandler given to the constructor can act on clicks.
 */
package me.bolo.android.client.catalog.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.catalog.CatalogItemHandler;
import me.bolo.android.client.catalog.RecCatalogFilterViewHolder;
import me.bolo.android.client.catalog.concreate.FilterRecyclerAdapter;
import me.bolo.android.client.catalog.event.CouponCatalogHandler;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.catalog.viewmodel.CouponCatalogViewModel;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.databinding.CatalogFilterLayoutBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.text.MixtureTextUtils;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class TaxFreeAdapter extends FilterRecyclerAdapter<CouponCatalogViewModel> {

	private static final int VIEW_TYPE_MERGE_ORDER = 2;

	private static final int VIEW_TYPE_NULL_DATA_MERGE_ORDER = 1;


	public TaxFreeAdapter(Context context, NavigationManager navManager, BucketedList bucketedList, CommonFilterManager commonFilterManager, CouponCatalogHandler filterHandler) {
		super(context, navManager, bucketedList, commonFilterManager, filterHandler);
	}

	private int getRecyclerListItemViewType(int position) {

		int type;
		// The filter check runs before the empty check, so a filter row keeps its type even when
		// there are no results.
		if (isFilterViewType(position)) {
			// filter row
			type = 654;
			return type;
		}

		// With no items the count is 1, or 2 with filter data, so the one non-filter row becomes
		// the no-results view instead of a footer.
		if (mBucketedList.getCount() == 0) {
			// Empty Result set to show.
			return VIEW_TYPE_NULL_DATA_MERGE_ORDER;
		}
		int lastRow = getItemCount() - 1;
		PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
		// With 10 items and filter data there are 12 rows. Position 11 is the footer, and
		// non-filter positions before it are items.
		if (position == lastRow) {
			// footer rows: 1001 loading, 1002 error, 1003 plain footer
			switch (footerMode) {
				case LOADING:
					type = 1001;
					break;
				case ERROR:
					type = 1002;
					break;
				case NONE:
					type = 1003;
					break;
				default:
					throw new IllegalStateException("No footer or item at row " + position);
			}
		} else {
			// item view
			type = VIEW_TYPE_MERGE_ORDER;
		}
		return type;
	}


	@Override
	public int getItemViewType(int position) {
		return getRecyclerListItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder;
		switch (viewType) {
			case VIEW_TYPE_NULL_DATA_MERGE_ORDER:
				holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
				break;

			case VIEW_TYPE_MERGE_ORDER:
				// The handler is cast back to the CouponCatalogHandler type that the constructor
				// accepts.
				holder = new CatalogViewHolder(CatalogBindingSingleBinding.inflate(mLayoutInflater), (CouponCatalogHandler) mFilterHandler);
				break;

			case 1001:
				holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {};
				break;

			case 1002:
				holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false)) {};
				break;

			case 1003:
				holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.paginated_footer_cell, parent, false)) {};
				break;

			case 654:
				holder = new RecCatalogFilterViewHolder(CatalogFilterLayoutBinding.inflate(mLayoutInflater, parent, false), mFilterHandler);
				break;

			default:
				// Any type that getRecyclerListItemViewType cannot produce fails at once here.
				throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		// Loading and plain footer rows get no data bound here.
		switch (viewType) {
			case VIEW_TYPE_NULL_DATA_MERGE_ORDER:
				EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
				emptyHolder.itemView.setVisibility(View.VISIBLE);
				emptyHolder.noResultsText.setText(R.string.catalog_empty);
				emptyHolder.noResultsImg.setVisibility(View.VISIBLE);
				emptyHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext,160), 0, 0);
				emptyHolder.noResultsImg.setImageResource(R.drawable.pic_null);
				break;
			case 1002:
				PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
				errorHolder.errorMsg.setText(getLastRequestError());
				break;

			case VIEW_TYPE_MERGE_ORDER:
				// When filter data exists, subtracting one skips the filter row: the item at
				// position 3 is list index 2.
				CatalogCellModel catalogCellModel = (CatalogCellModel) mBucketedList.getItem(hasFilterData() ? position - 1 : position);
				CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
				catalogViewHolder.bind(catalogCellModel);
				break;
			case 654:
				bindFilter(holder);
				break;
		}

	}

	@Override
	public int getItemCount() {
		return getBaseCount();
	}

	private int getBaseCount() {
		// The +1 is the footer row, counted in every footer mode including NONE. When the list is
		// empty, that same row serves as the no-results row.
		int count = mBucketedList.getCount() + 1;
		if (hasFilterData()) {
			count += 1;
		}
		return count;
	}

	static class CatalogViewHolder extends RecyclerView.ViewHolder {
		private CatalogBindingSingleBinding binding;

		public CatalogViewHolder(CatalogBindingSingleBinding binding, CatalogItemHandler handler) {
			super(binding.getRoot());
			this.binding = binding;
			this.binding.setHandler(handler);
		}

		/**
		 * Binds like the other list's cell holder but without impression tracking. The flag reset
		 * and executePendingBindings serve recycled rows in the same way.
		 */
		public void bind(CatalogCellModel cellModel) {
			binding.setCellModel(cellModel);
			if (cellModel.hasDiscount()) {
				binding.liCatalogRawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				binding.liCatalogRawPrice.getPaint().setFlags(0);
			}
			if(cellModel.isGlobalChannel()) {
				binding.liName.setText(MixtureTextUtils.buildSingleMixtureText(R.drawable.tag_search_international, cellModel.getData().name, PlayUtils.dpToPx(itemView.getContext(), 40), PlayUtils.dpToPx(itemView.getContext(), 15)));
			}else {
				binding.liName.setText(cellModel.getData().name);
			}
			binding.shortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			binding.shortTitle.getPaint().setFakeBoldText(true);
			binding.follow.setTag(R.id.catalog_tag,cellModel);
			binding.follow1.setTag(R.id.catalog_tag,cellModel);
			binding.getRoot().setTag(cellModel);
			binding.executePendingBindings();
		}
	}

	@Override
	public void onDestroyView() {
		
	}
}
