/*
 * Keeps a list's filter choices and, as TreeSets of indexes into them, which brands, categories,
 * nations and catalog types are picked, plus one price index. Derived lists are rebuilt only on
 * demand: refreshAllBrandToSortBrand orders the dialog's brands and generateCatalogFilterBean
 * makes the chips, so a caller runs them again after changing picks. generateCatalogMainUrl turns
 * the picks into query parameters. Parceling writes the choices as Gson JSON and then the picks,
 * and the parcel constructor reads them in that order and rebuilds both derived lists.
 */
package me.bolo.android.client.model.serach;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import me.bolo.android.client.catalog.CatalogFilterBean;
import me.bolo.android.client.model.module.Brand;
import com.google.gson.Gson;

/**
 * The filter conditions of a list and which of them are picked (indexes into the condition's
 * lists): it makes the chips of the picked ones and adds them to a list's URL.
 */
public class SelectedCatalogFilterManager implements Parcelable {

    /** How many brands the filter dialog shows before "all". */
    public static final int SORT_BRAND_COUNT = 9;

    private CatalogFilterCollection mCatalogFilterCollection;
    /**
     * TreeSets keep indexes unique and ascending, so chips, sorted brands and URL values follow
     * the lists' own order.
     */
    public Set<Integer> mSelectedBrandsIndex = new TreeSet<>();
    public Set<Integer> mSelectedCategoryIndex = new TreeSet<>();
    public Set<Integer> mSelectedNationIndex = new TreeSet<>();
    public Set<Integer> mSelectedCatalogTypeIndex = new TreeSet<>();
    /** The picked price range, -1 for none. */
    public int mSelectedPricesIndex = -1;
    /**
     * Rebuilt from scratch by generateCatalogFilterBean and never parceled.
     */
    public List<CatalogFilterBean> mCatalogFilterBeanList = new ArrayList<>();
    /** Indexes of the brands the dialog shows: the picked ones first, then the others in order. */
    public List<Integer> mSortBrandIndex = new ArrayList<>();

    public SelectedCatalogFilterManager(CatalogFilterCollection catalogFilterCollection) {
        mCatalogFilterCollection = catalogFilterCollection;
        // Fills mSortBrandIndex at once, so the dialog has its first brands before any pick.
        refreshAllBrandToSortBrand(-1);
    }

    public CatalogFilterCollection getCatalogFilterCollection() {
        return mCatalogFilterCollection;
    }

    public void setSelectedPricesIndex(int index) {
        mSelectedPricesIndex = index;
    }

    /**
     * Only the picks are cleared; mSortBrandIndex and the chips keep their old contents until
     * refreshAllBrandToSortBrand and generateCatalogFilterBean run.
     */
    public void clearSelectedIndex() {
        mSelectedBrandsIndex.clear();
        mSelectedCategoryIndex.clear();
        mSelectedNationIndex.clear();
        mSelectedCatalogTypeIndex.clear();
        mSelectedPricesIndex = -1;
    }

    /** Orders the dialog's brands again after the brand at position was picked or dropped. */
    public void refreshAllBrandToSortBrand(int position) {
        mSortBrandIndex.clear();
        mSortBrandIndex.addAll(mSelectedBrandsIndex);
        // No collection or no brands gives 0, so only the picked indexes are listed.
        int count = mCatalogFilterCollection == null || mCatalogFilterCollection.brands == null ? 0 : mCatalogFilterCollection.brands.size();
        // Stops once the list holds max(9, picks) entries; e.g. 20 brands with 3 and 12 picked
        // give 3, 12, 0, 1, 2, 4, 5, 6, 7, and with ten picked no unpicked brand is added.
        for (int i = 0; i < count && mSortBrandIndex.size() < Math.max(SORT_BRAND_COUNT, mSelectedBrandsIndex.size()); i++) {
            if (!mSelectedBrandsIndex.contains(i)) {
                mSortBrandIndex.add(i);
            }
        }
    }

    /** Makes the chips of the picked conditions again. */
    public void generateCatalogFilterBean() {
        mCatalogFilterBeanList.clear();
        if (mCatalogFilterCollection == null) {
            return;
        }
        // Each list must be non-null and each index in range, or get throws; the first number of a
        // chip follows its loop: 1 brand, 2 category, 3 nation, 4 catalog type, and a price gets
        // no chip.
        for (int i : mSelectedBrandsIndex) {
            final Brand brand = mCatalogFilterCollection.brands.get(i);
            // The brand lambda reads brand.name when it runs; the loops below capture the name
            // string now.
            mCatalogFilterBeanList.add(new CatalogFilterBean(1, i, () -> brand.name));
        }
        for (int i : mSelectedCategoryIndex) {
            final String name = mCatalogFilterCollection.categories.get(i).name;
            mCatalogFilterBeanList.add(new CatalogFilterBean(2, i, () -> name));
        }
        for (int i : mSelectedNationIndex) {
            final String name = mCatalogFilterCollection.nations.get(i).name;
            mCatalogFilterBeanList.add(new CatalogFilterBean(3, i, () -> name));
        }
        for (int i : mSelectedCatalogTypeIndex) {
            final String name = mCatalogFilterCollection.catalogTypes.get(i);
            mCatalogFilterBeanList.add(new CatalogFilterBean(4, i, () -> name));
        }
    }

