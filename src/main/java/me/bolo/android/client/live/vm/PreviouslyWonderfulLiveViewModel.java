/*
 * Holds the filter, sort and menu state for the past-shows list and turns it into request
 * parameters for a paged video list. The constructor builds the parameter map once, hands that
 * same map to the list and registers itself for the list's data and error callbacks. Each
 * loadListData call rebuilds the map from the current tag and sort key, sets it on the list, shows
 * loading on an attached view and then defers to the base loader. The tag, focus and menu setters
 * raise data-binding changes so bound views re-read the matching getter.
 */
package me.bolo.android.client.live.vm;

import android.databinding.Bindable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Response;

import java.util.HashMap;

import me.bolo.android.client.live.model.PreviouslyWonderfulVideoList;
import me.bolo.android.client.live.model.TagResponseModel;
import me.bolo.android.client.live.view.PreviouslyWonderfulView;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

/**
 * 往期精彩直播viewModel
 */
public class PreviouslyWonderfulLiveViewModel extends MvvmListBindingViewModel<PreviouslyWonderfulVideoList, PreviouslyWonderfulView> {

    private boolean sortMenuOpened;
    private boolean filterMenuOpened;
    //标签筛选
    private String selectedTag;
    //排序条件
    private String sortTypeString;
    //点击标签页或者排序的标示
    private boolean focusedSort;
    private boolean focusedTag;
    private int clickTabType;

    public static final int SORT = 1;
    public static final int FILTER = 2;

    /**
     * Reused map: createRequestParameter clears and refills it in place instead of allocating a
     * new one, so the list built in the constructor receives this same instance.
     */
    private HashMap<String, String> mDefaultParameters = new HashMap<>();

    /**
     * Unlike the other setters this raises no binding change; the new key only reaches the request
     * at the next createRequestParameter call.
     */
    public void setSortTypeString(String sortTypeString) {
        this.sortTypeString = sortTypeString;
    }

    @Bindable
    public String getSelectedTag() {
        return selectedTag;
    }

    public String getSortTypeString() {
        return sortTypeString;
    }

    public int getClickTabType() {
        return clickTabType;
    }

    public void setClickTabType(int clickTabType) {
        this.clickTabType = clickTabType;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
        notifyPropertyChanged(48);
    }

    @Bindable
    public boolean isFocusedTag() {
        return focusedTag;
    }

    public void setFocusedTag(boolean focusedTag) {
        this.focusedTag = focusedTag;
        notifyPropertyChanged(18);
    }

    @Bindable
    public boolean isFocusedSort() {
        return focusedSort;
    }

    public void setFocusedSort(boolean focusedSort) {
        this.focusedSort = focusedSort;
        notifyPropertyChanged(17);
    }

    @Bindable
    public boolean isSortMenuOpened() {
        return sortMenuOpened;
    }

    public void setSortMenuOpened(boolean sortMenuOpened) {
        this.sortMenuOpened = sortMenuOpened;
        notifyPropertyChanged(55);
    }

    @Bindable
    public boolean isFilterMenuOpened() {
        return filterMenuOpened;
    }

    public void setFilterMenuOpened(boolean filterMenuOpened) {
        this.filterMenuOpened = filterMenuOpened;
        notifyPropertyChanged(16);
    }

    /**
     * Closes the filter menu first, then the sort menu, and each setter raises its own binding
     * change.
     */
    public void closeAllMenus() {
        setFilterMenuOpened(false);
        setSortMenuOpened(false);
    }

    @Override
    public void loadListData(boolean forceReload) {

        // Parameters are rebuilt before loading so that a tag or sort change made since the last
        // load is sent, and the page number goes back to 0.
        createRequestParameter();
        mList.setParameters(mDefaultParameters);

        if (isViewAttached()) {
            getView().showLoading(forceReload);
        }

        super.loadListData(forceReload);
    }

    public PreviouslyWonderfulLiveViewModel() {

        createRequestParameter();
        mList = new PreviouslyWonderfulVideoList(mBolomeApi, mDefaultParameters);
        mList.addDataChangedListener(this);
        mList.addErrorListener(this);
    }

    /**
     * Builds the query from scratch. The tag is added only when non-empty, and the sort key is
     * mapped to "desc" only when non-empty; page 0 with size 20 is always added. For example, tag
     * "T" and sort key "S" give tag=T, S=desc, page_num=0, page_size=20, while with both empty
     * only the two paging entries remain.
     */
    public void createRequestParameter() {

        if(mDefaultParameters != null) {
            mDefaultParameters.clear();
        }

        if(!TextUtils.isEmpty(selectedTag)){
            mDefaultParameters.put("tag", selectedTag);
        }

        if(!TextUtils.isEmpty(sortTypeString)){
            mDefaultParameters.put(sortTypeString, "desc");
        }

        mDefaultParameters.put("page_num", "0");
        mDefaultParameters.put("page_size", String.valueOf(20));
    }

    public void loadTags(Response.Listener<TagResponseModel> listener, Response.ErrorListener errorListener){
        mBolomeApi.getPastShowsTags(listener, errorListener);
    }

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
    }

    @Override
    public boolean isDataReady() {
        // False until the list exists and reports itself ready.
        return mList != null && mList.isReady();
    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
