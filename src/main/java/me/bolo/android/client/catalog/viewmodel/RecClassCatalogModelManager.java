/*
 * Holds the sort and filter state of a category catalog screen and builds query URLs from it,
 * keeping one SearchCatalogList for the current URL. The tab position picks the sort field from a
 * sparse array. On the price tab it also picks the direction, which changeDirection toggles, while
 * the other tabs always sort descending. generateCategoryCatalogList combines a base URL from
 * BolomeApi with the selected filters and replaces the list only when the URL changes. All state
 * except showPrice is written to and read from a Parcel in the same order.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.SparseArrayParcelable;
import me.bolo.android.client.model.category.Category;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.model.serach.CatalogFilterCollection;
import me.bolo.android.client.model.serach.SelectedCatalogFilterManager;

public class RecClassCatalogModelManager extends BaseObservable implements Parcelable {

    /**
     * Rebuilds an instance through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Creator<RecClassCatalogModelManager> CREATOR = new Creator<RecClassCatalogModelManager>() {
        @Override
        public RecClassCatalogModelManager createFromParcel(Parcel source) {
            return new RecClassCatalogModelManager(source);
        }

        @Override
        public RecClassCatalogModelManager[] newArray(int size) {
            return new RecClassCatalogModelManager[size];
        }
    };
    /**
     * The tab constants are the keys into mSparseArray and the values that convertToPosition
     * returns.
     */
    public static final int TAB_CATEGORY_QUANTITY = 0;
    public static final int TAB_CATEGORY_TIME = 1;

    public static final int TAB_CATEGORY_PRICE = 2;

    private static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";
    private static final String CATEGORY_TIME_PARAMETER = "create_date";
    private static final String CATEGORY_PRICE_PARAMETER = "price";

    /**
     * Maps each tab position to the sort field name placed in the URL.
     */
    private SparseArrayParcelable<String> mSparseArray = new SparseArrayParcelable<>();
    //传递的分类目录
    public Category mCategory;
    //true：推荐专题 false：分类目录
    private boolean mSpecial;

    /**
     * Either "asc" or "desc", starting as "desc". It is only honoured on the price tab.
     */
    private String mDirection = "desc";
    //分类查询
    public SearchCatalogList mSearchCatalogList;
    private SelectedCatalogFilterManager mSelectedCatalogFilterManager;
    private int classTabPosition;
    private boolean showPrice;

    public RecClassCatalogModelManager() {
        initSparse();
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. showPrice is not restored,
     * so it stays false until setClassTabPosition runs again.
     */
    protected RecClassCatalogModelManager(Parcel in) {
        mSparseArray = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
        mDirection = in.readString();
        classTabPosition = in.readInt();
        mCategory = in.readParcelable(Category.class.getClassLoader());
        mSpecial = in.readByte() != 0;
        mSearchCatalogList = in.readParcelable(SearchCatalogList.class.getClassLoader());
        mSelectedCatalogFilterManager = in.readParcelable(SelectedCatalogFilterManager.class.getClassLoader());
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
        // For example, setClassTabPosition(2) sets showPrice to true, and 0 or 1 sets it to false,
        // which notifies bound views.
        setShowPrice(classTabPosition == TAB_CATEGORY_PRICE);
    }

    public int getTabPosition() {
        return classTabPosition;
    }

    public void resetDirection() {
        mDirection = "desc";
    }

    /**
     * The value is not checked. changeDirection treats anything other than "asc" as descending.
     */
    public void setInitDirection(String direction) {
        mDirection = direction;
    }

    public void clearSearchIndex() {
        if (mSelectedCatalogFilterManager != null) {
            mSelectedCatalogFilterManager.clearSelectedIndex();
        }
    }

    public void initSelectFilterManager(CatalogFilterCollection collection) {
        mSelectedCatalogFilterManager = new SelectedCatalogFilterManager(collection);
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
     * Example: "create_date" gives 1 and "price" gives 2. Anything else, including "sold_quantity"
     * and null, gives 0, since TextUtils.equals accepts null.
     */
    public static int convertToPosition(String order) {
        int result = 0;
        if (TextUtils.equals(order, CATEGORY_TIME_PARAMETER)) {
            result = 1;
        } else if (TextUtils.equals(order, CATEGORY_PRICE_PARAMETER)) {
            result = 2;
        }
        return result;
    }

    public void changeDirection() {
        // "asc" becomes "desc", and any other value, including null, becomes "asc".
        if ("asc".equals(mDirection)) {
            mDirection = "desc";
        } else {
            mDirection = "asc";
        }
    }

    public void setDefaultPriceDirection() {
        mDirection = "asc";
    }

    public void setSpecial(boolean special) {
        mSpecial = special;
    }

    public boolean generateCategoryCatalogList(Category category) {
        boolean result = false;

        String direction;
        // Only the price tab uses the stored direction. For example, tab 1 with mDirection "asc"
        // still requests create_date descending.
        if (classTabPosition == TAB_CATEGORY_PRICE) {
            direction = mDirection;
        } else if (classTabPosition == TAB_CATEGORY_QUANTITY) {
            direction = "desc";
        } else {
            direction = "desc";
        }

        String url;
        // mCategory must be set before this call, since both branches read it instead of the
        // category argument.
        if (mSpecial) {
            url = BolomeApp.get().getBolomeApi().generateSpecialClassUrl(mCategory.packageId, mSparseArray.get(classTabPosition), direction);
        } else {
            url = BolomeApp.get().getBolomeApi().generateClassUrl(mCategory, mSparseArray.get(classTabPosition), direction);
        }

        // When filters have been selected, the manager rewrites the URL to include them.
        if (mSelectedCatalogFilterManager != null) {
            url = mSelectedCatalogFilterManager.generateCatalogMainUrl(url);
        }
        // The first build appends the argument's country, zone and source ids when the argument is
        // non-null, creates the list and returns true. Later builds unregister and replace the
        // list only when the URL differs, and return false otherwise so the caller can skip
        // reloading.
        if (mSearchCatalogList == null) {
            if (category != null) {
                url = buildCatalogFilter(url, category).toString();
            }
            generateClassCatalogList(url);
            result = true;
        } else {
            //如果两次的地址完全一样 不进行查询
            boolean condition = TextUtils.equals(url, mSearchCatalogList.mUrl);
            if (!condition) {
                mSearchCatalogList.unregisterAll();
                generateClassCatalogList(url);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same base-URL choice as above, but the category parameters are always appended, so category
     * must not be null here.
     */
    public String generateCategoryConditionUrl(Category category) {
        String url;
        if (mSpecial) {
            url = BolomeApp.get().getBolomeApi().generateSpecialConditionClassUrl(mCategory.packageId);
        } else {
            url = BolomeApp.get().getBolomeApi().generateClassConditionUrl(mCategory);
        }
        if (mSelectedCatalogFilterManager != null) {
            url = mSelectedCatalogFilterManager.generateCatalogMainUrl(url);
        }
        return buildCatalogFilter(url, category).toString();
    }

    public void generateClassCatalogList(String url) {
        // Only replaces the reference. Unregistering the previous list is left to
        // generateCategoryCatalogList.
        mSearchCatalogList = new SearchCatalogList(BolomeApp.get().getBolomeApi(), url, true);
    }

    public Uri.Builder buildCatalogFilter(String url, Category category) {
        // Each parameter is appended only when it is non-empty. For example, a category with
        // country and fromIds set and an empty zone adds only countries and from_ids.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(category.country)) {
            builder.appendQueryParameter("countries", category.country);
        }
        if (!TextUtils.isEmpty(category.zone)) {
            builder.appendQueryParameter("zones", category.zone);
        }
        if (!TextUtils.isEmpty(category.fromIds)) {
            builder.appendQueryParameter("from_ids", category.fromIds);
        }
        return builder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, or restored fields will
        // be misassigned.
        dest.writeParcelable(mSparseArray, flags);
        dest.writeString(mDirection);
        dest.writeInt(classTabPosition);
        dest.writeParcelable(mCategory, flags);
        dest.writeByte(mSpecial ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mSearchCatalogList, flags);
        dest.writeParcelable(mSelectedCatalogFilterManager, flags);
    }
}
