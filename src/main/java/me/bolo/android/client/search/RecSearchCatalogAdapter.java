/*
 * Feeds a sticky-header RecyclerView with search results: an optional horizontal strip of live
 * shows, a filter row, prompt, suggestion and subject rows, and single catalog cells. When no
 * catalogs came back, it shows either a header plus recommended catalogs two to a row, or a
 * no-results view. getItemCount and getItemViewType both work out the row layout from the same
 * state: the SearchCatalogList held as mBucketedList, its searchResultIndex entries, the selected
 * filter list in RecSearchModelManager and the recommendation list in SearchViewModel. The two
 * must therefore agree on every offset. onBindViewHolder recomputes the type for each position and
 * maps the row back to an index entry or a pair of recommendations, while getHeaderId decides
 * which rows sit under the sticky sort/filter bar.
 */
package me.bolo.android.client.search;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;
import com.google.android.agera.Result;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.analytics.ga.GaMeasureHelper;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.catalog.Prompt;
import me.bolo.android.client.catalog.RecCatalogFilterViewHolder;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.databinding.CatalogFilterLayoutBinding;
import me.bolo.android.client.databinding.MultiCatalogsBinding;
import me.bolo.android.client.databinding.RecSuggestMessageViewHolderBinding;
import me.bolo.android.client.databinding.RecsearchEmptyHeaderBinding;
import me.bolo.android.client.databinding.SearchCatalogFilterLayoutBinding;
import me.bolo.android.client.databinding.SearchPromptItemBinding;
import me.bolo.android.client.databinding.SearchSubjectItemBinding;
import me.bolo.android.client.databinding.SearchVideoLayoutBinding;
import me.bolo.android.client.home.viewholder.module.MultiCatalogViewHolder;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.module.MultCatalogs;
import me.bolo.android.client.model.serach.LiveSubject;
import me.bolo.android.client.model.serach.RecSearchModelManager;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.client.search.viewmodel.SearchViewModel;
import me.bolo.android.client.text.InstantHtml;
import me.bolo.android.client.text.MixtureTextUtils;
import me.bolo.android.client.utils.SingleThreadPool;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

/**
 * Builds on BindingRecyclerAdapter for mBucketedList, mLayoutInflater, mContext,
 * mNavigationManager and the footer state (getFooterMode, getLastRequestError) used below.
 */
