/*
 * Drives the search screen. It keeps an ordered, de-duplicated search history that is saved as
 * JSON in preferences, fetches suggested keywords from the API, and pushes history, keywords,
 * loading and error states to the attached view. loadHistory reads the stored history and requests
 * keywords. showResult puts the keyword at the front of the history before asking the view to show
 * results. Every view call is guarded by isViewAttached, so callbacks that arrive after detach are
 * dropped.
 */
package me.bolo.android.client.search.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.model.serach.Keyword;
import me.bolo.android.client.search.view.SearchCatagoryView;

public class SearchPresenterImpl extends BoloMvpPresenter<SearchCatagoryView,BucketedList<?,?>>
        implements SearchPresenter {
	
	/**
	 * In-memory history, most recent first; it mirrors the JSON in preferences after loadHistory
	 * or after a recorded search.
	 */
	private List<String> mHistorySource;	
	
	private BolomeApi mBolomeApi;
	private Gson mGson;

    private BolomeApi.ListType mListType;

    @Override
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

    public SearchPresenterImpl(BolomeApi bolomeApi) {
		mBolomeApi = bolomeApi;
		mHistorySource = new ArrayList<String>();
		mGson = new GsonBuilder()
		.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
		.create();
        mListType = BolomeApi.ListType.SEARCH;
	}

	@Override
	public void loadHistory() {
		// Cleared first so that repeated calls do not append the stored entries twice.
		mHistorySource.clear();

		String history = BolomePreferences.searchHistory.get();
		List<String> buffer = mGson.fromJson(history,
				List.class);
		// If parsing yields null, the history simply stays empty.
		if (buffer != null) {
			mHistorySource.addAll(buffer);
		}
		if(isViewAttached()) {
			//更新ui
			getView().bindHistoryData(mHistorySource);
			getView().changePlayMode();
		}

        // The keyword request runs even when no view is attached; its callbacks check attachment
        // themselves.
        mBolomeApi.getKeywords(mKeywordListener,mErrorListener);
	}

	@Override
	public void showResult(String keyword, int searchCatagory,boolean shouldRecord, boolean pullRefresh) {
        mListType = BolomeApi.ListType.SEARCH;
		// A pull-to-refresh repeats the current search, so it never reorders or saves history.
		if (mHistorySource != null && shouldRecord && !pullRefresh) {
			// Moves an existing keyword to the front instead of duplicating it: history [b, a]
			// followed by a search for a becomes [a, b].
			if (mHistorySource.contains(keyword)) {
				int index = mHistorySource.indexOf(keyword);
				mHistorySource.remove(index);
			}
			mHistorySource.add(0, keyword);
			String historyTip = mGson.toJson(
					mHistorySource, List.class);
			BolomePreferences.searchHistory
					.put(historyTip);
		}
		clearList();
		if (!TextUtils.isEmpty(keyword) && isViewAttached()) {// 先显示搜索列表
			getView().showSearchCatalogView();
		}
		// setParameter hands the keyword and category to the view; the catalog view is shown again
		// only when it returns true.
		if (isViewAttached() && getView().setParameter(keyword, searchCatagory)) {
			getView().showSearchCatalogView();
		}
		
		if(isViewAttached()){
			// On a refresh, the view keeps its current history and loading state.
			if(!pullRefresh) {
				getView().bindHistoryData(mHistorySource);
				getView().showSearchLoading();
			}
		}
	}

	@Override
	public void clearHistory() {
		BolomePreferences.searchHistory.remove();
		mHistorySource.clear();
		
		if(isViewAttached()){
			getView().bindHistoryData(mHistorySource);
			getView().changePlayMode();
		}
	}
	
	@Override
	public void clearList() {
	}
	
	@Override
	public void onDataChanged() {
        super.onDataChanged();
		if(isViewAttached()){
			getView().changePlayMode();
		}
	}

    /**
     * Errors from the presenter's main data load also dismiss the search loading indicator.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if(isViewAttached()) {
            getView().showError(error,false);
            getView().closeSearchLoading();
        }
    }
	
    private Response.Listener<List<Keyword>> mKeywordListener = new Response.Listener<List<Keyword>>() {
        @Override
        public void onResponse(List<Keyword> keywords) {
            if(keywords != null && isViewAttached()) {
                getView().bindKeywords(keywords);
            }
        }
    };


    /**
     * Keyword suggestion failures only report the error; they leave the loading indicator
     * untouched.
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(isViewAttached()) {
                getView().showError(volleyError,false);
            }
        }
    };

}
