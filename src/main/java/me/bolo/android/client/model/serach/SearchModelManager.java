/*
 * Holds the search screen state (query text, pager tab, sort tab, price direction, selected
 * nation) and turns it into request URLs for three result lists: catalogs, live subjects and
 * subjects. generateSearchResult picks the list for the current pager position, and each generator
 * rebuilds its list only when the URL differs from the one the current list was built with.
 * Setting the nation or sort tab notifies data binding. Only the state is parcelled, not the
 * lists, so a restored instance starts with no lists and the next generate call creates them.
 */
package me.bolo.android.client.model.serach;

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
import me.bolo.android.client.remoting.api.BolomeApi;

public class SearchModelManager extends BaseObservable implements Parcelable {

    public SearchCatalogList mSearchCatalogList;
    public SubjectList mSubjectList;
    private LiveSubjectList mSearchLiveSubjectList;
    /**
     * Maps each sort tab index to the sort key sent in the search URL; filled by initSparase or
     * restored from a parcel.
     */
    private SparseArrayParcelable mSparseArray = new SparseArrayParcelable();
    public List<Nation> country = new ArrayList<>();

    // 当前价格升降序，默认的为升序
    public String mPriceDirection = "asc";

    // 当前搜索框里面的内容
    public String mSearchContent;

    // 目前tab选择的按钮
    public int mSearchViewPagerPosition;

    //商品排序
    public static final int TAB_CATEGORY_TIME = 0;
    public static final int TAB_CATEGORY_PRICE = 1;
    public static final int TAB_CATEGORY_QUANTITY = 2;
    private static final String SEARCH_SCORE_QUANTITY_PARAMETER = "score";
    private static final String CATEGORY_PRICE_PARAMETER = "price";
    private static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";

    public static final int SEARCH_CATALOG_POSITION = 0;
    public static final int SEARCH_LIVE_SUBJECT_POSITION = 1;

    private Nation selectedNation;
    private int searchCatalogTabPosition;

    public SearchModelManager() {
        // The sort-key table must be filled before any catalog URL is built; the parcel
        // constructor restores it instead.
        initSparase();
    }
    @Bindable
    public String getmSearchContent() {
        return mSearchContent;
    }

    public void setmSearchContent(String mSearchContent) {
        this.mSearchContent = mSearchContent;
    }

    //根据当前的mSearchViewPagerPosition生成对应的列表
    public boolean generateSearchResult() {

        // Positions 0 and 1 match the catalog and live subject constants; any other value builds
        // the subject list. Returns true when a new list was created and false when the existing
        // one already matches the query.
        if (mSearchViewPagerPosition == SEARCH_CATALOG_POSITION) {
            return generateSearchCatalogList();
        } else if (mSearchViewPagerPosition == SEARCH_LIVE_SUBJECT_POSITION){
            return generateSearchLiveSubjectList();
        } else {
            return generateSearchSubjectList();
        }
    }

    /**
     * Example: sort tab 1 with direction "desc" sends sort key "price" and "desc"; tab 2 sends
     * "sold_quantity" with "desc"; tab 0 sends "score" with an empty direction. No selected nation
     * sends an empty code.
     */
    public boolean generateSearchCatalogList() {

        String price = "";
        if (searchCatalogTabPosition == TAB_CATEGORY_PRICE) {
            price = mPriceDirection;
        } else if (searchCatalogTabPosition == TAB_CATEGORY_QUANTITY) {
            price = "desc";
        }

        final String url = BolomeApp.get().getBolomeApi().generateSearchUrl(mSearchContent, mSparseArray.get(searchCatalogTabPosition), price,  selectedNation == null ? "" : selectedNation.code);

        if (mSearchCatalogList != null) {

            //当前的Url与列表的url一致，那就不需要重新加载数据了

            if (TextUtils.equals(url, mSearchCatalogList.mUrl)) {
                return false;
            }

            // The replaced list loses its listeners before a new one is created, so stale results
            // stop reaching the screen.
            mSearchCatalogList.unregisterAll();

            generateSearchCatalogList(url);
        } else {
            generateSearchCatalogList(url);
        }

        return true;
    }

