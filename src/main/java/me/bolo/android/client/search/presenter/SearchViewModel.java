/*
 * Tracks the search screen's mode (history, result or suggest) and the user's search history, and
 * pushes both to the attached SearchCatagoryView. loadHistory reads the history from preferences
 * as JSON, binds it and then requests hot keywords. showResult moves a recorded query to the front
 * of that list, saves it back and switches to result mode, and clearHistory wipes both the stored
 * and in-memory copies. Each callback in this class checks isViewAttached before touching the
 * view, so replies that arrive after detach are dropped.
 */
package me.bolo.android.client.search.presenter;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.serach.Keyword;
import me.bolo.android.client.model.serach.SuggestList;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.search.view.SearchCatagoryView;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class SearchViewModel extends MvvmBindingViewModel<CatalogList, SearchCatagoryView> {
    private int searchMode;

    /**
     * Starts true, but every setSearchMode call resets it to whether the new mode is RESULT_MODE.
     */
    private boolean showSearchContentView = true;

    /**
     * Values for searchMode; setSearchMode does not check its argument against them.
     */
    public static final int HISTORY_MODE = 0;
    public static final int RESULT_MODE = 1;
    public static final int SUGGEST_MODE = 2;

    @Bindable
    public boolean isShowSearchContentView() {
        return showSearchContentView;
    }

    public void setShowSearchContentView(boolean showSearchContentView) {
        this.showSearchContentView = showSearchContentView;
        notifyPropertyChanged(167);
    }

    @Bindable
    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        // The content flag is derived and published before searchMode changes, so SUGGEST_MODE and
        // HISTORY_MODE hide the content view and RESULT_MODE shows it.
        setShowSearchContentView(searchMode == RESULT_MODE);
        this.searchMode = searchMode;
        notifyPropertyChanged(141);
    }

    private Response.Listener<List<Keyword>> mKeywordListener = new Response.Listener<List<Keyword>>() {
        @Override
        public void onResponse(List<Keyword> keywords) {
            // A null reply is ignored, leaving any previously bound keywords in place.
            if (keywords != null && isViewAttached()) {
                getView().bindKeywords(keywords);
            }
        }
    };

    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (isViewAttached()) {
                getView().showError(volleyError, false);
            }
        }
    };

    /**
     * Most recent query first; persisted as a JSON array string and rebuilt from it by
     * loadHistory.
     */
    private List<String> mHistorySource = new ArrayList<>();
    private Gson mGson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private BolomeApi.ListType mListType = BolomeApi.ListType.SEARCH;

    public BolomeApi.ListType getListType() {
        return mListType;
    }

    @Override
    public void attachView(SearchCatagoryView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    /**
     * keyWord is captured so the reply is bound with the text it was requested for; a reply
     * arriving after the mode has left SUGGEST_MODE is discarded instead of overwriting the result
     * or history views.
     */
    public void requestSuggest(final String keyWord) {
        mBolomeApi.requestSuggestList(keyWord,
                new Response.Listener<SuggestList>() {
                    @Override
                    public void onResponse(SuggestList response) {
                        if (isViewAttached() && searchMode == SUGGEST_MODE) {
                            getView().setSuggestList(keyWord, response);
                        }
                    }
                }, null);
    }

    public void loadHistory() {
        // Cleared first so repeated loads do not duplicate entries.
        mHistorySource.clear();
        String history = BolomePreferences.searchHistory.get();
        // With nothing stored, Gson returns null for a null or empty string, hence the check
        // below.
        List<String> buffer = mGson.fromJson(history, List.class);
        if (buffer != null) {
            mHistorySource.addAll(buffer);
        }
        if (isViewAttached()) {
            getView().bindHistoryData(mHistorySource);
            getView().changePlayMode();
        }
        // Keywords are requested on every load whether or not a view is attached; the listener
        // checks attachment when the reply comes back.
        BolomeApp.get().getBolomeApi().getKeywords(mKeywordListener, mErrorListener);
    }

    public void clearHistory() {
        // Removing the stored value means the next loadHistory binds an empty list.
        BolomePreferences.searchHistory.remove();
        mHistorySource.clear();
        if (isViewAttached()) {
            getView().bindHistoryData(mHistorySource);
            getView().changePlayMode();
        }
    }

    public void clearList() {
    }

    /**
     * record adds content to the history; pullRefrsh skips recording as well as the history rebind
     * and loading indicator at the end.
     */
    public void showResult(String content, int position, boolean record, boolean pullRefrsh) {
        mListType = BolomeApi.ListType.SEARCH;
        if (mHistorySource != null && record && !pullRefrsh) {
            // An existing copy is removed before inserting at the front, so history [a, b, c]
            // searched for c becomes [c, a, b] with no duplicate.
            if (mHistorySource.contains(content)) {
                int index = mHistorySource.indexOf(content);
                mHistorySource.remove(index);
            }
            mHistorySource.add(0, content);
            // The whole list is serialized and written back on each recorded search.
            String historyTip = mGson.toJson(mHistorySource, List.class);
            BolomePreferences.searchHistory.put(historyTip);
        }
        clearList();
        if (isViewAttached() && !TextUtils.isEmpty(content)) {
            setSearchMode(RESULT_MODE);
            getView().showSearchCatalogView();
        }
        // The view's setParameter result alone decides this switch, independent of whether content
        // was empty.
        if (isViewAttached() && getView().setParameter(content, position)) {
            setSearchMode(RESULT_MODE);
            getView().showSearchCatalogView();
        }
        if (isViewAttached() && !pullRefrsh) {
            getView().bindHistoryData(mHistorySource);
            getView().showSearchLoading();
        }
    }

    /**
     * Failure of the main list request also closes the loading indicator that showResult opened.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (isViewAttached()) {
            getView().showError(error, false);
            getView().closeSearchLoading();
        }
    }
}
