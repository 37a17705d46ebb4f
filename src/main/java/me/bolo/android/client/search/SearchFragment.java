/*
 * Runs a search page with three display modes: history with hot keywords, results in a two-tab
 * view pager, and live suggestions. The query text lives in a SearchModelManager. That manager is
 * created or restored before the view is built, handed to SearchTabAdapter, and parcelled in
 * recordState. Each way of starting a search (keyboard action, search button, history or hot
 * keyword tap, suggestion tap) stores the query, sets mode 1, shows the query in the horizontal
 * scroll layout and calls viewModel.showResult. Typing goes through the TextWatcher into
 * updateInputFrame, which sets mode 0 on empty text and otherwise sets mode 2 and requests
 * suggestions; changePlayMode turns the mode into frame visibility. Programmatic setText calls
 * pass through that watcher once it is attached, so the history tap detaches it and onViewCreated
 * attaches it only after a post.
 */
package me.bolo.android.client.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.Random;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.R;
import me.bolo.android.client.databinding.RichsearchLayoutBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.serach.Keyword;
import me.bolo.android.client.model.serach.SearchModelManager;
import me.bolo.android.client.model.serach.SuggestList;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.search.presenter.SearchViewModel;
import me.bolo.android.client.search.ui.SearchHorizontalScrollLayout;
import me.bolo.android.client.search.view.SearchBaseView;
import me.bolo.android.client.search.view.SearchCatagoryView;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.mvvm.MvvmPageFragment;
import me.bolo.android.utils.PlayUtils;

/**
 * Main object which Searchfragment relied on : {@link me.bolo.android.client.model.serach.SearchModelManager}, which holds the
 * search state. {@link me.bolo.android.client.search.SearchTabAdapter} is the view pager Adapter (just like the
 * {@link android.widget.BaseAdapter} in the ListView, {@link me.bolo.android.client.search.SearchTabAdapter} will add different
 * views into the viewpager object).
 * <p>
 * Search modes: 0 shows history and hot keywords, 1 shows search results, 2 shows suggestions.
 */

