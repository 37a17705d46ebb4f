/*
 * Declares the search presenter contract for a SearchCatagoryView: loading and clearing stored
 * search history, starting a search for a keyword, and reporting the current list type.
 */
package me.bolo.android.client.search.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.search.view.SearchCatagoryView;

/**
 * 搜索 逻辑层接口
 */
public interface SearchPresenter extends MvpPresenter<SearchCatagoryView> {

    BolomeApi.ListType getListType();

	void loadHistory();

	void showResult(String keyword, int searchCatagory,boolean shouldRecord, boolean pullRefresh);
	
	void clearList();
	
	void clearHistory();
	
}
