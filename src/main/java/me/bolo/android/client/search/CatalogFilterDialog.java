/*
 * Shows a right-anchored panel of filter options and keeps the user's picks in four private sets
 * of indexes until OK. setCatalogFilterCollection and show copy the manager's picks into those
 * sets and rebuild the sections. Option taps, reset and the full brand dialog change only the
 * sets, and onDialogOkClick writes them back to the manager, dismisses, then calls the listener.
 * showProgressDialog, showContent and showError switch which of the loading, content and error
 * views is visible. The brand section shows the manager's sort brands plus any picked brand, while
 * the full list opens in a BrandFilterDialog ordered by letterOf.
 */
package me.bolo.android.client.search;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.FilterAllHandler;
import me.bolo.android.client.databinding.FilterAllLayoutBinding;
import me.bolo.android.client.model.category.Category;
import me.bolo.android.client.model.module.Brand;
import me.bolo.android.client.model.serach.CatalogFilterCollection;
import me.bolo.android.client.model.serach.SelectedCatalogFilterManager;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.Utils;

/**
 * Side panel of a catalog list's filter conditions: brands (the first few, all of them in a
 * BrandFilterDialog), classes, nations and catalog types to pick. Picks are kept apart until OK,
 * which writes them to the list's SelectedCatalogFilterManager and tells the listener.
 */
public class CatalogFilterDialog extends Dialog implements CatalogFilterDialogHandler, FilterAllHandler {

    /** Options per row of a section. */
    private static final int COLUMNS = 3;

    private final View mContent;
    private final LinearLayout mSections;
    private final View mError;
    private final View mProgress;
    private FilterListener mFilterListener;
    private CatalogFilterCollection mCollection;
    private SelectedCatalogFilterManager mManager;
    private Category mCategory;
    private BrandFilterDialog mBrandFilterDialog;
    /**
     * Working copies of the picks, each an index into its list in the collection; TreeSets keep
     * them unique and ascending, so the manager later receives them in index order.
     */
    private final Set<Integer> mBrands = new TreeSet<>();
    private final Set<Integer> mCategories = new TreeSet<>();
    private final Set<Integer> mNations = new TreeSet<>();
    private final Set<Integer> mCatalogTypes = new TreeSet<>();

