/*
 * Declares what SearchViewModel calls on the search screen: history, keyword and suggestion
 * binding, switching to catalog results and opening or closing their loading indicator.
 */
package me.bolo.android.client.search.view;

import java.util.List;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.serach.Keyword;
import me.bolo.android.client.model.serach.SuggestList;

public interface SearchCatagoryView extends MvvmLceView<CatalogList> {

    void changePlayMode();

    void showSearchLoading();

    void closeSearchLoading();

    void updateInputFrame(CharSequence s);

    /**
     * A true return makes SearchViewModel switch to result mode.
     */
    boolean setParameter(String searchWord, int classId);

    void rebindAdapter(BucketedList<?, ?> list);

    void showSearchCatalogView();

    void destoryResultView();

    void bindHistoryData(List<String> historySource);

    void bindKeywords(List<Keyword> keywords);

    void setSuggestList(String keyWord, SuggestList response);

    void showEmpty();
}
