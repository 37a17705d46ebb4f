/*
 * Holds the sort and filter state for a filterable catalog list and turns it into a request URL.
 * The selected tab picks a sort field from a position-to-parameter map, the direction counts only
 * on the price tab, and selected filters are layered on top. generateCommonFilterList creates a
 * new CatalogList only when the resulting URL differs from the current list's URL. It uses a
 * registered CommonFilterListener if one is set, else a default SearchCatalogList. Sort, category
 * and filter state survive a Parcel; the list and listener do not.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.SparseArrayParcelable;
import me.bolo.android.client.model.category.Category;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.model.serach.CatalogFilterCollection;
import me.bolo.android.client.model.serach.SelectedCatalogFilterManager;

public class CommonFilterManager extends BaseObservable implements Parcelable {

    public static final int TAB_CATEGORY_QUANTITY = 0;
    public static final int TAB_CATEGORY_TIME = 1;
    public static final int TAB_CATEGORY_PRICE = 2;

    private static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";
    private static final String CATEGORY_TIME_PARAMETER = "create_date";
    private static final String CATEGORY_PRICE_PARAMETER = "price";

    /**
     * Maps each TAB_CATEGORY_* position to the sort field sent to the server; it is filled in the
     * constructor and replaced wholesale when read back from a Parcel.
     */
    private SparseArrayParcelable mSparseArray = new SparseArrayParcelable();

    public Category mCategory;
    public CatalogList mCatalogList;
    /**
     * This class itself only assigns "asc" or "desc", but setInitDirection accepts any string.
     */
    private String mDirection = "desc";
    private SelectedCatalogFilterManager mSelectedCatalogFilterManager;
    private CommonFilterListener mCommonFilterListener;
    private int classTabPosition;
    private boolean showPrice;

    public CommonFilterManager() {
        initSparse();
    }

    public void setCommonFilterListener(CommonFilterListener commonFilterListener) {
        mCommonFilterListener = commonFilterListener;
    }

    public String getDirection() {
        return mDirection;
    }

    @Bindable
    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        notifyPropertyChanged(170);
    }

    public int getClassTabPosition() {
        return classTabPosition;
    }

    public void setClassTabPosition(int classTabPosition) {
        this.classTabPosition = classTabPosition;
        // Keeps the bindable price flag in step with the tab, so the flag is true only while the
        // price tab is selected.
        this.setShowPrice(classTabPosition == TAB_CATEGORY_PRICE);
    }

    public int getTabPosition() {
        return classTabPosition;
    }

    public void resetDirection() {
        mDirection = "desc";
    }

    public void setInitDirection(String direction) {
        mDirection = direction;
    }

    public void clearSearchIndex() {
        if (mSelectedCatalogFilterManager != null) {
            mSelectedCatalogFilterManager.clearSelectedIndex();
        }
    }

    public void initSelectFilterManager(CatalogFilterCollection catalogFilterCollection) {
        mSelectedCatalogFilterManager = new SelectedCatalogFilterManager(catalogFilterCollection);
    }

    public SelectedCatalogFilterManager getSelectedCatalogFilterManager() {
        return mSelectedCatalogFilterManager;
    }

    private void initSparse() {
        mSparseArray.append(TAB_CATEGORY_TIME, CATEGORY_TIME_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_PRICE, CATEGORY_PRICE_PARAMETER);
        mSparseArray.append(TAB_CATEGORY_QUANTITY, CATEGORY_SOLD_QUANTITY_PARAMETER);
    }

    /**
     * Inverse of the sort map: "create_date" gives 1 and "price" gives 2. "sold_quantity", null or
     * any unknown value falls back to 0, the quantity tab.
     */
    public static int convertToPosition(String parameter) {
        int pos = 0;
        if (TextUtils.equals(parameter, CATEGORY_TIME_PARAMETER)) {
            pos = TAB_CATEGORY_TIME;
        } else if (TextUtils.equals(parameter, CATEGORY_PRICE_PARAMETER)) {
            pos = TAB_CATEGORY_PRICE;
        }
        return pos;
    }

    public void changeDirection() {
        // Toggles between the two directions; anything other than "asc", including null, becomes
        // "asc".
        if (TextUtils.equals(mDirection, "asc")) {
            mDirection = "desc";
        } else {
            mDirection = "asc";
        }
    }

    public void setDefaultPriceDirection() {
        mDirection = "asc";
    }

    /**
     * Returns true only when a new catalog list was created; false means the computed URL matches
     * the current list's URL and that list is kept as is.
     */
    public boolean generateCommonFilterList(String url) {
        boolean generatedSuccessfully = false;

        String direction = "desc";

        // Only the price tab honors mDirection; quantity and time always sort descending. For
        // example, the price tab with "asc" gives generateCommonFilterUrl(url, "price", "asc"),
        // while the time tab gives (url, "create_date", "desc") whatever mDirection holds.
        if (classTabPosition == TAB_CATEGORY_PRICE) {
            direction = mDirection;
        } else if (classTabPosition == TAB_CATEGORY_QUANTITY) {
            direction = "desc";
        } else if (classTabPosition == TAB_CATEGORY_TIME) {
            direction = "desc";
        }

        String mainUrl = BolomeApp.get().getBolomeApi()
                .generateCommonFilterUrl(url, mSparseArray.get(classTabPosition), direction);

        String catalogFilterUrl = mainUrl;
        // Until initSelectFilterManager has been called, the sorted URL is used without filters.
        if (mSelectedCatalogFilterManager != null) {
            catalogFilterUrl = mSelectedCatalogFilterManager.generateCatalogMainUrl(mainUrl);
        }

        if (mCatalogList == null) {
            generateClassCatalogList(catalogFilterUrl);
            generatedSuccessfully = true;
        } else {
            // Comparing against the list's own URL avoids reloading when nothing changed;
            // unregisterAll is called on the old list before it is replaced.
            if (!TextUtils.equals(catalogFilterUrl, mCatalogList.mUrl)) {
                mCatalogList.unregisterAll();
                generateClassCatalogList(catalogFilterUrl);
                generatedSuccessfully = true;
            }
        }
        return generatedSuccessfully;
    }

    /**
     * A set listener decides the concrete CatalogList type for the URL; otherwise a
     * SearchCatalogList is built from the app API. The previous list is overwritten here without
     * being unregistered.
     */
    public void generateClassCatalogList(String mainUrl) {
        if(mCommonFilterListener != null) {
            mCatalogList = mCommonFilterListener.generateCatalogList(mainUrl);
        } else {
            mCatalogList = new SearchCatalogList(BolomeApp.get().getBolomeApi(), mainUrl, true);
        }
    }

    public interface CommonFilterListener {
        CatalogList generateCatalogList(String url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDirection);
        dest.writeValue(Integer.valueOf(classTabPosition));
        dest.writeParcelable(mCategory, 0);
        dest.writeParcelable(mSparseArray, flags);
        dest.writeParcelable(mSelectedCatalogFilterManager, flags);
    }

    protected CommonFilterManager(Parcel in) {
        mDirection = in.readString();
        classTabPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        mCategory = in.readParcelable(Category.class.getClassLoader());
        mSparseArray = in.readParcelable(SparseArrayParcelable.class
                .getClassLoader());
        mSelectedCatalogFilterManager = in.readParcelable(SelectedCatalogFilterManager.class
                .getClassLoader());
    }

    public static final Parcelable.Creator<CommonFilterManager> CREATOR = new Parcelable.Creator<CommonFilterManager>() {
        public CommonFilterManager createFromParcel(Parcel source) {
            return new CommonFilterManager(source);
        }

        public CommonFilterManager[] newArray(int size) {
            return new CommonFilterManager[size];
        }
    };
}
