/*
 * Holds the state of a search screen and builds the result list for whichever pager page is
 * showing: catalogs, live subjects or subjects. Each generate method turns the search text into a
 * URL, adding the sort tab, price direction and chosen nation for catalogs. It makes a new list
 * only when that URL differs from the current list's, and it unregisters the old list first. The
 * class is observable for data binding and parcels its settings but not the lists, so a restored
 * instance rebuilds them on the next generate call.
 */
package me.bolo.android.client.search.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BR;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.SparseArrayParcelable;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.Nation;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.model.serach.LiveSubjectList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class SearchModelManager extends BaseObservable implements Parcelable{
    public SearchCatalogList mSearchCatalogList;
    private LiveSubjectList mSearchLiveSubjectList;
    public SubjectList mSubjectList;
    /**
     * Maps each catalog tab position to its sort parameter: 0 score, 1 price, 2 sold_quantity. It
     * is filled by initSparase or read from a Parcel.
     */
    private SparseArrayParcelable mSparseArray = new SparseArrayParcelable();
    public List<Nation> country = new ArrayList<Nation>();
    /**
     * Price sort direction, either "asc" or "desc"; it is used only when the price tab is
     * selected.
     */
    public  String mPriceDirection = "asc";

    private static final String SEARCH_SCORE_QUANTITY_PARAMETER = "score";
    private static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";
    private static final String CATEGORY_PRICE_PARAMETER = "price";

    public static final int TAB_CATEGORY_TIME = 0;
    public static final int TAB_CATEGORY_PRICE = 1;
    public static final int TAB_CATEGORY_QUANTITY = 2;

    public static final int SEARCH_CATALOG_POSITION = 0;
    public static final int SEARCH_LIVE_SUBJECT_POSITION = 1;

    private int searchCatalogTabPosition;
    private Nation selectedNation;
    public String mSearchContent;

    public int mSearchViewPagerPosition;

    public SearchModelManager(){
        initSparase();
    }


    /**
     * Reads fields in the order writeToParcel writes them; the sparse array comes from the Parcel,
     * so initSparase isn't called here, and the three lists stay null.
     */
    protected SearchModelManager(Parcel in) {
        mPriceDirection = in.readString();
        searchCatalogTabPosition = (int) in.readValue(Integer.class.getClassLoader());
        country = new ArrayList<Nation>();
        in.readList(country, Nation.class.getClassLoader());
        selectedNation = in.readParcelable(Nation.class.getClassLoader());
        mSearchContent = in.readString();
        mSparseArray = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
        mSearchViewPagerPosition = in.readInt();
    }


    @Bindable
    public String getmSearchContent() {
        return mSearchContent;
    }

    public void setmSearchContent(String mSearchContent) {
        this.mSearchContent = mSearchContent;
    }

    /**
     * Returns true when a new list was built and false when the current one still matches; any
     * pager position other than 0 or 1 builds the subject list.
     */
    public boolean generateSearchResult(){
        if(mSearchViewPagerPosition == SEARCH_CATALOG_POSITION){
            return generateSearchCatalogList();
        }else if (mSearchViewPagerPosition == SEARCH_LIVE_SUBJECT_POSITION) {
            return generateSearchLiveSubjectList();
        }
        return generateSearchSubjectList();
    }

    public boolean generateSearchCatalogList(){
        // The time tab (0) sends an empty direction, the price tab uses mPriceDirection and the
        // quantity tab always sorts descending.
        String direction = "";
        if(searchCatalogTabPosition == SearchModelManager.TAB_CATEGORY_PRICE){
            direction = mPriceDirection;
        }else if (searchCatalogTabPosition == SearchModelManager.TAB_CATEGORY_QUANTITY) {
            direction = "desc";
        }
        // For example, the price tab with direction desc and no nation calls
        // generateSearchUrl(text, "price", "desc", "").
        String url = BolomeApp.get().getBolomeApi().generateSearchUrl(mSearchContent, mSparseArray.get
                (searchCatalogTabPosition), direction, selectedNation == null? "" : selectedNation.code);
        if (mSearchCatalogList != null) {
            // The same URL means the same query, so the existing list and its loaded pages are
            // kept.
            if (TextUtils.equals(url, mSearchCatalogList.mUrl)) {

                return false;
            } else {
                // Listeners are removed from the old list before it is replaced, so it stops
                // notifying.
                mSearchCatalogList.unregisterAll();
                generateSearchCatalogList(url);
            }
        } else {
            generateSearchCatalogList(url);
        }
        return true;
    }

    public boolean generateSearchSubjectList(){
        String url = BolomeApp.get().getBolomeApi().generateSearchSubjectList(mSearchContent);
        if (mSubjectList != null) {
            if (TextUtils.equals(url, mSubjectList.mUrl)) {
                // no change, use old list instead
                return false;
            } else {
                mSubjectList.unregisterAll();

                generateSearchSubjectList(url);
            }
        } else {
            generateSearchSubjectList(url);
        }
        return true;
    }

    public boolean generateSearchLiveSubjectList(){
        String url = BolomeApp.get().getBolomeApi().generateLiveSubjectList(mSearchContent);
        if (mSearchLiveSubjectList != null) {
            if (TextUtils.equals(url, mSearchLiveSubjectList.mUrl)) {
                // no change, use old list instead
                return false;
            } else {
                mSearchLiveSubjectList.unregisterAll();
                generateSearchLiveSubjectList(url);
            }
        } else {
            generateSearchLiveSubjectList(url);
        }
        return true;
    }

    public void generateSearchCatalogList(String url){
        mSearchCatalogList = new SearchCatalogList(BolomeApp.get().getBolomeApi(), url, true);
    }

    public void generateSearchSubjectList(String url){
        mSubjectList = new SubjectList(BolomeApp.get().getBolomeApi(), BolomeApi.ListType.SUBJECT, url, null, true);
    }

    public void generateSearchLiveSubjectList(String url){
        mSearchLiveSubjectList = new LiveSubjectList(BolomeApp.get().getBolomeApi(), url, true);
    }

    public CatalogList getCatalogList(){
        // Position 0 gives the catalog list; every other position gives the subject list.
        return mSearchViewPagerPosition == SearchModelManager.SEARCH_CATALOG_POSITION? mSearchCatalogList : mSubjectList;
    }

    public CatalogList getSearchCatalogList(){
        return mSearchCatalogList;
    }

    public CatalogList getSearchLiveSubjectList(){
        return mSearchLiveSubjectList;
    }

    @Bindable
    public Nation getSelectedNation() {
        return selectedNation;
    }

    public void setSelectedNation(Nation selectedNation) {
        this.selectedNation = selectedNation;
        // Notifies data binding so that bound views pick up the new nation.
        notifyPropertyChanged(BR.selectedNation);
    }

    @Bindable
    public int getSearchCatalogTabPosition() {
        return searchCatalogTabPosition;
    }

    public void setSearchCatalogTabPosition(int searchCatalogTabPosition) {
        this.searchCatalogTabPosition = searchCatalogTabPosition;
        notifyPropertyChanged(BR.searchCatalogTabPosition);
    }

    /**
     * The keys match TAB_CATEGORY_TIME, TAB_CATEGORY_PRICE and TAB_CATEGORY_QUANTITY; the time tab
     * sorts by score.
     */
    private void initSparase(){
        mSparseArray.append(0, SEARCH_SCORE_QUANTITY_PARAMETER);
        mSparseArray.append(1, CATEGORY_PRICE_PARAMETER);
        mSparseArray.append(2, CATEGORY_SOLD_QUANTITY_PARAMETER);
    }



    public void resetPriceDirection(){
        mPriceDirection = "asc";
    }

    public void changeDirection(){
        // Flips between the two values; any value other than "asc", including null, becomes "asc".
        if(TextUtils.equals(mPriceDirection, "asc")){
            mPriceDirection = "desc";
        }else{
            mPriceDirection = "asc";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor; the three result lists are not
        // written.
        dest.writeString(this.mPriceDirection);
        // Written as a boxed value, which the Parcel constructor reads back with readValue and
        // unboxes.
        dest.writeValue(this.searchCatalogTabPosition);
        dest.writeList(this.country);
        dest.writeParcelable(this.selectedNation, flags);
        dest.writeString(this.mSearchContent);
        dest.writeParcelable(this.mSparseArray, flags);
        dest.writeInt(this.mSearchViewPagerPosition);
    }

    public static final Parcelable.Creator<SearchModelManager> CREATOR = new Parcelable.Creator<SearchModelManager>() {
        @Override
        public SearchModelManager createFromParcel(Parcel source) {
            return new SearchModelManager(source);
        }

        @Override
        public SearchModelManager[] newArray(int size) {
            return new SearchModelManager[size];
        }
    };
}