public class SearchFragment extends MvvmPageFragment<CatalogList, SearchCatagoryView, SearchViewModel> implements
		SearchCatagoryView, TextWatcher, TextView.OnEditorActionListener, SearchHandler {

	/**
	 * Colour resources for hot keyword chips. bindKeywords picks an index with
	 * mRandom.nextInt(hotColors.length), which with this single entry is always 0, so every chip
	 * gets btn_grey.
	 */
	private static final Integer[] hotColors = new Integer[]{R.color.btn_grey};

	/**
	 * Set once viewModel.loadHistory has been requested, so changePlayMode asks for history at
	 * most once per view while the history adapter is empty; onDestroyView resets it.
	 */
	private boolean hasLoadHistroy;

	/**
	 * Query passed to newInstance. onCreate uses it to start in result mode, and initModelManager
	 * copies it into a newly built SearchModelManager.
	 */
	private String mInitQuery;

	private HistoryAdapter mHistoryAdapter;

	private GestureDetector mGestureDetector;
	private SuggestAdapter mSuggestAdapter;

	private InputMethodManager mInputManager;

	/**
	 * Reset to false whenever a new search starts, and carried through recordState and
	 * restoreState under the "Searchfragment.set" key.
	 */
	private boolean mIsAdapterSet = false;

	/**
	 * Holds the query text, the selected pager position and the generated tab lists. It is shared
	 * with SearchTabAdapter and restored from saved state when present.
	 */
	private SearchModelManager mSearchModelManager;
	/**
	 * Receives edits made in the scroll layout that displays the committed query. Empty text
	 * returns the page to mode 0 and resets both input widgets; other text becomes the query, and
	 * the visible tab is refreshed when generateSearchResult reports success.
	 */
	private SearchHorizontalScrollLayout.OnSearchContentChangeListener mSearchContentChangedListener = new SearchHorizontalScrollLayout.OnSearchContentChangeListener() {

		@Override
		public void onSearchContentChanged(String searchContent) {
			if (TextUtils.isEmpty(searchContent)) {
				mSearchModelManager.setmSearchContent(searchContent);
				viewModel.setSearchMode(0);
				changePlayMode();
				// Clearing the edit text here also runs the text watcher, which for empty text
				// clears the list and sets mode 0 again while the fragment is resumed.
				getRichsearchLayoutBinding().searchInputContent.setText("");
				getRichsearchLayoutBinding().searchContentScrollLayout.removeAllContent();
				showSearchEditText();
			} else {
				mSearchModelManager.mSearchContent = searchContent;
				getRichsearchLayoutBinding().searchInputContent.setText(searchContent);
				if (mSearchModelManager.generateSearchResult() && mSearchTabAdapter.getCurrentViewPagerTab() != null) {
					SearchBaseView searchBaseView = (SearchBaseView) mSearchTabAdapter.getCurrentViewPagerTab();
					searchBaseView.setSearchContent(mSearchModelManager.mSearchContent);
				}
			}
		}
	};

	/**
	 * Callbacks handed to SearchTabAdapter, so tab pages can refine the query with a tag or jump
	 * to another tab from a no-result view.
	 */
	public interface SearchListener {
		void onTagClickListener(View v, String tagContent);

		void onNoResultClickListener(View v, int viewPagerPosition);
	}

	private SearchListener mSearchListener;

	private SearchTabAdapter mSearchTabAdapter;

	/**
	 * Forwards pager scrolling to the tab strip so its indicator follows. On each selection it
	 * stores the position in the model manager, which is parcelled with saved state, before
	 * refreshing the newly shown tab.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangedListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			getRichsearchLayoutBinding().pagerTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int id) {
			mSearchModelManager.mSearchViewPagerPosition = id;
			getRichsearchLayoutBinding().pagerTabContainer.onPageSelected(id);
			refreshCurrentPageResult();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			getRichsearchLayoutBinding().pagerTabContainer.onPageScrollStateChanged(state);
		}
	};

	/**
	 * Shared by history rows and hot keyword chips, since bindKeywords attaches it too. The tapped
	 * text, trimmed, becomes the query and a result search starts at once.
	 */
	private View.OnClickListener mHistoryListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this,v);
			if (v instanceof TextView) {
				viewModel.setSearchMode(1);
				mIsAdapterSet = false;
				mSearchModelManager.setmSearchContent(((TextView) v).getText().toString().trim());
				// The watcher is detached around setText because updateInputFrame would otherwise
				// switch to mode 2 and request suggestions for the text just chosen.
				getRichsearchLayoutBinding().searchInputContent.removeTextChangedListener(SearchFragment.this);
				getRichsearchLayoutBinding().searchInputContent.setText(mSearchModelManager.getmSearchContent());
				getRichsearchLayoutBinding().searchInputContent.addTextChangedListener(SearchFragment.this);
				getRichsearchLayoutBinding().searchContentScrollLayout.setText(mSearchModelManager.getmSearchContent());
				showSearchHorizontalScrollLayout();
				if (!TextUtils.isEmpty(mSearchModelManager.getmSearchContent())) {
					// Moves the cursor after the last character, e.g. to index 5 for "shoes".
					getRichsearchLayoutBinding().searchInputContent.setSelection(mSearchModelManager.getmSearchContent().length());
				}
				viewModel.showResult(mSearchModelManager.getmSearchContent(), mSearchModelManager.getSearchCatalogTabPosition(),
						true, false);
				hideImm();
			}
		}
	};

	/**
	 * Source of the chip colour index in bindKeywords.
	 */
	private Random mRandom = new Random();
	/**
	 * Passed to SearchTabAdapter and filled by its onSaveInstanceState in recordState; onDestroy
	 * clears it and drops the reference.
	 */
	private ObjectMap mFragmentObjectMap = new ObjectMap();

	/**
	 * The query is kept in a field rather than a Bundle; onCreate and initModelManager read it.
	 */
	public static SearchFragment newInstance(String query) {
		SearchFragment f = new SearchFragment();
		f.mInitQuery = query;
		return f;
	}

	private void createSearchListener() {
		mSearchListener = new SearchListener() {
			@Override
			public void onTagClickListener(View v, String tagContent) {
				// Appends the tag after a space, so query "dress" with tag "red" becomes "dress
				// red". Both input widgets then show the longer query, and the current tab is
				// refreshed.
				mSearchModelManager.mSearchContent += " " + tagContent;
				getRichsearchLayoutBinding().searchInputContent.setText(mSearchModelManager.mSearchContent);
				getRichsearchLayoutBinding().searchContentScrollLayout.setText(mSearchModelManager.mSearchContent);
				showSearchHorizontalScrollLayout();
				refreshCurrentPageResult();
			}

			@Override
			public void onNoResultClickListener(View v, int viewPagerPosition) {
				// Positions follow initViewPager: 0 is the catalog tab and is logged as product;
				// any other index is logged as subject.
				getRichsearchLayoutBinding().viewpager.setCurrentItem(viewPagerPosition);
				mTracker.send(new HitBootBuilders.EventBuilder()
						.setAction(viewPagerPosition == 0 ? "search_button_product"
								: "search_button_subject")
						.build());
			}
		};
	}


	@Override
	public Class<SearchViewModel> getViewModelClass() {
		return SearchViewModel.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-empty initial query starts in result mode; onViewCreated later sets the mode again
		// from the manager's query.
		if (!TextUtils.isEmpty(mInitQuery)) {
			viewModel.setSearchMode(1);
		}
		createSearchListener();
	}

	/**
	 * Order matters here. The model manager must exist before initViewPager hands its pager
	 * position and lists to SearchTabAdapter. The mode is chosen from the query before loadData,
	 * which runs with pullToRefresh true when a query is present.
	 */
	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initModelManager();
		initViewPager();

		mGestureDetector = createGestureDetector();
		getRichsearchLayoutBinding().searchContentScrollLayout.setClickable(true);

		// Returns false, so the scroll view still handles its own scrolling while the gesture
		// detector watches for taps and long presses that reopen the edit text.
		getRichsearchLayoutBinding().searchContentScrollLayout.getSearchScrollView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return false;
			}
		});

		mHistoryAdapter = new HistoryAdapter(mHistoryListener);
		mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		getRichsearchLayoutBinding().searchHistoryList.setAdapter(mHistoryAdapter);
		getRichsearchLayoutBinding().searchInputContent.setOnEditorActionListener(this);
		getRichsearchLayoutBinding().searchContentScrollLayout.setOnSearchContentChangeListener(mSearchContentChangedListener);

		// The search page draws its own frames, so the base fragment's error and loading views
		// start hidden.
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		rebindActionBar();

		getRichsearchLayoutBinding().setHandler(this);
		mSuggestAdapter = new SuggestAdapter(mContext, mNavigationManager, viewModel, this);
		getRichsearchLayoutBinding().suggestRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		getRichsearchLayoutBinding().suggestRecycler.setAdapter(mSuggestAdapter);
		getRichsearchLayoutBinding().setViewModel(viewModel);
		if (TextUtils.isEmpty(mSearchModelManager.mSearchContent)) {
			viewModel.setSearchMode(0);
		} else {
			viewModel.setSearchMode(1);
		}
		loadData(viewModel.getSearchMode() == 1);
		// Attaching the watcher in a posted runnable means the setText calls that loadData makes
		// synchronously above do not reach updateInputFrame and switch to mode 2.
		view.post(new Runnable() {
			@Override
			public void run() {
				getRichsearchLayoutBinding().searchInputContent.addTextChangedListener(SearchFragment.this);
			}
		});
	}

	/**
	 * Builds two tabs: position 0 for catalog results and position 1 for subject video results.
	 * The adapter and the tab strip both start at the position stored in the model manager, so a
	 * restored page reopens on the same tab.
	 */
	private void initViewPager() {
		BrowseTab[] browseTab = {
				createBrowseTab(30000, R.string.search_catalog_tab),
				createBrowseTab(30003, R.string.search_subject_video_tab)};

		mSearchTabAdapter = new SearchTabAdapter(mContext, getActivity().getLayoutInflater(), mBolomeApi, mNavigationManager,
				browseTab, mSearchModelManager.mSearchViewPagerPosition, mFragmentObjectMap, mSearchModelManager, mSearchListener);
		getRichsearchLayoutBinding().viewpager.setAdapter(mSearchTabAdapter);
		getRichsearchLayoutBinding().viewpager.addOnPageChangeListener(mOnPageChangedListener);

		getRichsearchLayoutBinding().pagerTabContainer.setTabTextColors(getResources().getColor(R.color.darkgrey),getResources().getColor(R.color.bolo_red));
		getRichsearchLayoutBinding().pagerTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));
		getRichsearchLayoutBinding().pagerTabContainer.setVisibility(View.VISIBLE);
		getRichsearchLayoutBinding().pagerTabContainer.setViewPager(getRichsearchLayoutBinding().viewpager);
		getRichsearchLayoutBinding().pagerTabContainer.onPageSelected(mSearchModelManager.mSearchViewPagerPosition);
	}

	private BrowseTab createBrowseTab(int templet, int strId) {
		BrowseTab browseTab = new BrowseTab();
		browseTab.templet = templet;
		browseTab.title = mContext.getString(strId);
		return browseTab;
	}

	/**
	 * Reloads only when generateSearchResult succeeds and the current tab is instantiated;
	 * otherwise nothing changes.
	 */
	private void refreshCurrentPageResult() {
		if (mSearchModelManager.generateSearchResult() && mSearchTabAdapter.getCurrentViewPagerTab() != null) {
			SearchBaseView searchBaseView = (SearchBaseView) mSearchTabAdapter.getCurrentViewPagerTab();
			searchBaseView.setSearchContent(mSearchModelManager.mSearchContent);
		}
	}

	/**
	 * Keeps a manager restored by restoreState and builds a fresh one, seeded with mInitQuery,
	 * only when none exists. The catalog and live subject lists are generated only while
	 * mSearchCatalogList is still null.
	 */
	private void initModelManager() {
		if (mSearchModelManager == null) {
			mSearchModelManager = new SearchModelManager();
			mSearchModelManager.mSearchContent = mInitQuery;
		}
		if (mSearchModelManager.mSearchCatalogList == null) {
			mSearchModelManager.generateSearchCatalogList();
			mSearchModelManager.generateSearchLiveSubjectList();
		}
	}

	/**
	 * Starts a search with the typed keyword when the search key on the virtual keyboard is pressed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Blank input starts no search.
			if (getRichsearchLayoutBinding().searchInputContent.getText() == null || TextUtils.isEmpty
					(getRichsearchLayoutBinding().searchInputContent.getText().toString())) {
				return false;
			} else {
				String content = getRichsearchLayoutBinding().searchInputContent.getText().toString().trim();
				viewModel.setSearchMode(1);
				mIsAdapterSet = false;
				mSearchModelManager.mSearchContent = content;
				viewModel.showResult(mSearchModelManager.mSearchContent, mSearchModelManager.getSearchCatalogTabPosition(), true, false);
				getRichsearchLayoutBinding().searchContentScrollLayout.setText(mSearchModelManager.getmSearchContent());
				showSearchHorizontalScrollLayout();
				hideImm();
			}

		}
		// Returns false in every case, so the key event is never reported as consumed.
		return false;
	}

	/**
	 * Shows the scroll layout that displays the committed query and hides the edit text.
	 * showSearchEditText does the reverse, so these two helpers never leave both widgets visible.
	 */
	public void showSearchHorizontalScrollLayout() {
		getRichsearchLayoutBinding().searchContentScrollLayout.setVisibility(View.VISIBLE);
		getRichsearchLayoutBinding().searchInputContent.setVisibility(View.GONE);
	}

	/**
	 * Called for taps on the scroll layout and after clearing. When text remains, the cursor moves
	 * to its end and suggestions for that text are requested in mode 2.
	 */
	public void showSearchEditText() {
		if (getRichsearchLayoutBinding().searchContentScrollLayout != null) {
			getRichsearchLayoutBinding().searchContentScrollLayout.setVisibility(View.GONE);
			getRichsearchLayoutBinding().searchInputContent.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(getRichsearchLayoutBinding().searchInputContent.getText())) {
				getRichsearchLayoutBinding().searchInputContent.setSelection(getRichsearchLayoutBinding().searchInputContent.getText()
						.length());
				if (viewModel != null) {
					viewModel.setSearchMode(2);
					viewModel.requestSuggest(getRichsearchLayoutBinding().searchInputContent.getText().toString());
				}
			}
		}
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.toggleActionBar(false);
		mActionBarController.enableActionBarOverlay();
	}

	public RichsearchLayoutBinding getRichsearchLayoutBinding() {
		return (RichsearchLayoutBinding) mDataBinding;
	}

	/**
	 * With pullToRefresh false, history is loaded. A cached non-empty catalog list only restores
	 * result mode, while a non-null query with no cached results is searched again. With
	 * pullToRefresh true, a non-null query is searched again with the last showResult flag set.
	 * Both searching paths put the query into the edit text and the scroll layout before calling
	 * showResult.
	 */
	@Override
	public void loadData(boolean pullToRefresh) {

		if (!pullToRefresh) {
			hasLoadHistroy = true;
			viewModel.loadHistory();
			if (mSearchModelManager.getCatalogList() != null && mSearchModelManager.getCatalogList().getCount() != 0) {
				viewModel.setSearchMode(1);
			} else if (mSearchModelManager.mSearchContent != null) {
				viewModel.setSearchMode(1);
				mIsAdapterSet = false;
				getRichsearchLayoutBinding().searchInputContent.setText(mSearchModelManager.getmSearchContent());
				showSearchHorizontalScrollLayout();
				getRichsearchLayoutBinding().searchContentScrollLayout.setText(mSearchModelManager.getmSearchContent());
				viewModel.showResult(mSearchModelManager.getmSearchContent(), mSearchModelManager.getSearchCatalogTabPosition(), false,
						false);
			}
		} else {
			if (mSearchModelManager.getmSearchContent() != null) {
				viewModel.setSearchMode(1);
				mIsAdapterSet = false;
				getRichsearchLayoutBinding().searchInputContent.setText(mSearchModelManager.getmSearchContent());
				getRichsearchLayoutBinding().searchContentView.setVisibility(View.VISIBLE);
				showSearchHorizontalScrollLayout();
				getRichsearchLayoutBinding().searchContentScrollLayout.setText(mSearchModelManager.getmSearchContent());
				viewModel.showResult(mSearchModelManager.getmSearchContent(),
						mSearchModelManager.getSearchCatalogTabPosition(), false, true);
			}
		}
	}

	@Override
	public void bindKeywords(List<Keyword> data) {
		getRichsearchLayoutBinding().searchHotPanel.removeAllViews();
		int margin = PlayUtils.dipToPixels(mContext, 6);
		int textPadding = PlayUtils.dipToPixels(mContext, 12);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.topMargin = margin;
		lp.bottomMargin = margin;

		// 也不知道为什么要80
		int view_width = getActivity().getWindowManager()
				.getDefaultDisplay().getWidth() - 80;
		int lastWidth = 0;

		// An UNSPECIFIED spec lets each chip measure to its natural single-line width before it is
		// placed.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		for (int i = 0; i < data.size(); i++) {
			int colorRandom = mRandom.nextInt(hotColors.length);

			TextView tv = new TextView(mContext);
			tv.setSingleLine();
			tv.setBackgroundResource(R.drawable.btn_bg_screen_normal);
			tv.setText(data.get(i).name);
			tv.setPadding(textPadding, 0, textPadding, 0);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(mContext.getResources().getColor(
					hotColors[colorRandom]));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv.setOnClickListener(mHistoryListener);

			tv.measure(w, w);

			// Margins on both sides count toward the row width. For example, a 100 px chip with 6
			// dp margins at density 2 uses 100 + 24 = 124 px.
			int viewWidth = tv.getMeasuredWidth() + margin * 2;

			lastWidth += viewWidth;
			if (lastWidth > view_width
					|| getRichsearchLayoutBinding().searchHotPanel.getChildCount() == 0) {
				lastWidth = viewWidth;

				LinearLayout nll = new LinearLayout(mContext);
				nll.setOrientation(LinearLayout.HORIZONTAL);
				getRichsearchLayoutBinding().searchHotPanel.addView(nll);
			}

			((LinearLayout) getRichsearchLayoutBinding().searchHotPanel
					.getChildAt(getRichsearchLayoutBinding().searchHotPanel.getChildCount() - 1)).addView(tv, lp);
		}
	}

	@Override
	public boolean setParameter(String content, int viewPagerId) {
		mSearchModelManager.mSearchContent = content;
		if (mSearchModelManager.generateSearchResult()) {
			if (mSearchTabAdapter.getCurrentViewPagerTab() != null) {
				SearchBaseView searchBaseView = (SearchBaseView) mSearchTabAdapter.getCurrentViewPagerTab();
				searchBaseView.setSearchContent(content);
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void showSearchCatalogView() {
		//default case is catalog view
		getRichsearchLayoutBinding().viewpager.setCurrentItem(0);
	}

	@Override public void setSuggestList(String keyword, SuggestList suggestList) {
		// Drops suggestion responses whose keyword no longer matches the input, e.g. a reply for
		// "sh" that arrives after the user has typed "sho".
		if (TextUtils.equals(getRichsearchLayoutBinding().searchInputContent.getText(), keyword)) {
			mSuggestAdapter.setSuggestList(suggestList);
		}
	}

	@Override
	public void bindHistoryData(List<String> data) {
		// changePlayMode reads this adapter's count to decide whether the history frame shows in
		// mode 0.
		mHistoryAdapter.rebindAdapter(data);
		mHistoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void changePlayMode() {
		// if the content view hided. show it
		if (contentView.getVisibility() != View.VISIBLE) {
			contentView.setVisibility(View.VISIBLE);
		}
		// if the error View showed. hide it.
		if (errorView.getVisibility() != View.GONE) {
			errorView.setVisibility(View.GONE);
		}

		if (viewModel.getSearchMode() == 0) {
			if (mHistoryAdapter.getCount() > 0) {
				getRichsearchLayoutBinding().searchHistoryFrame.setVisibility(View.VISIBLE);
				getRichsearchLayoutBinding().searchClearButton.setVisibility(View.VISIBLE);
			} else {
				// With no history rows yet, the first call requests history instead of hiding the
				// frame; later calls that still find no rows hide it.
				if (!hasLoadHistroy) {
					hasLoadHistroy = true;
					viewModel.loadHistory();
				} else {
					getRichsearchLayoutBinding().searchHistoryFrame.setVisibility(View.GONE);
					getRichsearchLayoutBinding().searchClearButton.setVisibility(View.GONE);
				}
			}
			getRichsearchLayoutBinding().searchHotFrame.setVisibility(View.VISIBLE);
			getRichsearchLayoutBinding().searchContentView.setVisibility(View.GONE);

			if (mInputManager != null && getRichsearchLayoutBinding().searchInputContent != null) {
				// toggleSoftInput flips the keyboard state, whereas mode 1 below hides the
				// keyboard by window token.
				mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else if (viewModel.getSearchMode() == 1) {
			getRichsearchLayoutBinding().searchHistoryFrame.setVisibility(View.GONE);
			getRichsearchLayoutBinding().searchClearButton.setVisibility(View.GONE);
			// A non-null but empty catalog list counts as no results, so the hot keyword frame
			// shows instead; a null list shows the result view.
			if (mSearchModelManager.getCatalogList() != null && mSearchModelManager.getCatalogList().getCount() == 0) {
				getRichsearchLayoutBinding().searchHotFrame.setVisibility(View.VISIBLE);
				getRichsearchLayoutBinding().searchContentView.setVisibility(View.GONE);
			} else {
				getRichsearchLayoutBinding().searchHotFrame.setVisibility(View.GONE);
				getRichsearchLayoutBinding().searchContentView.setVisibility(View.VISIBLE);
			}
			if (mInputManager != null && getRichsearchLayoutBinding().searchInputContent != null) {
				mInputManager.hideSoftInputFromWindow(getRichsearchLayoutBinding().searchInputContent.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.richsearch_layout;
	}

	private void hideImm() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when isActive reports an active input view.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getRichsearchLayoutBinding().searchInputContent.getWindowToken(), 0);
		}
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every text change, including programmatic setText calls while the watcher is attached,
		// goes through updateInputFrame.
		updateInputFrame(s);
	}

	@Override public void afterTextChanged(Editable s) {

	}

	@Override
	public void destoryResultView() {
		viewModel.clearList();
	}

	@Override
	public void updateInputFrame(CharSequence s) {
		if (TextUtils.isEmpty(s)) {
			if (isResumed()) {
				viewModel.clearList();
				viewModel.setSearchMode(0);
				changePlayMode();
			}
			getRichsearchLayoutBinding().searchInputClear.setVisibility(View.GONE);
		} else {
			if (getRichsearchLayoutBinding().searchInputClear.getVisibility() == View.GONE) {
				getRichsearchLayoutBinding().searchInputClear.setVisibility(View.VISIBLE);
			}
			viewModel.setSearchMode(2);
			viewModel.requestSuggest(s.toString());
		}
	}

	@Override public void rebindAdapter(BucketedList<?, ?> list) {
	}

	@Override
	public void onDestroyView() {
		// Removes the touch and text listeners before super.onDestroyView. The history adapter is
		// dropped because onViewCreated builds a new one, and hasLoadHistroy is reset so the next
		// view loads history again.
		if (getRichsearchLayoutBinding().searchContentScrollLayout != null && getRichsearchLayoutBinding
				().searchContentScrollLayout.getSearchScrollView() != null) {
			getRichsearchLayoutBinding().searchContentScrollLayout.getSearchScrollView().setOnTouchListener(null);
		}
		getRichsearchLayoutBinding().searchInputContent.removeTextChangedListener(this);
		super.onDestroyView();
		mIsAdapterSet = false;
		if (mInputManager != null) {
			mInputManager.hideSoftInputFromWindow(getRichsearchLayoutBinding().searchInputContent.getWindowToken(), 0);
		}
		if (mHistoryAdapter != null) {
			mHistoryAdapter.onDestroyView();
			mHistoryAdapter = null;
		}
		if (mSearchTabAdapter != null) {
			mSearchTabAdapter.onDestroyView();
		}
		hasLoadHistroy = false;
		if (getRichsearchLayoutBinding().viewpager != null) {
			getRichsearchLayoutBinding().viewpager.removeOnPageChangeListener(mOnPageChangedListener);
		}
	}

	@Override
	public void onDestroy() {
		// Clears the result list, destroys the tab adapter and drops the shared object map; both
		// fields are null afterwards.
		destoryResultView();

		if (mSearchTabAdapter != null) {
			mSearchTabAdapter.onDestroy();
			mSearchTabAdapter = null;
		}
		mFragmentObjectMap.clear();
		mFragmentObjectMap = null;

		super.onDestroy();
	}

	private void clearState() {
	}

	@Override
	public void showError(Throwable error, boolean cached) {
		// closeSearchLoading has an empty body, so beyond the base error handling the visible
		// effect is the cleared result list.
		super.showError(error, cached);
		closeSearchLoading();
		if (viewModel != null) {
			viewModel.clearList();
		}
	}

	@Override
	public void showEmpty() {
		// With no results, the hot keyword frame comes back in place of the result view.
		getRichsearchLayoutBinding().searchHotFrame.setVisibility(View.VISIBLE);
		getRichsearchLayoutBinding().searchContentView.setVisibility(View.GONE);
	}

	@Override
	public void setData(CatalogList data) {
		//do noting
	}

	@Override
	public void showSearchLoading() {
		// Hides the history, clear and hot frames while results load.
		getRichsearchLayoutBinding().searchHistoryFrame.setVisibility(View.GONE);
		getRichsearchLayoutBinding().searchClearButton.setVisibility(View.GONE);
		getRichsearchLayoutBinding().searchHotFrame.setVisibility(View.GONE);
	}

	@Override
	public void closeSearchLoading() {
	}

	/**
	 * Only single tap up and long press act, and both reopen the edit text; every boolean callback
	 * returns false.
	 */
	private GestureDetector createGestureDetector() {

		return new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				showSearchEditText();
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				showSearchEditText();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});
	}

	@Override
	protected void recordState() {
		if (viewModel != null) {
			mSavedInstanceState.putInt("Searchfragment.displaymode", viewModel.getSearchMode());
		}
		mSavedInstanceState.putBoolean("Searchfragment.set", mIsAdapterSet);
		mSavedInstanceState.putParcelable("Searchfragment.classModel", mSearchModelManager);
		if (getRichsearchLayoutBinding() != null) {
			if (getRichsearchLayoutBinding().viewpager != null) {
				mSavedInstanceState.putInt("Searchfragment.fragmentObjectMap", getRichsearchLayoutBinding().viewpager.getCurrentItem());
				mSearchTabAdapter.onSaveInstanceState(mFragmentObjectMap);
			}
		}
	}

	@Override
	protected void restoreState() {
		// Each value is applied only if its key is present. A restored manager is then kept by
		// initModelManager instead of being rebuilt from mInitQuery.
		if (mSavedInstanceState.containsKey("Searchfragment.displaymode")) {
			if (viewModel != null) {
				viewModel.setSearchMode(mSavedInstanceState.getInt("Searchfragment.displaymode"));
			}
		}
		if (mSavedInstanceState.containsKey("Searchfragment.set")) {
			mIsAdapterSet = mSavedInstanceState.getBoolean("Searchfragment.set");
		}
		if (mSavedInstanceState.containsKey("Searchfragment.classModel")) {
			mSearchModelManager = mSavedInstanceState.getParcelable("Searchfragment.classModel");
		}
	}

	@Override
	public void clearSearchContent(View view) {
		// Clearing the Editable fires the text watcher, so while resumed the page is back in mode
		// 0 before the query and scroll layout are emptied. showSearchEditText then finds no text
		// and requests no suggestions.
		getRichsearchLayoutBinding().searchInputContent.getText().clear();
		mSearchModelManager.mSearchContent = "";
		getRichsearchLayoutBinding().searchContentScrollLayout.removeAllContent();
		showSearchEditText();
	}

	@Override
	public void startSearch(View view) {
		// The query is the trimmed text; one of spaces starts no search.
		String content = getRichsearchLayoutBinding().searchInputContent.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			hideImm();
			viewModel.setSearchMode(1);
			mIsAdapterSet = false;
			mSearchModelManager.setmSearchContent(content);

			// The cursor goes to the end of the untrimmed text, because the field itself is not
			// rewritten with the trimmed query.
			getRichsearchLayoutBinding().searchInputContent
					.setSelection(getRichsearchLayoutBinding().searchInputContent.getText().length());
			showSearchHorizontalScrollLayout();
			getRichsearchLayoutBinding().searchContentScrollLayout.setText(mSearchModelManager.getmSearchContent());
			viewModel.showResult(content, mSearchModelManager.getSearchCatalogTabPosition(), true, false);
		}
	}

	@Override
	public void onSuggestItemClick(View view) {
		// The clicked view must be a TextView, since it is cast without a check. Setting its text
		// fires the watcher (mode 2 and a suggestion request) before startSearch switches to mode
		// 1 and runs the search.
		TextView textView = (TextView) view;
		getRichsearchLayoutBinding().searchInputContent.setText(textView.getText());
		startSearch(view);
	}

	@Override
	public void clearSearchHistory(View view) {
		viewModel.setSearchMode(0);
		// Mode 0 is set before the clear request, so the page stays on the history and hot keyword
		// layout.
		viewModel.clearHistory();
	}

	@Override
	public void searchGoBack(View view) {
		// Back works in steps. In mode 0 it leaves the page. Otherwise non-empty input is cleared
		// first, which through the watcher returns to mode 0 while resumed. With empty input
		// outside mode 0, it leaves only when the list type is CLASS_CATALOGS and does nothing
		// otherwise.
		if (viewModel.getSearchMode() == 0) {
			mNavigationManager.goBack();
		} else if (getRichsearchLayoutBinding().searchInputContent.getText() != null && getRichsearchLayoutBinding().searchInputContent
				.getText().length() > 0) {
			getRichsearchLayoutBinding().searchInputContent.getText().clear();
		} else {
			if (viewModel.getListType() == BolomeApi.ListType.CLASS_CATALOGS) {
				mNavigationManager.goBack();
			}
		}
	}

}