    public boolean generateSearchSubjectList() {

        // Only the query text feeds this URL, so a sort or nation change never rebuilds the
        // subject list.
        final String url = BolomeApp.get().getBolomeApi().generateSearchSubjectList(mSearchContent);

        if (mSubjectList != null) {

            //当前的Url与列表的url一致，那就不需要重新加载数据了

            if (TextUtils.equals(url, mSubjectList.mUrl)) {
                return false;
            }

            mSubjectList.unregisterAll();

            generateSearchSubjectList(url);
        } else {
            generateSearchSubjectList(url);
        }

        return true;
    }

    public boolean generateSearchLiveSubjectList() {

        // Same rule as the other generators: an unchanged URL keeps the current list and returns
        // false.
        final String url = BolomeApp.get().getBolomeApi().generateLiveSubjectList(mSearchContent);
        if (mSearchLiveSubjectList != null) {

            //当前的Url与列表的url一致，那就不需要重新加载数据了
            if (TextUtils.equals(url, mSearchLiveSubjectList.mUrl)) {
                return false;
            }

            mSearchLiveSubjectList.unregisterAll();

            generateSearchLiveSubjectList(url);
        } else {
            generateSearchLiveSubjectList(url);
        }

        return true;
    }

    /**
     * These overloads always create a new list for the URL without comparing or unregistering; the
     * boolean generators do that first.
     */
    public void generateSearchCatalogList(String url) {
        mSearchCatalogList = new SearchCatalogList(BolomeApp.get().getBolomeApi(), url, true);
    }

    public void generateSearchSubjectList(String url) {
        mSubjectList = new SubjectList(BolomeApp.get().getBolomeApi(), BolomeApi.ListType.SUBJECT, url, null, true);
    }

    public void generateSearchLiveSubjectList(String url) {
        mSearchLiveSubjectList = new LiveSubjectList(BolomeApp.get().getBolomeApi(), url, true);
    }

    public CatalogList getCatalogList() {

        // Position 0 gives the catalog list and any other position the live subject list.
        return mSearchViewPagerPosition == 0 ? mSearchCatalogList : mSearchLiveSubjectList ;
    }

    public CatalogList getSearchCatalogList() {
        return mSearchCatalogList;
    }

    public CatalogList getSearchLiveSubjectList() { return mSearchLiveSubjectList; }

    @Bindable
    public Nation getSelectedNation() {
        return selectedNation;
    }

    public void setSelectedNation(Nation selectedNation) {
        this.selectedNation = selectedNation;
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

     private void initSparase() {
        mSparseArray.append(TAB_CATEGORY_TIME, SEARCH_SCORE_QUANTITY_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_PRICE, CATEGORY_PRICE_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_QUANTITY, CATEGORY_SOLD_QUANTITY_PARAMETER);
     }

    public void resetPriceDirection() {
        mPriceDirection = "asc";
    }

    /**
     * Any value other than "asc" flips to "asc", so a null direction ends up ascending.
     */
    public void changeDirection() {
        if (TextUtils.equals(mPriceDirection, "asc")) {
            mPriceDirection = "desc";
        } else {
            mPriceDirection = "asc";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; changing one side without the other corrupts the restore. The sort tab goes
        // through writeValue, so it is read back as a boxed Integer.
        dest.writeString(this.mPriceDirection);
        dest.writeValue(this.searchCatalogTabPosition);
        dest.writeList(this.country);
        dest.writeParcelable(this.selectedNation, flags);
        dest.writeString(this.mSearchContent);
        dest.writeParcelable(this.mSparseArray, flags);
        dest.writeInt(this.mSearchViewPagerPosition);
    }

    /**
     * Restores the sort-key table from the parcel instead of calling initSparase; the result lists
     * stay null.
     */
    protected SearchModelManager(Parcel in) {
        this.mPriceDirection = in.readString();
        this.searchCatalogTabPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        this.country = new ArrayList<Nation>();
        in.readList(this.country, Nation.class.getClassLoader());
        this.selectedNation = in.readParcelable(Nation.class.getClassLoader());
        this.mSearchContent = in.readString();
        this.mSparseArray = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
        this.mSearchViewPagerPosition = in.readInt();
    }

    public static final Creator<SearchModelManager> CREATOR = new Creator<SearchModelManager>() {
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
