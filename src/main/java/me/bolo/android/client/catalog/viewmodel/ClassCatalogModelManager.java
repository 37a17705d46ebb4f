/*
 * Holds the state of a category catalog screen: which sort tab is selected, the price sort
 * direction, the selected nation and one catalog list per tab. The caller first adds one list per
 * tab with the single-argument generateCategoryCatalogList. Later calls to the no-argument
 * overload rebuild the current tab's URL from that state. They swap in a new list only when the
 * URL changed. The state survives through Parcelable, but the lists themselves are not written to
 * the parcel.
 */
package me.bolo.android.client.catalog.viewmodel;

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
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.category.Category;
import me.bolo.android.client.model.home.BlockResponse;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.CategoryList;
import me.bolo.android.client.model.home.Nation;

public class ClassCatalogModelManager extends BaseObservable implements Parcelable {
    public static final int TAB_CATEGORY_QUANTITY = 0;
    public static final int TAB_CATEGORY_TIME = 1;
    public static final int TAB_CATEGORY_PRICE = 2;
    public static final String CATEGORY = "category";
    public static final String SEARCH = "search";
    private static final String SEARCH_SCORE_QUANTITY_PARAMETER = "score";

    /**
     * Returns 1 for "create_date" and 2 for "price". Every other value, including null,
     * "sold_quantity" and "score", returns 0. This is the reverse of the tab-to-parameter mapping
     * in initSparse.
     */
    public static int convertToPosition(String orderBy) {
        int position = 0;
        if (TextUtils.equals(orderBy, CATEGORY_TIME_PARAMETER)) {
            position = 1;
        } else if (TextUtils.equals(orderBy, CATEGORY_PRICE_PARAMETER)) {
            position = 2;
        }
        return position;
    }

    private static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";
    private static final String CATEGORY_TIME_PARAMETER = "create_date";
    private static final String CATEGORY_PRICE_PARAMETER = "price";
    /**
     * Holds "asc" or "desc". It is sent to the server only while the price tab is selected; other
     * tabs send an empty direction.
     */
    public String mDirection = "asc";
    public Category mCategory;
    public PlayCardListingBucketView.Source mSource;
    public boolean isSpecial;
    public Parcelable mParcel;
    public List<Nation> country;
    /**
     * Used both as the index into mCatalogListCollection and as the key into mSparseArray, so tab
     * positions and list positions must line up.
     */
    private int classTabPosition;
    private Nation selectedNation;
    /**
     * Holds one list per tab in tab order. It is not parcelled, so an instance restored from a
     * Parcel starts empty and must be refilled.
     */
    private ArrayList<CatalogList> mCatalogListCollection = new ArrayList<>();
    private SparseArrayParcelable mSparseArray = new SparseArrayParcelable();