    /** The list's URL with the picked conditions as query parameters, comma separated. */
    public String generateCatalogMainUrl(String url) {
        if (mCatalogFilterCollection == null) {
            return url;
        }
        // Parsing keeps whatever query the url already has; the new parameters go after it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // One list serves every kind: append clears it after each key, so each parameter gets only
        // its own values.
        List<String> values = new ArrayList<>();
        for (int i : mSelectedBrandsIndex) {
            values.add(mCatalogFilterCollection.brands.get(i).name);
        }
        // E.g. brands at 0 and 2 named A and B add brands with the value A,B; no picked brand adds
        // no parameter.
        append(builder, "brands", values);
        for (int i : mSelectedCategoryIndex) {
            values.add(mCatalogFilterCollection.categories.get(i).id);
        }
        append(builder, "category_ids", values);
        for (int i : mSelectedNationIndex) {
            values.add(mCatalogFilterCollection.nations.get(i).code);
        }
        append(builder, "nations", values);
        for (int i : mSelectedCatalogTypeIndex) {
            values.add(mCatalogFilterCollection.catalogTypes.get(i));
        }
        append(builder, "catalog_types", values);
        // -1, or an index past the list, adds neither bound; otherwise min_price and max_price
        // come from that one range.
        if (mSelectedPricesIndex >= 0 && mCatalogFilterCollection.prices != null
                && mSelectedPricesIndex < mCatalogFilterCollection.prices.size()) {
            builder.appendQueryParameter("min_price", String.valueOf(mCatalogFilterCollection.prices.get(mSelectedPricesIndex).minPrice));
            builder.appendQueryParameter("max_price", String.valueOf(mCatalogFilterCollection.prices.get(mSelectedPricesIndex).maxPrice));
        }
        return builder.toString();
    }

    private static void append(Uri.Builder builder, String key, List<String> values) {
        if (!values.isEmpty()) {
            builder.appendQueryParameter(key, android.text.TextUtils.join(",", values));
        }
        // Cleared even when empty, so the next kind always starts from nothing.
        values.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go in a fixed order that the Parcel constructor reads back: collection JSON, the
        // four sets, then the price index.
        dest.writeString(new Gson().toJson(mCatalogFilterCollection));
        writeSet(dest, mSelectedBrandsIndex);
        writeSet(dest, mSelectedCategoryIndex);
        writeSet(dest, mSelectedNationIndex);
        writeSet(dest, mSelectedCatalogTypeIndex);
        dest.writeInt(mSelectedPricesIndex);
    }

    private static void writeSet(Parcel dest, Set<Integer> set) {
        // Copied into an ArrayList because writeList takes a List, not a Set.
        dest.writeList(new ArrayList<>(set));
    }

    private static void readSet(Parcel in, Set<Integer> set) {
        List<Integer> list = new ArrayList<>();
        // Integer's class loader lets readList rebuild the boxed values; adding them to the
        // TreeSet restores ascending order.
        in.readList(list, Integer.class.getClassLoader());
        set.addAll(list);
    }

    protected SelectedCatalogFilterManager(Parcel in) {
        mCatalogFilterCollection = new Gson().fromJson(in.readString(), CatalogFilterCollection.class);
        readSet(in, mSelectedBrandsIndex);
        readSet(in, mSelectedCategoryIndex);
        readSet(in, mSelectedNationIndex);
        readSet(in, mSelectedCatalogTypeIndex);
        mSelectedPricesIndex = in.readInt();
        // The sort list and the chips are not parceled, so both are rebuilt from the restored
        // picks.
        refreshAllBrandToSortBrand(-1);
        generateCatalogFilterBean();
    }

    public static final Creator<SelectedCatalogFilterManager> CREATOR = new Creator<SelectedCatalogFilterManager>() {
        @Override
        public SelectedCatalogFilterManager createFromParcel(Parcel source) {
            return new SelectedCatalogFilterManager(source);
        }

        @Override
        public SelectedCatalogFilterManager[] newArray(int size) {
            return new SelectedCatalogFilterManager[size];
        }
    };
}
