/*
 * RecyclerView adapter for a paginated catalog list. Each item of the bucketed list becomes a
 * catalog cell, followed by one footer row whose look follows the footer mode; an empty list shows
 * a single empty-state row instead. getItemViewType and onBindViewHolder both decide the row type
 * through getRecyclerListItemViewType, so creation and binding agree. Catalog cells bind through
 * RecCatalogViewHolder, which records an impression on each bind and forwards follow and item
 * clicks to the listener that unBind clears.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.R;
import me.bolo.android.client.analytics.ga.GaMeasureHelper;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class ClassCatalogBindAdapter extends BindingRecyclerAdapter {

	/**
	 * Row-type ids returned by getItemViewType and switched on in onCreateViewHolder;
	 * VIEW_TYPE_EMPTY is the lone row shown when the list has no items.
	 */
	public static final int VIEW_TYPE_CATALOG = 3;
	public static final int VIEW_TYPE_LOADING = 4;
	public static final int VIEW_TYPE_ERROR = 5;
	public static final int VIEW_TYPE_NONE = 6;
	public static final int VIEW_TYPE_EMPTY = 10;

	/**
	 * Handed to each holder at bind time. Rows bound after unBind get null and skip the callbacks;
	 * rows bound earlier keep the listener they captured.
	 */
	private ClassCatalogFrameLayout.OnClassCatalogClickListener mClickListener;

	public ClassCatalogBindAdapter(Context context, NavigationManager navigationManager,
			BucketedList bucketedList, ClassCatalogFrameLayout.OnClassCatalogClickListener listener) {
		super(context, navigationManager, bucketedList);
		this.mClickListener = listener;
	}

	public void unBind() {
		this.mClickListener = null;
	}

	/**
	 * Items plus one footer row, e.g. 20 items give 21 rows with the footer at index 20. An empty
	 * list still yields 1 row, which becomes the empty-state row.
	 */
	private int getBaseCount() {
		int bucketedListCnt = mBucketedList.getCount();
		bucketedListCnt++;// always has a footer
		return bucketedListCnt;
	}

	/**
	 * No header rows precede the items, so the offset is zero and position 5 reads item 5.
	 */
	private int getPaginatedRowIndex(int position) {
		int rowOffset = 0;
		return position - rowOffset;
	}

	/**
	 * With an empty list the only position, 0, is VIEW_TYPE_EMPTY. Otherwise the last position is
	 * the footer, typed by the current footer mode, and every other position is a catalog cell.
	 * With 20 items and a LOADING footer, position 20 gives VIEW_TYPE_LOADING and position 19
	 * gives VIEW_TYPE_CATALOG.
	 */
	private int getRecyclerListItemViewType(int position) {
		int itemViewType;
		if (mBucketedList.getCount() == 0) {
			itemViewType = VIEW_TYPE_EMPTY;
		}else {
			int footerIndex = getBaseCount() - 1;
			PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
			if (position == footerIndex) {
				switch (footerMode) {
				case LOADING:
					itemViewType = VIEW_TYPE_LOADING;
					break;
				case ERROR:
					itemViewType = VIEW_TYPE_ERROR;
					break;
				case NONE:
					itemViewType = VIEW_TYPE_NONE;
					break;
				default:
					// A footer mode outside these three fails here instead of returning a type
					// onCreateViewHolder cannot build.
					throw new IllegalStateException("No footer or item at row " + position);
				}
			} else {
				itemViewType = VIEW_TYPE_CATALOG;
			}
		}
		return itemViewType;
	}

	@Override
	public int getItemViewType(int position) {
		return getRecyclerListItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return getBaseCount();
	}

	@Override
	protected String getLastRequestError() {
		// Map the last error (which is a volley error) into
		// a readable message.
		return ErrorStrings.get(mContext, mBucketedList.getVolleyError());
	}

	@Override
	protected boolean isMoreDataAvailable() {
		return mBucketedList.isMoreAvailable();
	}

	/**
	 * Paging state lives in the bucketed list, so retries are delegated to it.
	 */
	@Override
	protected void retryLoadingItems() {
		mBucketedList.retryLoadItems();
	}

	@Override
	public void onDestroyView() {
	}

	/**
	 * The loading and "no more" footers need no fields, so they use plain anonymous holders. The
	 * "no more" image is set once here at creation, not on each bind. An unknown type throws.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		View view;

		switch (viewType) {
		case VIEW_TYPE_EMPTY:
			view = mLayoutInflater.inflate(R.layout.no_results_view, viewGroup, false);
			viewHolder = new EmptyViewHolder(view);
			break;
		case VIEW_TYPE_CATALOG:
			view = mLayoutInflater.inflate(R.layout.catalog_binding_single, viewGroup, false);
			viewHolder = new RecCatalogViewHolder(view);
			break;
		case VIEW_TYPE_LOADING:
			view = mLayoutInflater.inflate(R.layout.loading_footer, viewGroup, false);
			viewHolder = new RecyclerView.ViewHolder(view) {};
			break;
		case VIEW_TYPE_ERROR:
			view = mLayoutInflater.inflate(R.layout.error_footer, viewGroup, false);
			viewHolder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(view);
			break;
		case VIEW_TYPE_NONE:
			view = mLayoutInflater.inflate(R.layout.guide_bottom, viewGroup, false);
			ImageView guideDisplay = (ImageView)view.findViewById(R.id.guide_display);
			guideDisplay.setImageResource(R.drawable.pic_havenomore);
			viewHolder = new RecyclerView.ViewHolder(view) {};
			break;
		default:
			throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
		}
		return viewHolder;
	}

	/**
	 * The row type is recomputed from the position, using the same rule as getItemViewType.
	 * Catalog rows read the item at the same index and pass the active page's screen name on for
	 * analytics.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int itemViewType = getRecyclerListItemViewType(position);
		switch (itemViewType) {
		case VIEW_TYPE_EMPTY:
			EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holder;
			emptyViewHolder.itemView.setVisibility(View.VISIBLE);
			emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
			// Pushes the empty-state image down by 160dp, converted to pixels for this screen's
			// density.
			emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext,160), 0, 0);
			emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);
			emptyViewHolder.noResultsText.setText(R.string.no_results_for_category);
			break;
		case VIEW_TYPE_CATALOG:
			RecCatalogViewHolder catalogViewHolder = (RecCatalogViewHolder) holder;
			CatalogCellModel cellModel = (CatalogCellModel)mBucketedList.getItem(getPaginatedRowIndex(position));
			String screenName = mNavigationManager.getActivePage().getScreenName();
			catalogViewHolder.bind(cellModel, mClickListener, mTracker, position, screenName);
			break;
		case VIEW_TYPE_ERROR:
			PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
			errorHolder.errorMsg.setText(getLastRequestError());
			break;
		case VIEW_TYPE_NONE:
			// Consume clicks on the "no more" footer.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the data binding for one catalog cell view. It is created once per inflated view and
	 * reused each time the row is recycled.
	 */
	static class RecCatalogViewHolder extends RecyclerView.ViewHolder {
		private CatalogBindingSingleBinding binding;
		
		public RecCatalogViewHolder(View itemView) {
			super(itemView);
			
			binding = DataBindingUtil.bind(itemView);
		}

		/**
		 * Logs an impression on every bind, so a recycled row logs again when it scrolls back in.
		 * Pending bindings are executed at once so the views show the new model before the price
		 * paint flags change.
		 */
		public void bind(final CatalogCellModel cellModel, final ClassCatalogFrameLayout.OnClassCatalogClickListener listener
				, final Tracker tracker,final int position,final String screenName) {
			GaMeasureHelper.measureImpression(cellModel.getData(), position, screenName);
			binding.setCellModel(cellModel);
       binding.executePendingBindings();
			// The strike-through is set or cleared on every bind because holders are recycled.
			// Without the clear, a row without a discount could keep a previous row's
			// strike-through.
			if (cellModel.hasDiscount()) {
		           binding.liCatalogRawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		     }else {
		    	   binding.liCatalogRawPrice.getPaint().setFlags(0);
		     }
			 
			// Lets the follow listener read the cell model from the clicked view.
			binding.follow.setTag(R.id.clear_tag, cellModel);
			binding.follow.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (listener != null) {
						listener.onFollowClickListener(v);
					}
				}
			});
			
			// Only when a listener exists: tags the row with its model, reports the click with 0
			// and the item id, then sends the tracker event and the click measurement.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (listener != null) {
						v.setTag(cellModel);
						listener.onCatalogClicked(v, 0, cellModel.getData().id);

						tracker.send(new HitBootBuilders.EventBuilder()
								.setCategory("context")
								.setAction("goodsList_goods_goodsId")
								.setValue(cellModel.getData().id)
								.build());

						GaMeasureHelper.measureClick(cellModel.getData(), position,screenName);

					}

				}
			});
		}
	}
}