    public ClassCatalogModelManager() {
        initSparse();
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. isSpecial and mParcel are
     * not restored, and initSparse is not called here because the sparse array comes back from the
     * parcel.
     */
    protected ClassCatalogModelManager(Parcel in) {
        mDirection = in.readString();
        classTabPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        country = new ArrayList<>();
        in.readList(country, Nation.class.getClassLoader());
        selectedNation = in.readParcelable(Nation.class.getClassLoader());
        mCategory = in.readParcelable(Category.class.getClassLoader());
        // Restores the enum from its ordinal, so reordering Source constants would map saved
        // values to different sources.
        mSource = PlayCardListingBucketView.Source.values()[in.readInt()];
        mSparseArray = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
    }

    @Bindable
    public int getClassTabPosition() {
        return classTabPosition;
    }

    public void setClassTabPosition(int classTabPosition) {
        this.classTabPosition = classTabPosition;
        notifyPropertyChanged(31);
    }

    @Bindable
    public Nation getSelectedNation() {
        return selectedNation;
    }

    public void setSelectedNation(Nation nation) {
        this.selectedNation = nation;
        notifyPropertyChanged(BR.selectedNation);
    }

    public boolean isCatalogEmpty() {
        return mCatalogListCollection.isEmpty();
    }

    /**
     * Requires mCategory to be set; it is dereferenced without a null check.
     */
    public String getDataAnalysicContent() {
        return mCategory.id;
    }

    // Maps each tab position to the sort parameter sent to the server
    private void initSparse() {
        mSparseArray.append(TAB_CATEGORY_TIME, CATEGORY_TIME_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_PRICE, CATEGORY_PRICE_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_QUANTITY, CATEGORY_SOLD_QUANTITY_PARAMETER);
    }

    public void resetPriceDirection() {
        mDirection = "asc";
    }

    /**
     * Any value other than "asc", including null, becomes "asc", so the direction always ends up
     * valid after a toggle.
     */
    public void changeDirection() {
        if ("asc".equals(mDirection)) {
            mDirection = "desc";
        } else mDirection = "asc";
    }

    /**
     * Replaces the list at an existing index. The position must already exist in the collection,
     * or remove throws.
     */
    public void generateCategoryCatalogList(int position, String url) {
        CatalogList<BlockResponse, CatalogCellModel> categoryList = new CategoryList(BolomeApp.get().getBolomeApi(), url, true);
        mCatalogListCollection.remove(position);
        mCatalogListCollection.add(position, categoryList);
    }

    /**
     * Appends a list. Calling it once per tab in tab order makes the index match the tab position.
     */
    public void generateCategoryCatalogList(String url) {
        CatalogList<BlockResponse, CatalogCellModel> categoryList = new CategoryList(BolomeApp.get().getBolomeApi(), url, true);
        mCatalogListCollection.add(categoryList);
    }

    public CatalogList getCatalogList(int position) {
        return mCatalogListCollection.get(position);
    }

    public CatalogList getCatalogList() {
        return mCatalogListCollection.get(classTabPosition);
    }

    /**
     * Rebuilds the URL for the current tab and returns false when it equals the current list's
     * URL, so the caller can skip a reload. For example, on the price tab with "desc" and no
     * nation, the URL carries "price", "desc" and an empty nation code. A null entry returns true
     * with no new list. An index past the collection's end throws from get.
     */
    public boolean generateCategoryCatalogList() {
        CatalogList categoryList = mCatalogListCollection.get(classTabPosition);
        if (categoryList != null) {
            String url;
            if (isSpecial) {
                url = BolomeApp.get().getBolomeApi().generateSpecialClassUrl(mCategory.queryContent, mSparseArray.get(classTabPosition), classTabPosition == TAB_CATEGORY_PRICE ? mDirection : "", selectedNation == null ? "" : selectedNation.code, mCategory.zone);
            } else
                url = BolomeApp.get().getBolomeApi().generateClassUrl(mCategory.id, mSparseArray.get(classTabPosition), classTabPosition == TAB_CATEGORY_PRICE ? mDirection : "", selectedNation == null ? "" : selectedNation.code, mCategory.zone);
            // Identical URLs mean the sort, direction, nation and zone are unchanged, so the
            // already-loaded list is kept.
            if (TextUtils.equals(url, categoryList.mUrl)) {
                return false;
            } else {
                generateCategoryCatalogList(classTabPosition, url);
                return true;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(mDirection);
        dest.writeValue(classTabPosition);
        dest.writeList(country);
        dest.writeParcelable(selectedNation, flags);
        dest.writeParcelable(mCategory, 0);
        // mSource must be non-null by this point, because its ordinal is read without a check.
        dest.writeInt(mSource.ordinal());
        dest.writeParcelable(mSparseArray, flags);
    }

    public static final Parcelable.Creator<ClassCatalogModelManager> CREATOR = new Parcelable.Creator<ClassCatalogModelManager>() {
        @Override
        public ClassCatalogModelManager createFromParcel(Parcel source) {
            return new ClassCatalogModelManager(source);
        }

        @Override
        public ClassCatalogModelManager[] newArray(int size) {
            return new ClassCatalogModelManager[size];
        }
    };
}