    public CatalogFilterDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.searchFilterStyle);
        setContentView(R.layout.catalog_filter_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The panel takes the screen width less the pixels PlayUtils.dpToPx gives for 80, leaving
        // a strip of the list visible on the left, and the height fills the screen.
        lp.width = Utils.getScreenWidth(getContext()) - PlayUtils.dpToPx(getContext(), 80);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mContent = findViewById(R.id.filter_content);
        mSections = (LinearLayout) findViewById(R.id.filter_sections);
        mError = findViewById(R.id.filter_error);
        mProgress = findViewById(R.id.filter_progress);
        // A tap on the error view only asks the listener to reload; the dialog itself fetches
        // nothing.
        mError.setOnClickListener(v -> {
            if (mFilterListener != null) {
                mFilterListener.onFilterConditionReloadClick(v);
            }
        });
        findViewById(R.id.ok).setOnClickListener(this::onDialogOkClick);
        // Reset clears only the working picks and redraws; the manager keeps its picks until OK,
        // and closing without OK restores them at the next show.
        findViewById(R.id.filter_reset).setOnClickListener(v -> {
            mBrands.clear();
            mCategories.clear();
            mNations.clear();
            mCatalogTypes.clear();
            render();
        });
    }

    public void setFilterListener(FilterListener filterListener) {
        mFilterListener = filterListener;
    }

    /**
     * True only while no collection has been set; a collection whose lists are all empty still
     * counts as present.
     */
    public boolean isFilterCollectionEmpty() {
        return mCollection == null;
    }

    /**
     * The conditions to show and the manager that holds the list's picks. A category names the
     * class the list is of: its class section is then left out.
     */
    public void setCatalogFilterCollection(CatalogFilterCollection collection, SelectedCatalogFilterManager manager,
            Category category) {
        mCollection = collection;
        mManager = manager;
        mCategory = category;
        // Picks are copied before render so the options come up selected as the manager holds
        // them.
        copyPicks();
        render();
    }

    public void showProgressDialog() {
        mProgress.setVisibility(View.VISIBLE);
        mError.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
    }

    public void showContent() {
        mProgress.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    public void showError() {
        mProgress.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Picks left unconfirmed last time are dropped.
        copyPicks();
        render();
        super.show();
    }

    /**
     * Replaces the working picks with the manager's; with no manager yet, all four sets stay
     * empty.
     */
    private void copyPicks() {
        mBrands.clear();
        mCategories.clear();
        mNations.clear();
        mCatalogTypes.clear();
        if (mManager != null) {
            mBrands.addAll(mManager.mSelectedBrandsIndex);
            mCategories.addAll(mManager.mSelectedCategoryIndex);
            mNations.addAll(mManager.mSelectedNationIndex);
            mCatalogTypes.addAll(mManager.mSelectedCatalogTypeIndex);
        }
    }

    private void render() {
        // Each render rebuilds every section from nothing, so redrawing after any pick change
        // shows the current sets.
        mSections.removeAllViews();
        if (mCollection == null) {
            return;
        }
        if (mCollection.brands != null && !mCollection.brands.isEmpty()) {
            List<String> names = new ArrayList<>();
            List<Integer> shown = new ArrayList<>();
            // Brands shown are the manager's sort brands in their order, then each picked brand
            // not yet among them, ascending; for example sort indexes [4, 0, 2] with picks {1, 2}
            // give [4, 0, 2, 1].
            for (int i : mManager.mSortBrandIndex) {
                shown.add(i);
            }
            for (int i : mBrands) {
                if (!shown.contains(i)) {
                    shown.add(i);
                }
            }
            for (int i : shown) {
                // shown holds indexes into mCollection.brands, so names line up with it position
                // by position.
                names.add(mCollection.brands.get(i).name);
            }
            // The brand header gets this dialog as its all handler, which leads to
            // onAllFilterClick; shown maps each option back to its brand index.
            addSection(R.string.catalog_filter_brand, this, names, shown, mBrands);
        }
        // A set category means the list is already of one class, so the class section is skipped
        // and mCategories keeps whatever the manager held.
        if (mCategory == null && mCollection.categories != null && !mCollection.categories.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (Category category : mCollection.categories) {
                names.add(category.name);
            }
            // Classes, nations and types pass null indexes, so an option's position in its list is
            // its index.
            addSection(R.string.catalog_filter_category, null, names, null, mCategories);
        }
        if (mCollection.nations != null && !mCollection.nations.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (me.bolo.android.client.model.home.Nation nation : mCollection.nations) {
                names.add(nation.name);
            }
            addSection(R.string.catalog_filter_nation, null, names, null, mNations);
        }
        if (mCollection.catalogTypes != null && !mCollection.catalogTypes.isEmpty()) {
            addSection(R.string.catalog_filter_catalog_type, null, mCollection.catalogTypes, null, mCatalogTypes);
        }
    }

    /** A section: its header (with "all" when allHandler is set) and its options, picked ones selected. */
    private void addSection(int title, FilterAllHandler allHandler, List<String> names, List<Integer> indexes,
            final Set<Integer> picks) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The header is inflated without attaching and added by hand so it sits above its own
        // rows.
        FilterAllLayoutBinding header = FilterAllLayoutBinding.inflate(inflater, mSections, false);
        header.setName(getContext().getString(title));
        header.setHandler(allHandler);
        // Applies the name and handler now rather than at the next frame.
        header.executePendingBindings();
        mSections.addView(header.getRoot());
        LinearLayout row = null;
        for (int i = 0; i < names.size(); i++) {
            // A new row starts every COLUMNS options: with 7 names, rows hold 3, 3 and 1 options.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                mSections.addView(row);
            }
            // index is what is stored in picks: the brand's collection index when indexes is
            // given, else the position.
            final int index = indexes == null ? i : indexes.get(i);
            TextView option = (TextView) inflater.inflate(R.layout.catalog_filter_option, row, false);
            option.setText(names.get(i));
            option.setSelected(picks.contains(index));
            option.setOnClickListener(v -> {
                // Toggles the pick: remove returns false when the index was not picked, and it is
                // then added; the selected state follows the set.
                if (!picks.remove(index)) {
                    picks.add(index);
                }
                v.setSelected(picks.contains(index));
            });
            row.addView(option);
        }
        // Fills the last row so its options keep the width of the others.
        while (row != null && row.getChildCount() < COLUMNS) {
            // In the 7-name example the last row gets two invisible options; with no names row
            // stays null and nothing is padded.
            View space = inflater.inflate(R.layout.catalog_filter_option, row, false);
            space.setVisibility(View.INVISIBLE);
            row.addView(space);
        }
    }

    @Override
    public void onAllFilterClick(View view) {
        // All the brands by letter; confirming there (which cancels that dialog) takes its picks.
        ArrayList<Brand> brands = new ArrayList<>(mCollection.brands);
        // Sorting a copy by letter leaves mCollection.brands in its order, which the indexes in
        // mBrands refer to; the sort is stable, so brands of one letter keep collection order.
        java.util.Collections.sort(brands, (a, b) -> letterOf(a).compareTo(letterOf(b)));
        // letters lists each letter once, in sorted order, for the brand dialog's letter index.
        ArrayList<String> letters = new ArrayList<>();
        for (Brand brand : brands) {
            if (!letters.contains(letterOf(brand))) {
                letters.add(letterOf(brand));
            }
        }
        final ArrayList<Integer> picked = new ArrayList<>();
        for (int i : mBrands) {
            // Each pick is turned from a collection index into a position in the sorted copy,
            // found with indexOf.
            picked.add(brands.indexOf(mCollection.brands.get(i)));
        }
        mBrandFilterDialog = new BrandFilterDialog(getContext());
        mBrandFilterDialog.setCatalogFilterCollection(letters, brands, picked);
        // On cancel the positions in picked are mapped back to collection indexes, replacing all
        // brand picks, and the panel is redrawn; picked is the same list handed to the brand
        // dialog.
        mBrandFilterDialog.setOnCancelListener(dialog -> {
            mBrands.clear();
            for (int position : picked) {
                mBrands.add(mCollection.brands.indexOf(brands.get(position)));
            }
            render();
        });
        mBrandFilterDialog.show();
    }

    /** The brand's index letter: its name's first letter, or "#". */
    static String letterOf(Brand brand) {
        // A null or blank name gives "#"; otherwise the trimmed first character, upper-cased,
        // counts only if it is A to Z, so " apple" gives "A" and "3d" gives "#".
        String name = brand.name == null ? "" : brand.name.trim();
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public void onDialogOkClick(View view) {
        // Without a manager the picks go nowhere, but the dialog still closes and the listener is
        // still told.
        if (mManager != null) {
            // The price range, picked elsewhere, stays.
            mManager.mSelectedBrandsIndex.clear();
            mManager.mSelectedCategoryIndex.clear();
            mManager.mSelectedNationIndex.clear();
            mManager.mSelectedCatalogTypeIndex.clear();
            // The manager's lists are cleared and refilled from the sets, so they end in ascending
            // index order with no duplicates.
            mManager.mSelectedBrandsIndex.addAll(mBrands);
            mManager.mSelectedCategoryIndex.addAll(mCategories);
            mManager.mSelectedNationIndex.addAll(mNations);
            mManager.mSelectedCatalogTypeIndex.addAll(mCatalogTypes);
            // Runs only after the new brand picks are in the manager.
            mManager.refreshAllBrandToSortBrand(-1);
        }
        // The dialog is dismissed before the listener hears of the change.
        dismiss();
        if (mFilterListener != null) {
            mFilterListener.onFilterChange();
        }
    }

    @Override
    public void onDialogCancelClick(View view) {
        // Cancel only dismisses; the working picks are left as they are and replaced at the next
        // show.
        dismiss();
    }

    /** What the dialog tells its list. */
    public interface FilterListener {
        /** The picks were confirmed (and written to the manager). */
        void onFilterChange();

        /** The conditions failed to load and the user asks again. */
        void onFilterConditionReloadClick(View view);
    }
}