public class RecSearchCatalogAdapter extends BindingRecyclerAdapter implements
		StickyRecyclerHeadersAdapter<ViewHolder> {

	/**
	 * VIDEO_TYPE and CATALOG_TYPE share one numeric space with the public VIEW_TYPE_* values and
	 * the literal 1003 used for the blank footer, so a new type must not reuse any of them.
	 */
	private static final int VIDEO_TYPE = 1;
	private static final int CATALOG_TYPE = 2;

	public static final int VIEW_TYPE_LOADING = 4;
	public static final int VIEW_TYPE_ERROR = 5;
	public static final int VIEW_TYPE_EMPTY = 6;
	public static final int VIEW_TYPE_FILTER = 7;
	public static final int VIEW_TYPE_SUBJECT = 8;
	public static final int VIEW_TYPE_PROMPT = 9;
	public static final int VIEW_TYPE_RECOMMEND_HEADER = 10;
	public static final int VIEW_TYPE_RECOMMEND = 11;
	public static final int VIEW_TYPE_SUGGEST_HEADER = 12;

	/**
	 * Supplies the selected filter list, whose presence adds the filter row and shifts later
	 * indexes by one, and the price-sort state drawn in the sticky header.
	 */
	private RecSearchModelManager mSearchModelManager;
	private CatalogFilterHandler mCatalogFilterHandler;
    private SearchResultItemHandler mSearchResultHandler;
    /**
     * getItemCount, getItemViewType and binding read recommendCatalogList from this without a null
     * check, so setSearchViewModel has to run before the RecyclerView first queries the adapter.
     */
    private SearchViewModel searchViewModel;

	public RecSearchCatalogAdapter(Context context, NavigationManager manager,
								   BucketedList items, RecSearchModelManager searchModelManager,
								   CatalogFilterHandler catalogFilterHandler,
								   SearchResultItemHandler searchResultItemHandler) {
		super(context, manager, items);
		mSearchModelManager = searchModelManager;
		mCatalogFilterHandler = catalogFilterHandler;
        mSearchResultHandler = searchResultItemHandler;
	}

    public void setSearchViewModel(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    /**
     * The filter row comes right after the live-show strip when there is one (position 1),
     * otherwise it is the first row (position 0).
     */
    private boolean hasFilterPosition(int position) {
		return (position == 0 && !hasLiveShows())
				|| (position == 1 && hasLiveShows());
	}

	/**
	 * True only when a filter manager is selected and its bean list is non-empty. This one test
	 * decides whether a filter row exists, whether positions are shifted by one, and whether
	 * recommendations or the extra empty row appear.
	 */
	boolean hasFilterData() {
		return mSearchModelManager.getSelectedCatalogFilterManager() != null
				&& !Utils.isListEmpty(mSearchModelManager
				.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
	}

	@Override
	public int getItemViewType(int position) {
		// Checks run in a fixed order: live strip, then filter row, then the shifted position is
		// tried for prompt, recommendation, suggestion and empty states, and last for footer,
		// subject or catalog. Example: with live shows and filters, position 0 is the strip, 1 is
		// the filter row, and position 2 reads searchResultIndex entry 1.
		int type;
		// search result index types: 1 live shows, 2 subject, 5 prompt, 11 suggest message
		if (position < getSearchCatalogList().searchResultIndex.size() && getSearchCatalogList().searchResultIndex.get(position).type == 1) {
			// The strip is tested against the unshifted position because it comes before the
			// filter row.
			type = VIDEO_TYPE;
		} else if (hasFilterData() && hasFilterPosition(position)) {
			type = VIEW_TYPE_FILTER;
		} else {
			// Past the filter row, adapter positions run one ahead of searchResultIndex, so the
			// index is read at position minus one whenever filter data exists.
			int tempPosition = position;
			if (hasFilterData()) {
				tempPosition--;
			}
			if (tempPosition < getSearchCatalogList().searchResultIndex.size() && getSearchCatalogList().searchResultIndex.get(tempPosition).type == 5) {
				type = VIEW_TYPE_PROMPT;
			} else if (mBucketedList.getCount() == 0 && !Utils.isListEmpty(searchViewModel.recommendCatalogList.getItems()) && !hasFilterData()) { //is recommend
				// With no catalogs and no filter, position 0 is the recommendation header and
				// every later row reaching here is a pair of recommended catalogs.
				if (position == 0){
					type = VIEW_TYPE_RECOMMEND_HEADER;
				} else {
					type = VIEW_TYPE_RECOMMEND;
				}
			} else if (tempPosition < getSearchCatalogList().searchResultIndex.size() && getSearchCatalogList().searchResultIndex.get(tempPosition).type == 11) {
				type = VIEW_TYPE_SUGGEST_HEADER;
			} else if (mBucketedList.getCount() == 0 && Utils.isListEmpty(searchViewModel.recommendCatalogList.getItems())) {
				// Reached when there are neither catalogs nor recommendations; with filters
				// applied this is the extra row that getBaseCount adds as suggestCount.
				type = VIEW_TYPE_EMPTY;
			} else {
				// The last row is the footer: a blank cell when paging mode is NONE but something
				// is listed, a spinner while loading, an error row after a failure; any other
				// footer mode at this row throws.
				int lastRow = getItemCount() - 1;
				PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
				if (position == lastRow) {
					if (footerMode == PaginatedRecyclerAdapter.FooterMode.NONE && (!Utils.isListEmpty(mBucketedList.getItems()) || !Utils.isListEmpty(searchViewModel.recommendCatalogList.getItems()))) {
						// Empty footer
						type = 1003;
						return type;
					}
					switch (footerMode) {
						case LOADING:
							type = VIEW_TYPE_LOADING;
							break;
						case ERROR:
							type = VIEW_TYPE_ERROR;
							break;
						default:
							throw new IllegalStateException("No footer or item at row "
									+ position);
					}
				} else if (getSearchCatalogList().searchResultIndex.get(tempPosition).type == 2) {
					type = VIEW_TYPE_SUBJECT;
				} else {
					type = CATALOG_TYPE;
				}
			}
		}
		return type;
	}

	/**
	 * Adds up the footer, the filter row, the recommendation rows with their header, the one empty
	 * row when filtering finds nothing, and one row per searchResultIndex entry. Example: 5
	 * recommendations, no results, no filter and an empty index give 1 footer + 3 rows + 1 header
	 * = 5.
	 */
	private int getBaseCount() {
		int count, recCount = 0, suggestCount = 0; // Header is not count in
		if (Utils.isListEmpty(mBucketedList.getItems()) && Utils.isListEmpty(searchViewModel.recommendCatalogList.getItems())) {
			count = 0;
		} else {
			count = 1; // footer row
		}

		if (hasFilterData()) {
			count++;
		}

		if (!Utils.isListEmpty(searchViewModel.recommendCatalogList.getItems())
				&& Utils.isListEmpty(mBucketedList.getItems()) && !hasFilterData()) { //recommend rows, two catalogs per row
			// Rows hold two catalogs, so this is the count divided by two and rounded up: 1 → 1, 4
			// → 2, 5 → 3.
			if (searchViewModel.recommendCatalogList.getCount() == 1) {
				recCount = 1;
			} else if (searchViewModel.recommendCatalogList.getCount()%2 == 0) {
				recCount = searchViewModel.recommendCatalogList.getCount()/2;
			} else {
				recCount = searchViewModel.recommendCatalogList.getCount()/2 + 1;
			}
			//header
			recCount++;
		}

		if (Utils.isListEmpty(searchViewModel.recommendCatalogList.getItems())
				&& Utils.isListEmpty(mBucketedList.getItems()) && hasFilterData()) {
			// With filters applied but no catalogs and no recommendations, this row is the one
			// getItemViewType resolves to VIEW_TYPE_EMPTY.
			suggestCount = 1;
		}

		return (count + recCount + suggestCount + getSearchCatalogList().searchResultIndex.size());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder;
		switch (viewType) {
			case VIDEO_TYPE:
				final SearchVideoLayoutBinding videoBinding = SearchVideoLayoutBinding.inflate(mLayoutInflater, parent, false);
				viewHolder = new RecVideoViewHolder(videoBinding, mSearchResultHandler);
				break;
			case CATALOG_TYPE:
				// Inflated without a parent, as the subject row is, so the root's layout_*
				// attributes are not applied from the XML.
				final CatalogBindingSingleBinding recBinding = CatalogBindingSingleBinding.inflate(mLayoutInflater);
				viewHolder = new RecCatalogViewHolder(recBinding, mSearchResultHandler);
                break;
			case VIEW_TYPE_RECOMMEND_HEADER:
				final RecsearchEmptyHeaderBinding recEmptyHeaderBinding = RecsearchEmptyHeaderBinding.inflate(mLayoutInflater, parent, false);
				viewHolder = new RecommendHeaderHolder(recEmptyHeaderBinding);
                break;
			case VIEW_TYPE_RECOMMEND:
				final MultiCatalogsBinding multiCatalogsBinding = MultiCatalogsBinding.inflate(mLayoutInflater, parent, false);
				viewHolder = new MultiCatalogViewHolder(multiCatalogsBinding, mNavigationManager);
                break;
			case VIEW_TYPE_LOADING:
				viewHolder = new ViewHolder(mLayoutInflater.inflate(
						R.layout.loading_footer, parent, false)) {
				};
				break;
			case VIEW_TYPE_FILTER:
				CatalogFilterLayoutBinding binding = CatalogFilterLayoutBinding.inflate(
						mLayoutInflater, parent, false);
				viewHolder = new RecCatalogFilterViewHolder(binding, mSearchResultHandler);
				break;
			case VIEW_TYPE_SUBJECT:
				viewHolder = new SearchSubjectHolder(SearchSubjectItemBinding.inflate(mLayoutInflater), mSearchResultHandler);
				break;
			case VIEW_TYPE_PROMPT:
				final SearchPromptItemBinding promptBinding = SearchPromptItemBinding.inflate(mLayoutInflater, parent, false);
				viewHolder = new SearchPromptHolder(promptBinding, mSearchResultHandler);
                break;
			case VIEW_TYPE_SUGGEST_HEADER:
				viewHolder = new SuggestMessageHolder(RecSuggestMessageViewHolderBinding.inflate(mLayoutInflater, parent, false), mSearchResultHandler);
				break;
			case VIEW_TYPE_ERROR:
				viewHolder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(
						mLayoutInflater.inflate(R.layout.error_footer, parent,
								false));
				break;

			case VIEW_TYPE_EMPTY:
				viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(
						R.layout.no_results_view, parent, false));
				break;
			case 1003:
				// Empty footer
				viewHolder = new ViewHolder(mLayoutInflater.inflate(
						R.layout.paginated_footer_cell, parent, false)) {
				};
				break;
			default:
                viewHolder = null;
		}

		return viewHolder;
	}

	private void onBindRecommendView(ViewHolder holder, int position) {
		// Subtracts the header row, then row r takes recommended items 2r and 2r+1. Example: with
		// 5 items, position 3 becomes row 2 and gets item 4 only, since 5 is not less than 5 and
		// second stays unset.
		position = position - 1;
		final MultiCatalogViewHolder multiHolder = (MultiCatalogViewHolder) holder;
		MultCatalogs multCatalogs = new MultCatalogs();
		int size = searchViewModel.recommendCatalogList.getCount();
		multCatalogs.first = searchViewModel.recommendCatalogList.getItem(position*2);
		if (position*2 + 1 < size) {
			multCatalogs.second = searchViewModel.recommendCatalogList.getItem(position*2 + 1);
		}
		multiHolder.bind(multCatalogs);
	}

	private void onBindEmptyView(ViewHolder holder) {
		final EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
		emptyHolder.itemView.setVisibility(View.VISIBLE);
		emptyHolder.noResultsImg.setVisibility(View.VISIBLE);
		// set no result img ,padding top 160 when no video bar else 20
		int paddingTop = hasLiveShows() ? PlayUtils.dipToPixels(mContext, 20)
				: PlayUtils.dipToPixels(mContext, 160);
		emptyHolder.noResultsImg.setPadding(0, paddingTop, 0, 0);
		emptyHolder.noResultsImg.setImageResource(R.drawable.pic_null);
		emptyHolder.noResultsText.setText(R.string.no_results_for_search);
	}

	// Now lets fill the different view types with the specific information
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// The type is recomputed from the position, so binding follows the current list state
		// rather than the state when the holder was created.
		int viewType = getItemViewType(position);

		switch (viewType) {

			case VIDEO_TYPE:
				final RecVideoViewHolder recVideoViewHolder = (RecVideoViewHolder) holder;
				recVideoViewHolder.bind(getSearchCatalogList().liveShows);
				break;
			case VIEW_TYPE_RECOMMEND:
				onBindRecommendView(holder, position);
				break;
			case VIEW_TYPE_EMPTY:
				onBindEmptyView(holder);
				break;

			case VIEW_TYPE_FILTER:
				final RecCatalogFilterViewHolder catalogFilterViewHolder = (RecCatalogFilterViewHolder) holder;
				catalogFilterViewHolder.bind(mSearchModelManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
				// The divider shows only while the catalog list has no items.
				catalogFilterViewHolder.binding.filterDivider.setVisibility(getSearchCatalogList().getCount() == 0 ? View.VISIBLE : View.GONE);
				break;

			case VIEW_TYPE_PROMPT:
				final SearchPromptHolder searchPromptHolder = (SearchPromptHolder) holder;
				// Prompt rows receive the raw adapter position, not one shifted past the filter
				// row.
				searchPromptHolder.bind(getSearchCatalogList().prompt, position);
				break;

			case VIEW_TYPE_ERROR:
				PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
				errorHolder.errorMsg.setText(getLastRequestError());
				break;
			case VIEW_TYPE_SUGGEST_HEADER:
				final SuggestMessageHolder suggestMessageHolder = (SuggestMessageHolder) holder;
				suggestMessageHolder.bind(getSearchCatalogList().suggestMessage, getSearchCatalogList().suggestKeywords);
				break;

			case VIEW_TYPE_SUBJECT:
				final SearchSubjectHolder searchSubjectHolder = (SearchSubjectHolder) holder;
				// Shift past the filter row so the index entry matches the one getItemViewType
				// classified; the entry's position field then selects the subject, and the shifted
				// value is what the holder receives.
				if (hasFilterData()) {
					position--;
				}
				searchSubjectHolder.bind(getSearchCatalogList().subjects.get(getSearchCatalogList().searchResultIndex.get(position).position), position, "");
				break;

			case CATALOG_TYPE:
				final RecCatalogViewHolder recCatalogViewHolder = (RecCatalogViewHolder) holder;
				if (hasFilterData()) {
					position--;
				}
				// The index entry's position selects the catalog cell, and the active page's
				// screen name goes along for impression measurement.
				recCatalogViewHolder.bind(getSearchCatalogList().getItem(getSearchCatalogList().searchResultIndex.get(position).position),
						position, mNavigationManager.getActivePage().getScreenName());
				break;
		}
	}

	static class RecommendHeaderHolder extends ViewHolder {

		public RecommendHeaderHolder(RecsearchEmptyHeaderBinding headerBinding) {
			// The recommendation header has no data to bind; its layout is static.
			super(headerBinding.getRoot());
		}
	}

	static class SuggestMessageHolder extends ViewHolder {
		RecSuggestMessageViewHolderBinding binding;
		SearchResultItemHandler mSearchResultHandler;
		public SuggestMessageHolder(RecSuggestMessageViewHolderBinding binding, SearchResultItemHandler searchResultItemHandler) {
			super(binding.getRoot());
			this.binding = binding;
            mSearchResultHandler = searchResultItemHandler;
		}

		/**
		 * Keywords are appended after the HTML-decoded message, each covered over exactly its own
		 * characters by a rounded background span and a clickable span. Example: a 3-character
		 * message and keys "ab" and "c" give spans 3–5 and 5–6. An empty message leaves the view
		 * unchanged.
		 */
		public void bind(String message, List<String> keys) {
            if (!TextUtils.isEmpty(message)) {
				Spanned spannedMessage = InstantHtml.fromHtml(message);
				int messagelength = spannedMessage.length();
				//使用SpannableStringBuilder 代替textview设置keywords的span时使用setSpan(span)不生效的问题
				SpannableStringBuilder builder = new SpannableStringBuilder(spannedMessage);
				for (final String key : keys) {
					//keywords放在消息文字后面
					builder.append(key);
					int keyLength = key.length();
					builder.setSpan(new RadiusBackgroundSpan(), messagelength, messagelength + keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new ClickableSpan() {
						@Override
						@Instrumented
						public void onClick(View view) {
							// VdsAgent is notified of the click first, then the handler gets the
							// tapped keyword.
							VdsAgent.onClick(this, view);
                            mSearchResultHandler.onSuggestKeyClick(key);
						}
					}, messagelength, messagelength + keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					messagelength += keyLength;
				}
				// A transparent highlight keeps a tapped keyword from being tinted, and
				// LinkMovementMethod is what routes taps to the ClickableSpans.
				binding.recMessage.setHighlightColor(BolomeApp.get().getResources().getColor(android.R.color.transparent));
				binding.recMessage.setText(builder);
				binding.recMessage.setMovementMethod(LinkMovementMethod.getInstance());
				// Applies pending binding changes now rather than on the next frame.
				binding.executePendingBindings();
            }
        }
	}

	static class RecVideoViewHolder extends ViewHolder implements FlexibleDividerDecoration.SizeProvider {
		SearchVideoLayoutBinding binding;
		SearchVideoAdapter adapter;

		/**
		 * Each holder creates its own horizontal list and adapter once; bind only swaps the
		 * adapter's data.
		 */
		public RecVideoViewHolder(final SearchVideoLayoutBinding binding, final SearchResultItemHandler handler) {
			super(binding.getRoot());
			this.binding = binding;
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(binding.getRoot().getContext());
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			binding.searchVideoRecycler.setLayoutManager(linearLayoutManager);
			adapter = new SearchVideoAdapter(binding.getRoot().getContext(), handler);
			// The decoration's size provider is this holder, whose dividerSize reports 10 dp for
			// every position.
			binding.searchVideoRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(binding.getRoot().getContext())
					.colorResId(R.color.white_background).size(1).sizeProvider(this).build());
			binding.searchVideoRecycler.setAdapter(adapter);
		}

		public void bind(List<LiveSubject> liveSubjects) {
			adapter.updateData(liveSubjects);
			binding.executePendingBindings();
		}

		@Override
		public int dividerSize(int position, RecyclerView parent) {
			return PlayUtils.dpToPx(parent.getContext(), 10);
		}
	}

	static class RecCatalogViewHolder extends ViewHolder {

		private CatalogBindingSingleBinding binding;

		public RecCatalogViewHolder(CatalogBindingSingleBinding binding, final SearchResultItemHandler handler) {
			super(binding.getRoot());
			this.binding = binding;
			this.binding.setHandler(handler);
		}

		public void bind(CatalogCellModel item, int position, String screenName) {
			// An impression is logged for every bind, including when the holder is rebound to the
			// same item.
			GaMeasureHelper.measureImpression(item.getData(), position, screenName);
			binding.setCellModel(item);
			if (item.hasDiscount()) {
				// Only discounted items get a strike-through on the raw price; setting the flags
				// to 0 otherwise clears a strike-through left from a previous item, along with
				// anti-aliasing.
				binding.liCatalogRawPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				binding.liCatalogRawPrice.getPaint().setFlags(0);
			}
			if (item.isGlobalChannel()) {
				// Global-channel items get a 40×15 dp tag drawable combined with the name.
				binding.liName.setText(MixtureTextUtils.buildSingleMixtureText(
						R.drawable.tag_search_international,
						((Catalog)item.getData()).name, PlayUtils.dpToPx(itemView.getContext(), 40),
						PlayUtils.dpToPx(itemView.getContext(), 15)));
			} else {
				binding.liName.setText(((Catalog)item.getData()).name);
			}
			binding.shortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			binding.shortTitle.getPaint().setFakeBoldText(true);
			// The item is stored as a tag on both follow views and on the root, so click handling
			// can get it back from the view.
			binding.follow.setTag(R.id.catalog_tag, item);
			binding.follow1.setTag(R.id.catalog_tag, item);
			binding.getRoot().setTag(item);
			binding.executePendingBindings();
		}
	}

	static class SearchSubjectHolder extends ViewHolder {
		private SearchSubjectItemBinding binding;

		public SearchSubjectHolder(SearchSubjectItemBinding binding, final SearchResultItemHandler handler) {
			super(binding.getRoot());
			this.binding = binding;
			// A focus point of (0.5, 1) centres the banner image horizontally and anchors it to
			// the bottom edge.
			PointF focusPoint = new PointF(0.5f, 1f);
			binding.searchSubjectBanner.getHierarchy()
					.setActualImageFocusPoint(focusPoint);
			this.binding.setHandler(handler);
		}

		public void bind(Subject subject, int position, String screenName) {
			binding.setCellModel(subject);
			binding.searchSubjectBanner.setTag(subject);
			binding.executePendingBindings();
		}
	}

	public static class HeadFilterViewHolder extends
			RecyclerView.ViewHolder {

		// the binding layout
		public SearchCatalogFilterLayoutBinding binding;

		public HeadFilterViewHolder(SearchCatalogFilterLayoutBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(final RecSearchModelManager modelManager, final CatalogFilterHandler handler) {
			binding.setModelManager(modelManager);
			binding.setHandler(handler);

			((ViewParent) binding.getRoot()).requestDisallowInterceptTouchEvent(true);

			// Only the price tab shows a direction: "asc" gives the up arrow and any other value
			// the down arrow, while other tabs show the neutral icon.
			if (modelManager.getSearchCatalogTabPosition() == RecSearchModelManager.TAB_CATEGORY_PRICE) {
				binding.orderByPrice
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								"asc".equals(modelManager.mPriceDirection) ? R.drawable.icon_price_up
										: R.drawable.icon_price_down, 0);
			} else {
				binding.orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.icon_price_nor, 0);
			}
			binding.executePendingBindings();
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Rows share header id 1, so one filter bar sticks over them. -1, which the sticky-header
		// library treats as no header, is used for the live strip at position 0 and for every row
		// when there are no catalogs and no filter.
		long id = 1;
		if (hasLiveShows() && position == 0) {
			id = -1;
		}

		if(mBucketedList.getCount() == 0 && !hasFilterData()) {
			id = -1;
		}

		return id;
	}

	@Override
	public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// Every position uses the same header layout and binding, since all headed rows share one
		// id.
		SearchCatalogFilterLayoutBinding filterLayoutBinding = SearchCatalogFilterLayoutBinding
				.inflate(mLayoutInflater, parent, false);
		return new HeadFilterViewHolder(filterLayoutBinding);
	}

	@Override
	public void onBindHeaderViewHolder(ViewHolder viewholder, int position) {
		final HeadFilterViewHolder headFilterViewHolder = (HeadFilterViewHolder) viewholder;
		headFilterViewHolder.bind(mSearchModelManager, mCatalogFilterHandler);
	}

	@Override
	public int getItemCount() {
		return getBaseCount();
	}

	public SearchCatalogList getSearchCatalogList() {
		// mBucketedList must be a SearchCatalogList; any other BucketedList makes counting and
		// binding throw a ClassCastException.
		return (SearchCatalogList) mBucketedList;
	}

	@Override
	public void onDestroyView() {

	}

	private boolean hasLiveShows() {
		// Live shows decide whether the filter row sits at position 1, how much top padding the
		// empty view gets, and whether position 0 has a header.
		return !Utils.isListEmpty(getSearchCatalogList().liveShows);
	}

    static class SearchPromptHolder extends ViewHolder {
		private SearchPromptItemBinding binding;

		public SearchPromptHolder(SearchPromptItemBinding binding, SearchResultItemHandler searchResultItemHandler) {
			super(binding.getRoot());
			this.binding = binding;
            this.binding.setHandler(searchResultItemHandler);
		}

		/**
		 * Decodes the HTML description on the single-thread executor: the repository reads
		 * prompt.desc, wraps the decoded text in a successful Result, and the updatable copies it
		 * into the description view and calls onAttach. Adding the updatable is what activates the
		 * repository; until the first result arrives the value is absent and nothing is set.
		 */
		public void bind(Prompt prompt, int position){
			binding.setPrompt(prompt);
			binding.setPosition(position);
			Repository<Result<Spanned>> htmlRepository = Repositories.repositoryWithInitialValue(Result.<Spanned>absent())
					.observe()
					.onUpdatesPerLoop()
					.goTo(SingleThreadPool.getSingleExecutor())
					.getFrom(() -> prompt.desc)
					.thenTransform(input -> Result
							.success(InstantHtml.fromHtml((String) input)))
					.onDeactivation(5)
					.compile();
			htmlRepository
					.addUpdatable(() -> htmlRepository.get().ifSucceededSendTo(value ->  {
						binding.promptDescription.setText(value);
						binding.promptDescription.onAttach();
					}));
			// The action button carries the prompt's link as its tag.
			binding.oprateBtn.setTag(prompt.link);
			binding.executePendingBindings();
		}
	}

}
