/*
 * Provides a search screen that switches between a list of past queries and a list of results. The
 * confirm button, the keyboard search action and a tapped history row each pass the trimmed text
 * to goToSearch. goToSearch moves the query to the front of the history, saves the history as JSON
 * in preferences, stores the query in the request parameters and starts a new BlockCatalogList
 * load. displayMode records which panel should show, and changePlayMode must be called after each
 * change to apply it. When the list reports data, rebindAdapter creates the result adapter once
 * per view and afterwards only hands it the newest list.
 */
package me.bolo.android.client.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.FinskyListAdapter;
import me.bolo.android.client.adapters.SimpleCatalogListAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class RichSearchFragment extends PageFragment implements TextWatcher {
  /**
   * Scroll position of the result list. It is saved when the view is destroyed or state is
   * recorded, applied once when an existing adapter is reattached, and then reset to 0.
   */
  private int index = 0;

  private EditText mContent;

  private FrameLayout mResultFrame;

  private LinearLayout mHistoryFrame;

  private ImageView mClear;

  private TextView mBack;

  private TextView mClearHistory;

  private TextView mSearch;

  private ListView mListView;

  private ListView mHistoryList;

  private String mQuery;

  /**
   * Current result source, replaced on every search and detached from this fragment's listeners by
   * clearList. It is null until the first search, which keeps isDataReady false.
   */
  private BucketedList<?, ?> mList;

  private FinskyListAdapter mAdapter;

  private HistoryAdapter mHistoryAdapter;

  /**
   * True once mAdapter has been attached to the current list view. It is cleared in onDestroyView
   * so the next data change attaches an adapter to a recreated list view.
   */
  private boolean mIsAdapterSet;

  private InputMethodManager mInput;

  private ProgressDialog mSearchingDialog;

  /**
   * Handles the four header buttons by view id. Clearing history removes both the stored
   * preference and the in-memory list, then forces history mode, which hides the now-empty history
   * panel.
   */
  private View.OnClickListener mHandleClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.search_clear_button:
          BolomePreferences.searchHistory.remove();
          mHistorySource.clear();
          mHistoryAdapter.notifyDataSetChanged();
          displayMode = HISTORY_MODE;
          changePlayMode();
          break;
        case R.id.search_input_back:
          mNavigationManager.goBack();
          break;
        case R.id.search_input_clear:
          // Emptying the text fires onTextChanged with length 0, which returns to history mode
          // when results are showing.
          mContent.getText().clear();
          break;
        case R.id.search_input_confirm:
          // Only fully empty text is rejected here; whitespace-only text passes and is trimmed to
          // an empty query.
          if (mContent.getText() == null
              || TextUtils.isEmpty(mContent.getText().toString())) {
            return;
          }
          displayMode = RESULT_MODE;
          goToSearch(mContent.getText().toString().trim());
          changePlayMode();
          break;
      }
    }
  };

  private TextView.OnEditorActionListener actionListener =
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // Only IME_NULL and IME_ACTION_SEARCH start a search here. Every action is consumed
          // because true is returned on all paths.
          if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mContent.getText() == null
                || TextUtils.isEmpty(mContent.getText().toString())) {
              return true;
            }
            displayMode = RESULT_MODE;
            goToSearch(mContent.getText().toString().trim());
            changePlayMode();
          }
          return true;
        }
      };

  /**
   * The two values of displayMode. changePlayMode maps HISTORY_MODE to the history panel and
   * RESULT_MODE to the result panel.
   */
  private static final int HISTORY_MODE = 0;

  private static final int RESULT_MODE = 1;

  /**
   * Upper bound on stored queries, enforced by goToSearch.
   */
  private static final int MAX_HISTORY_COUNT = 10;

  private int displayMode = HISTORY_MODE;

  /**
   * Converts the history list to and from the JSON string kept in preferences. The naming policy
   * changes only object field names, so it does not alter a plain list of strings.
   */
  private Gson gson = new GsonBuilder().setFieldNamingPolicy(
      FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

  /**
   * Most recent query first. HistoryAdapter reads this list directly, so notifyDataSetChanged is
   * needed after each change.
   */
  private List<String> mHistorySource = new ArrayList<String>();

  private BolomeApi.ListType mListType = BolomeApi.ListType.SEARCH;

  /**
   * Request parameters shared across searches; goToSearch overwrites the Search.query key before
   * each load.
   */
  private Bundle mParameters = new Bundle();

  public static RichSearchFragment newInstance(String query) {
    RichSearchFragment frag = new RichSearchFragment();
    frag.mQuery = query;
    return frag;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.richsearch_layout;
  }

  @Override
  protected boolean isDataReady() {
    // Ready only after a search has created mList and that list reports itself ready.
    return mList == null ? false : mList.isReady();
  }

  @Override
  protected void onInitViewBinders() {
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // History is reloaded from preferences each time the activity is created. If parsing yields
    // null, the history stays empty.
    String history = BolomePreferences.searchHistory.get();
    mHistorySource.clear();
    List<String> buffer = gson.fromJson(history, List.class);
    if (buffer != null) {
      mHistorySource.addAll(buffer);
    }
    rebindViews();
    rebindActionBar();

    mContent = (EditText) mDataView.findViewById(R.id.search_input_content);
    mClear = (ImageView) mDataView.findViewById(R.id.search_input_clear);
    mBack = (TextView) mDataView.findViewById(R.id.search_input_back);
    mClearHistory = (TextView) mDataView.findViewById(R.id.search_clear_button);
    mSearch = (TextView) mDataView.findViewById(R.id.search_input_confirm);
    mHistoryList = (ListView) mDataView.findViewById(R.id.search_history_list);
    mListView = (ListView) mDataView.findViewById(R.id.bucket_list_view);
    mHistoryFrame = (LinearLayout) mDataView.findViewById(R.id.search_history_frame);
    mResultFrame = (FrameLayout) mDataView.findViewById(R.id.bucket_list_panel);

    // The fragment watches the input itself so that emptying the text can switch panels and hide
    // the clear icon.
    mContent.addTextChangedListener(this);
    mListView.setItemsCanFocus(true);
    mListView.setVisibility(View.VISIBLE);

    mSearch.setOnClickListener(mHandleClick);
    mClear.setOnClickListener(mHandleClick);
    mClearHistory.setOnClickListener(mHandleClick);
    mBack.setOnClickListener(mHandleClick);

    // Asks the soft keyboard for a search action key, which actionListener handles.
    mContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    mContent.setOnEditorActionListener(actionListener);

    mHistoryAdapter = new HistoryAdapter();
    mHistoryList.setAdapter(mHistoryAdapter);

    mSearchingDialog = new ProgressDialog(mContext);
    mSearchingDialog.setIndeterminate(true);
    mSearchingDialog.setMessage(mContext.getResources().getString(
        R.string.search_progressing));

    // A surviving adapter means results existed before the view was rebuilt, so result mode is
    // shown and the saved scroll position is applied once.
    if (mAdapter != null) {
      displayMode = RESULT_MODE;
      mListView.setAdapter(mAdapter);
      mListView.setSelection(index);
      index = 0;
    }
    // Without a surviving adapter this stays in history mode, and the history panel is hidden
    // entirely when there is no history.
    changePlayMode();

    // goToSearch uses this service to hide the keyboard after submitting.
    mInput = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override
  public void rebindActionBar() {
    super.rebindActionBar();
    // Hides the host action bar; the layout has its own back, input and search controls.
    mPageFragmentHost.toggleActionBar(false);
    mActionBarController.enableActionBarOverlay();
  }

  @Override
  protected void rebindViews() {
  }

  @Override
  protected void requestData() {
    // No initial load happens here. Results come only from goToSearch, so the data view is shown
    // at once.
    switchToData();
  }

  /**
   * Shows the progress dialog, detaches the previous list and starts a fresh load with the current
   * mParameters. Both the data callback and the error callback dismiss the dialog.
   */
  private void callForSearchResult() {
    if (mSearchingDialog != null && !mSearchingDialog.isShowing()) {
      mSearchingDialog.show();
    }
    clearList();
    mList = new BlockCatalogList(mBolomeApi, mListType, mParameters, true);
    mList.addDataChangedListener(this);
    mList.addErrorListener(this);
    mList.startLoadItems();
  }

  /**
   * Renders the entries of mHistorySource. Tapping a row puts its text into the input and searches
   * it.
   */
  private class HistoryAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return mHistorySource.size();
    }

    @Override
    public Object getItem(int position) {
      return mHistorySource.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Ids come from the string hash, so equal texts get equal ids. goToSearch removes an
      // existing copy of a query before adding it again.
      return getItem(position).hashCode();
    }

    private View.OnClickListener mSearchListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (v instanceof TextView) {
          displayMode = RESULT_MODE;
          // Setting the text runs onTextChanged, which shows the clear icon for non-empty text.
          mContent.setText(((TextView) v).getText().toString().trim());
          goToSearch(((TextView) v).getText().toString().trim());
          changePlayMode();
        }
      }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LinearLayout baseView = null;
      // Reuses recycled rows. The shared click listener reads the tapped view's own text, so it
      // needs no position.
      if (convertView == null) {
        baseView = (LinearLayout) View.inflate(mContext, R.layout.search_history_item, null);
      } else {
        baseView = (LinearLayout) convertView;
      }
      TextView detailView = (TextView) baseView.findViewById(R.id.search_history_list_item);
      detailView.setText(mHistorySource.get(position));
      detailView.setOnClickListener(mSearchListener);
      return baseView;
    }

  }

  /**
   * Puts the query at the front of the history, persists the history and starts the search.
   * Example: with history [b, a] and query a, the old a is removed and reinserted at the front,
   * giving [a, b]. With ten entries and a new query, the tenth entry is dropped first, so the size
   * stays at ten.
   */
  private void goToSearch(String content) {
    if (mHistorySource != null) {
      // Drop the oldest entry once the history is full
      if (mHistorySource.size() == MAX_HISTORY_COUNT) {
        mHistorySource.remove(mHistorySource.get(MAX_HISTORY_COUNT - 1));
      }
      if (mHistorySource.contains(content)) {
        int index = mHistorySource.indexOf(content);
        mHistorySource.remove(index);
      }
      mHistorySource.add(0, content);
      // The history is saved before the request starts, so it is kept even if the search fails.
      String historyTip = gson.toJson(mHistorySource, List.class);
      BolomePreferences.searchHistory.put(historyTip);
      // Must be set before callForSearchResult, whose new list is built from mParameters.
      mParameters.putString("Search.query", content);
      callForSearchResult();
      mHistoryAdapter.notifyDataSetChanged();
      mInput.hideSoftInputFromWindow(mContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Called by mList when its data changes. It rebuilds or refreshes the adapter and closes the
   * progress dialog.
   */
  @Override
  public void onDataChanged() {
    super.onDataChanged();
    rebindAdapter();
    if (mSearchingDialog != null && mSearchingDialog.isShowing()) {
      mSearchingDialog.dismiss();
    }
  }

  /**
   * The first call after a view is created builds a SimpleCatalogListAdapter on mList and sets the
   * no-results empty view. Later calls pass the newest mList to the existing adapter, which covers
   * a new search replacing mList.
   */
  private void rebindAdapter() {
    if (mListView == null) {
      VolleyLog.d("List view null, ignoring.");
      return;
    }
    if (!mIsAdapterSet) {
      mAdapter = new SimpleCatalogListAdapter(mContext, mNavigationManager, mList);
      mIsAdapterSet = true;
      if (mListView != null && mAdapter != null) {
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(getEmptyView(
            R.drawable.ic_nullpage_nosearchresult, R.string.no_results_for_search));
      }
    } else {
      mAdapter.updateAdapterData(mList);
    }
  }

  @Override
  public void onDestroyView() {
    // The position is kept so onActivityCreated can restore it if the view is rebuilt.
    index = mListView.getSelectedItemPosition();
    mIsAdapterSet = false;
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Drops the list view and the adapter, then detaches from mList so no later load callback
    // reaches this fragment.
    mListView = null;

    if (mAdapter != null) {
      mAdapter.onDestroy();
      mAdapter = null;
      mIsAdapterSet = false;
    }
    clearList();
    super.onDestroy();
  }

  /**
   * Removes this fragment's listeners before dropping mList, so a list that is still loading can
   * no longer call back here.
   */
  protected void clearList() {
    if (mList != null) {
      mList.removeDataChangedListener(this);
      mList.removeErrorListener(this);
      mList = null;
    }
  }

  /**
   * When results are already shown or the fragment is detached, the adapter's footer reports the
   * error; otherwise the base class handles it. The dialog is closed in both cases.
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    if (isDataReady() || !isAdded()) {
      mAdapter.triggerFooterErrorMode();
    } else {
      super.onErrorResponse(error);
    }
    if (mSearchingDialog.isShowing()) {
      mSearchingDialog.dismiss();
    }
  }

  @Override
  protected void recordState() {
    // The scroll position is saved only once results are loaded.
    if (isDataReady()) {
      index = mListView.getSelectedItemPosition();
      mSavedInstanceState.putInt("RichSearchFragment.index", index);
    }
  }

  @Override
  protected void restoreState() {
    if (mSavedInstanceState.containsKey("RichSearchFragment.index")) {
      index = mSavedInstanceState.getInt("RichSearchFragment.index");
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * When the text becomes empty while results are showing, the results are dropped and history
   * mode returns; isResumed limits this to changes made while the fragment is resumed. The clear
   * icon shows only for non-empty text.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s != null && s.length() == 0) {
      if (displayMode == RESULT_MODE && isResumed()) {
        clearList();
        displayMode = HISTORY_MODE;
        changePlayMode();
      }
      mClear.setVisibility(View.GONE);
    } else {
      if (mClear.getVisibility() == View.GONE) {
        mClear.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * Shows one panel at a time. In history mode the result panel is hidden, and the history panel
   * and its clear button appear only when there is history. In result mode only the result panel
   * is visible.
   */
  private void changePlayMode() {
    if (displayMode == HISTORY_MODE) {
      if (mHistorySource.size() > 0) {
        mHistoryFrame.setVisibility(View.VISIBLE);
        mClearHistory.setVisibility(View.VISIBLE);
      } else {
        mHistoryFrame.setVisibility(View.GONE);
        mClearHistory.setVisibility(View.GONE);
      }
      mResultFrame.setVisibility(View.GONE);
    } else {
      mHistoryFrame.setVisibility(View.GONE);
      mClearHistory.setVisibility(View.GONE);
      mResultFrame.setVisibility(View.VISIBLE);
    }
  }
}
