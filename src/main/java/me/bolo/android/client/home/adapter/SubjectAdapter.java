/*
 * Feeds a RecyclerView with subject rows from a SubjectList, with one optional tag row first and
 * one footer row always last. getBaseCount and getItemCount set the row layout, and
 * getRecyclerListItemViewType maps a position to a view type. onCreateViewHolder builds the
 * matching holder, and onBindViewHolder recomputes the type and fills the holder, using
 * getPaginatedRowIndex to turn positions back into list indices. The isSearchSubject flag, fixed
 * at construction, switches the footer, empty view and subject holder to a search look. Tag and
 * no-result clicks go to a search listener that onDestroyView clears.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.SubjectItemBinding;
import me.bolo.android.client.home.viewholder.SubjectViewHolder;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.home.SubjectCellModel;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.SearchFragment;
import me.bolo.android.client.search.view.SearchTagView;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class SubjectAdapter extends BindingRecyclerAdapter {
	/**
	 * View type ids returned by getItemViewType; each must match a case in onCreateViewHolder,
	 * which throws on any other value.
	 */
	private final int EMPTY_VIEW = 10;
	private final int VIEW_TYPE_SUBJECT = 0;
	private final int VIEW_TYPE_LOADING = 3;
	private final int VIEW_TYPE_ERROR = 4;
	private final int VIEW_TYPE_NONE = 5;
	private final int VIEW_TYPE_TAG = 6;

	/**
	 * Receives tag and no-result clicks; it is null until set and after onDestroyView, so every
	 * use checks it first.
	 */
	private SearchFragment.SearchListener mSearchListener;

	/**
	 * Passed to each SubjectViewHolder and read when building the footer and the empty view.
	 */
	private boolean isSearchSubject = false;

	public SubjectAdapter(Context context, NavigationManager navigationManager, SubjectList bucketedList) {
		super(context, navigationManager, bucketedList);
	}

	public SubjectAdapter(Context context, NavigationManager navigationManager, SubjectList bucketedList, boolean isSearchSubject){
		this(context, navigationManager, bucketedList);
		this.isSearchSubject = isSearchSubject;
	}

	public void setSearchListener(SearchFragment.SearchListener searchListener) {
		mSearchListener = searchListener;
	}

	/**
	 * Counts content rows: the list's items plus the tag row, so 3 subjects with tags give 4.
	 */
	private int getBaseCount() {
		// Base count:
		int count = mBucketedList.getCount();

		// When there is tag, we should display one more item.
		if (hasTag()) {
			count++;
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

	private boolean hasTag() {
		// Casts without checking, so the bucketed list, including one passed to setBucketedList,
		// must be a SubjectList.
		SubjectList subjectList = (SubjectList) mBucketedList;
		return subjectList.tags != null && !subjectList.tags.isEmpty();
	}

	private int getRecyclerListItemViewType(int position) {
		// With no subjects and no tags, the only row (getItemCount is 1) becomes the empty view,
		// so no footer is shown.
		if (getBaseCount() == 0) {
			return EMPTY_VIEW;
		}

		if (hasTag() && position == 0) {
			return VIEW_TYPE_TAG;
		}

		// The footer is always the final row; for example, 3 subjects plus tags give 5 rows: the
		// tag at 0, subjects at 1 to 3 and the footer at 4.
		int lastRow = getItemCount() - 1;
		PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
		if (position == lastRow) {
			switch (footerMode) {
				case LOADING:
					return VIEW_TYPE_LOADING;
				case ERROR:
					return VIEW_TYPE_ERROR;
				case NONE:
					return VIEW_TYPE_NONE;
				default:
					// Any footer mode other than these three has no view type here.
					throw new IllegalStateException("No footer or item at row " + position);
			}
		} else {
			return VIEW_TYPE_SUBJECT;
		}
	}

	@Override
	public int getItemCount() {
		// Adds the footer row; an empty list still reports 1, so the empty view has a row to
		// occupy.
		return getBaseCount() + 1;
	}

	/**
	 * Removes the tag offset: with tags, position 1 maps to list item 0; without tags, positions
	 * map one to one.
	 */
	private int getPaginatedRowIndex(int rowIndex) {
		int updateRowIndex = 0;
		if (hasTag()) {
			updateRowIndex++;
		}

		return rowIndex - updateRowIndex;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		switch (viewType) {
			case VIEW_TYPE_SUBJECT:
				holder = new SubjectViewHolder(
						SubjectItemBinding.inflate(mLayoutInflater, parent, false),
						mNavigationManager,
						isSearchSubject,
						mTracker);
				break;
			case VIEW_TYPE_TAG:
				holder = new RecyclerView.ViewHolder(new SearchTagView(mContext)) {};
				break;
			case VIEW_TYPE_LOADING:
				holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
				};
				break;
			case VIEW_TYPE_ERROR:
				holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false)) {
				};
				break;
			case VIEW_TYPE_NONE:
				// In search mode the bottom guide shows a no-more image; otherwise it keeps its
				// layout default and gets a click handler when bound.
				if (isSearchSubject) {
					final View view = mLayoutInflater.inflate(R.layout.guide_bottom, parent, false);
					final ImageView imageView = (ImageView) view.findViewById(R.id.guide_display);
					imageView.setImageResource(R.drawable.pic_havenomore);
					holder = new RecyclerView.ViewHolder(view) {
					};
				} else {
					holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.guide_bottom, parent, false)) {
					};
				}
				break;
			case EMPTY_VIEW:
				holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
				break;
			default:
				throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);

		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		int rowType = getRecyclerListItemViewType(position);

		switch (rowType) {

			case VIEW_TYPE_SUBJECT:
				// Maps the adapter position past the tag row to a list index; every cell gets top
				// and bottom lines and bottom padding.
				Subject subject = (Subject) mBucketedList.getItem(getPaginatedRowIndex(position));
				SubjectCellModel cellModel = new SubjectCellModel(subject);
				cellModel.setTopLine(true);
				cellModel.setBottomLine(true);
				cellModel.setBottomPadding(true);
				((SubjectViewHolder) holder).bind(cellModel, position);
				break;
			case VIEW_TYPE_ERROR:
				PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
				errorHolder.errorMsg.setText(getLastRequestError());
				break;
			case VIEW_TYPE_TAG:
				final SearchTagView searchTagView = (SearchTagView) holder.itemView;
				// Forwards tapped keywords to whatever search listener is set at click time.
				searchTagView.setOnTagClickListener(new SearchTagView.OnTagClickListener() {
					@Override
					public void onTagClick(View view, String keyword) {
						if (mSearchListener != null) {
							mSearchListener.onTagClickListener(view, keyword);
						}
					}
				});
				searchTagView.setTag(((SubjectList) mBucketedList).tags);
				break;
			case VIEW_TYPE_NONE:
				// Outside search mode, tapping the footer opens the aggregated home, passing
				// "category".
				if (!isSearchSubject) {
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mNavigationManager.gotoAggregatedHome("category");
						}
					});
				}
				break;
			case EMPTY_VIEW:
				final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
				emptyViewHolder.itemView.setVisibility(View.VISIBLE);
				emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
				// Pushes the no-results image 160dp down from the top.
				emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);

				emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);

				// In search mode the text is restyled as a bordered button, and its click reports
				// position 0 to the search listener.
				if (isSearchSubject) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.topMargin = PlayUtils.dipToPixels(mContext, 10);
					emptyViewHolder.noResultsText.setLayoutParams(layoutParams);
					emptyViewHolder.noResultsText.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
					emptyViewHolder.noResultsText.setTextSize(14f);
					emptyViewHolder.noResultsText.setBackgroundResource(R.drawable.btn_bg_stroke_grey_highlight);
					int padding = PlayUtils.dipToPixels(mContext, 15);
					emptyViewHolder.noResultsText.setText(R.string.goto_search_catalog);
					emptyViewHolder.noResultsText.setPadding(padding, 0, padding, 0);
					emptyViewHolder.noResultsText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mSearchListener != null) {
								mSearchListener.onNoResultClickListener(v, 0);
							}
						}
					});
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Drops the listener so that view callbacks no longer reach it once the view is gone.
		mSearchListener = null;
	}
}
