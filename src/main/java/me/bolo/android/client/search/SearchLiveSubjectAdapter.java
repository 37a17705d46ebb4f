/*
 * Feeds search results for live subjects into a RecyclerView. It lays out an optional tag row at
 * position 0, then one row per list item, then a single footer row. When the list has no items and
 * no tags, the only row is an empty view. getRecyclerListItemViewType decides each row's kind from
 * the shared mBucketedList, and both onCreateViewHolder and onBindViewHolder depend on it. Clicks
 * on tags and on the empty view's button go to the optional SearchListener, which onDestroyView
 * clears.
 */
package me.bolo.android.client.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.LiveSubjectItemBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.serach.LiveSubjectCellModel;
import me.bolo.android.client.model.serach.LiveSubjectList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.view.SearchLiveSubjectHolder;
import me.bolo.android.client.search.view.SearchTagView;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class SearchLiveSubjectAdapter extends BindingRecyclerAdapter{
	/**
	 * These view-type constants must all differ, because onCreateViewHolder switches on them to
	 * pick which layout to inflate.
	 */
	private final int EMPTY_VIEW = 10;
	private final int VIEW_TYPE_LIVE_SUBJECT = 0;
	private final int VIEW_TYPE_LOADING = 3;
	private final int VIEW_TYPE_ERROR = 4;
	private final int VIEW_TYPE_NONE = 5;
	private final int VIEW_TYPE_TAG = 6;
	/**
	 * This may be null, either before setSearchListener is called or after onDestroyView; every
	 * click handler checks it before use.
	 */
	private SearchFragment.SearchListener mSearchListener;
	
	public SearchLiveSubjectAdapter(Context context, NavigationManager navigationManager,LiveSubjectList bucketedList) {
		super(context, navigationManager, bucketedList);
	}
	
	public void setSearchListener(SearchFragment.SearchListener searchListener){
		mSearchListener = searchListener;
	}
	
	
	/**
	 * Counts the rows before the footer: the list's item count, plus one when a tag row is shown.
	 * A result of zero means the empty view is shown.
	 */
	private int getBaseCount(){
		int count = mBucketedList.getCount();
		if (hasTag()){
			count ++;
		}
		return count;
	}

	@Override
	public void setBucketedList(BucketedList bucketedList) {
		super.setBucketedList(bucketedList);
	}

	@Override
	public int getItemViewType(int position) {
		return getRecyclerListItemViewType(position);
	}
	
	/**
	 * The cast assumes mBucketedList is a LiveSubjectList, as the constructor requires. A null tag
	 * list and an empty one both mean no tag row.
	 */
	private boolean hasTag(){
		LiveSubjectList liveSubjectList = (LiveSubjectList)mBucketedList;
		if ( (liveSubjectList.tags==null) || liveSubjectList.tags.isEmpty()){
			return false;
		}
		return true;
	}
	
	/**
	 * The checks run in a fixed order: empty, then tag, then footer. For 3 items with tags,
	 * getItemCount is 5, so position 0 is the tag, positions 1 to 3 are live subjects and position
	 * 4 is the footer.
	 */
	private int getRecyclerListItemViewType(int position){
	    int viewtype;
	    
		// If the current base count is zero, we show an empty view.
		if (0 == getBaseCount()) {
			viewtype = EMPTY_VIEW;
		} else if (hasTag() && (position == 0)) {
			viewtype = VIEW_TYPE_TAG;
		} else {
			// If it's at the bottom of the list, we may need to show a footer
			// item.
			int bottomIndex = getItemCount() - 1;
			// The paging state picks which footer kind shows in the last row, and any footer mode
			// not listed in the switch throws.
			PaginatedRecyclerAdapter.FooterMode mode = getFooterMode();
			
			if (position == bottomIndex) {
				switch (mode) {
					case LOADING:
						viewtype = VIEW_TYPE_LOADING;
						break;
					case ERROR:
						viewtype = VIEW_TYPE_ERROR;
						break;
					case NONE:
						viewtype = VIEW_TYPE_NONE;
						break;
					default:
						throw new IllegalStateException("No footer or item at row " + position);
				}
			} else {
				viewtype = VIEW_TYPE_LIVE_SUBJECT;
			}
		}
		
		return viewtype;
	}
	
	@Override
	public int getItemCount() {
		// One slot is always added, so the count is never below 1. That slot is either the footer
		// or, on an empty list, the empty view.
		return getBaseCount() + 1;  //page footer
	}
	
	/**
	 * Turns an adapter position into an index in mBucketedList by skipping the tag row. For
	 * example, position 1 with tags maps to item 0.
	 */
	private int getPaginatedRowIndex(int position) {
		int itemCount = 0;
		if (hasTag()){
			itemCount ++;
		}
		return position - itemCount;
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder;
		
		switch (viewType){
			case VIEW_TYPE_LIVE_SUBJECT:
				holder = new SearchLiveSubjectHolder(LiveSubjectItemBinding.inflate(mLayoutInflater, viewGroup, false));
				break;
			case VIEW_TYPE_LOADING:
				View loadingView = mLayoutInflater.inflate(R.layout.loading_footer, viewGroup, false);
				holder = new RecyclerView.ViewHolder(loadingView) {
				};
				break;
			case VIEW_TYPE_ERROR:
				View footerView = mLayoutInflater.inflate(R.layout.error_footer, viewGroup, false);
				holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(footerView) {
				};
				break;
			case VIEW_TYPE_NONE:
				View noneFooterView = mLayoutInflater.inflate(R.layout.guide_bottom, viewGroup, false);
				((ImageView) noneFooterView.findViewById(R.id.guide_display)).setImageResource(R.drawable.pic_havenomore);
				holder = new RecyclerView.ViewHolder(noneFooterView) {
				};
				break;
			case VIEW_TYPE_TAG:
				holder = new RecyclerView.ViewHolder(new SearchTagView(mContext)) {};
				break;
			case EMPTY_VIEW:
				View emptyView = mLayoutInflater.inflate(R.layout.no_results_view, viewGroup, false);
				holder = new EmptyViewHolder(emptyView);
				break;
			default:
				throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
		}
		
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The row kind is worked out again from the position, not taken from the holder, so the
		// casts below rely on both agreeing.
		int rowType = getRecyclerListItemViewType(position);
		
		switch (rowType) {
		case VIEW_TYPE_ERROR:
			PaginatedRecyclerAdapter.ErrorFooterViewHolder errorFooterViewHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) viewHolder;
			// The error footer shows the text of the last request error.
			errorFooterViewHolder.errorMsg.setText(getLastRequestError());
			break;
		case VIEW_TYPE_LIVE_SUBJECT:
			SearchLiveSubjectHolder liveSubjectHolder = (SearchLiveSubjectHolder) viewHolder;
			LiveSubjectCellModel model = (LiveSubjectCellModel)mBucketedList.getItem(getPaginatedRowIndex(position));
			liveSubjectHolder.bind(model, mNavigationManager, mTracker);
			break;
		case VIEW_TYPE_TAG:
			// The SearchTagView built in onCreateViewHolder is the holder's itemView itself, so it
			// is cast back directly.
			SearchTagView searchTagView = (SearchTagView)viewHolder.itemView;
			searchTagView.setOnTagClickListener(new SearchTagView.OnTagClickListener(){
				@Override
				public void onTagClick(View view, String tag) {
					if (null !=mSearchListener){
						mSearchListener.onTagClickListener(view,tag);
					}
					
				}
			});
			// The listener is set again on every bind, and the tag list is passed in fresh each
			// time.
			searchTagView.setTag(((LiveSubjectList)mBucketedList).tags);
			break;
		case EMPTY_VIEW:
			/*
		      没有搜索结果时显示的页面
			*/
			LinearLayout.LayoutParams layoutParams;
			EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
			// The empty view is styled in code each time it binds. The image is padded down by
			// 160dp, the sub-text is set to a fixed string, and the main text becomes a bordered,
			// padded button.
			emptyViewHolder.itemView.setVisibility(View.VISIBLE);
			emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
			emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
			emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.topMargin = PlayUtils.dipToPixels(mContext, 10);
			emptyViewHolder.noResultsSubText.setVisibility(View.VISIBLE);
			emptyViewHolder.noResultsSubText.setText("没有您想要的首发·专题");
			emptyViewHolder.noResultsText.setLayoutParams(layoutParams);
			emptyViewHolder.noResultsText.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
			emptyViewHolder.noResultsText.setTextSize(14);
			emptyViewHolder.noResultsText.setBackgroundResource(R.drawable.btn_bg_stroke_red_hl);
			final int paddingLeftRight = PlayUtils.dipToPixels(mContext, 15);
			emptyViewHolder.noResultsText.setText(R.string.goto_search_live_subject);
			emptyViewHolder.noResultsText.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
			// A tap on the empty view's button goes to the listener with a fixed value of 0.
			emptyViewHolder.noResultsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null !=mSearchListener){
						mSearchListener.onNoResultClickListener(view, 0);
					}
				}
			});
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// Clearing the listener makes later clicks do nothing, because each handler checks for
		// null.
		mSearchListener = null;
	}
}
