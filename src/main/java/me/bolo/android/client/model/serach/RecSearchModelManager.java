/*
 * Holds the state of a product search: the query text, the chosen result tab, the price sort
 * direction and an optional filter manager. generateSearchCatalogList turns that state into a
 * search URL through the API and lets the filter manager extend it. It creates a new
 * SearchCatalogList only when that URL differs from the current list's URL, and reports whether it
 * did. The tab position is observable for data binding, and the whole state can be written to and
 * restored from a Parcel.
 */
package me.bolo.android.client.model.serach;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.SparseArrayParcelable;
import me.bolo.android.client.model.home.SearchCatalogList;

/**
 * 推荐页，搜索商品，综合管理Model
 */
public class RecSearchModelManager extends BaseObservable implements Parcelable{
    /**
     * Maps each tab position to the sort field sent in the URL: 0 to score, 1 to price, 2 to
     * sold_quantity; filled in the constructor.
     */
    private SparseArrayParcelable mSparseArray = new SparseArrayParcelable();
    public String mPriceDirection = "asc";
    public String mSearchContent;
    public SearchCatalogList mSearchCatalogList;
    private SelectedCatalogFilterManager mSelectedCatalogFilterManager;

    public boolean mContentChanged = true;//内容是否发生变化

    /**
     * 搜索结果-TAB 按照什么排序
     */
    private int searchCatalogTabPosition;
    public static final int TAB_CATEGORY_TIME = 0;
    public static final int TAB_CATEGORY_PRICE = 1;
    public static final int TAB_CATEGORY_QUANTITY = 2;

    public static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";
    private static final String CATEGORY_PRICE_PARAMETER = "price";
    private static final String SEARCH_SCORE_QUANTITY_PARAMETER = "score";//按照综合推荐查询商品

    public RecSearchModelManager(){
        initSparase();
    }

    public boolean generateSearchResult(){
        return generateSearchCatalogList();
    }

    /**
     * Only a different query clears the selected filter indexes and stores the new text; repeating
     * the same query keeps the filters. TextUtils.equals treats two nulls as equal.
     */
    public void clearSearchIndex(String content){
        if(!TextUtils.equals(mSearchContent,content)){
            if(mSelectedCatalogFilterManager != null){
                mSelectedCatalogFilterManager.clearSelectedIndex();
            }
            mSearchContent = content;
        }
    }

    public void initSelectFilterManager(CatalogFilterCollection catalogFilterCollection){
        mSelectedCatalogFilterManager = new SelectedCatalogFilterManager(catalogFilterCollection);
    }

    public SelectedCatalogFilterManager getSelectedCatalogFilterManager(){
        return mSelectedCatalogFilterManager;
    }

    /**
     * Direction is empty for tab 0, the current mPriceDirection for tab 1 and always desc for tab
     * 2. E.g. tab 1 after one changeDirection call builds the URL from price and desc, while tab 0
     * uses score with an empty direction.
     */
    public boolean generateSearchCatalogList(){
        boolean isChanged = false;
        String direction = "";
        if(searchCatalogTabPosition == TAB_CATEGORY_PRICE){
            direction = mPriceDirection;
        }else if(searchCatalogTabPosition == TAB_CATEGORY_QUANTITY){
            direction = "desc";
        }

        String searchCatalogMainUrl = BolomeApp.get().getBolomeApi().generateSearchUrl(mSearchContent, mSparseArray.get(searchCatalogTabPosition) , direction);
        // Filters are applied after sorting, so a filter change alone also yields a different URL
        // and therefore a reload.
        if(mSelectedCatalogFilterManager != null){
            searchCatalogMainUrl = mSelectedCatalogFilterManager.generateCatalogMainUrl(searchCatalogMainUrl);
        }
        // Returns true when a new list was created, on first use or on a URL change; an identical
        // URL keeps the existing list and returns false.
        if(mSearchCatalogList == null){
            generateSearchCatalogList(searchCatalogMainUrl);
            isChanged = true;
        }else{
            //如果排序方式改变，或者筛选方式改变
            if (!TextUtils.equals(searchCatalogMainUrl, mSearchCatalogList.mUrl)) {
                mSearchCatalogList.unregisterAll();
                generateSearchCatalogList(searchCatalogMainUrl);
                isChanged = true;
            }
        }
        return isChanged;
    }

    public void generateSearchCatalogList(String url){
        mSearchCatalogList = new SearchCatalogList(BolomeApp.get().getBolomeApi(), url
                , true , true);
    }

    public SearchCatalogList getSearchCatalogList(){
        return mSearchCatalogList;
    }

    @Bindable
    public int getSearchCatalogTabPosition(){
        return searchCatalogTabPosition;
    }

    /**
     * Setting the position does not rebuild the list; generateSearchCatalogList must be called to
     * apply it. Observers get a change for property id 153.
     */
    public void setSearchCatalogTabPosition(int position){
        searchCatalogTabPosition = position;
        notifyPropertyChanged(153);
    }

    private void initSparase(){
        mSparseArray.append(TAB_CATEGORY_TIME, SEARCH_SCORE_QUANTITY_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_PRICE, CATEGORY_PRICE_PARAMETER);//价格
        mSparseArray.append(TAB_CATEGORY_QUANTITY, CATEGORY_SOLD_QUANTITY_PARAMETER);//销量
    }

    public void resetPriceDirection(){
        mPriceDirection = "asc";
    }

    /**
     * Toggles between asc and desc; any other value, including null, becomes asc.
     */
    public void changeDirection(){
        if(TextUtils.equals(mPriceDirection,"asc")){
            this.mPriceDirection = "desc";
        }else{
            this.mPriceDirection = "asc";
        }
    }

    public void setDefaultPriceDirection(){
        mPriceDirection = "asc";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPriceDirection);
        dest.writeValue(this.searchCatalogTabPosition);
        dest.writeString(this.mSearchContent);
        dest.writeParcelable(this.mSparseArray, flags);
        dest.writeParcelable(this.mSearchCatalogList, flags);
        dest.writeParcelable(this.mSelectedCatalogFilterManager, flags);
    }

    /**
     * Restores fields in the order writeToParcel wrote them; mContentChanged is not stored and
     * keeps its default of true.
     */
    protected RecSearchModelManager(Parcel in) {
        this.mPriceDirection = in.readString();
        this.searchCatalogTabPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mSearchContent = in.readString();
        this.mSparseArray = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
        this.mSearchCatalogList = in.readParcelable(SearchCatalogList.class.getClassLoader());
        this.mSelectedCatalogFilterManager = in.readParcelable(SelectedCatalogFilterManager.class.getClassLoader());
    }

    public static final Creator<RecSearchModelManager> CREATOR = new Creator<RecSearchModelManager>() {
        @Override
        public RecSearchModelManager createFromParcel(Parcel source) {
            return new RecSearchModelManager(source);
        }

        @Override
        public RecSearchModelManager[] newArray(int size) {
            return new RecSearchModelManager[size];
        }
    };
}
