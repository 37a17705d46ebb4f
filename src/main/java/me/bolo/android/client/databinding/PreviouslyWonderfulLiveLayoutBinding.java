/*
 * Binds a live screen layout's sort and filter header to a PreviouslyWonderfulLiveViewModel and
 * exposes the layout's other views as fields. setViewModel registers the view model for change
 * notifications. onChangeViewModel turns each property change into a bit in mDirtyFlags, and
 * executeBindings later takes and clears those bits and updates only the views whose masks they
 * hit. Each arrow icon depends on two properties, menu open and focused, so executeBindings sets
 * extra local bits to choose which of its two drawables to load. All flag access is synchronized
 * on the instance, so a change that arrives during a pass is kept for the next one.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloRecyclerView;
import me.bolo.android.client.home.BoloSwipeRefreshLayout;
import me.bolo.android.client.live.view.DropDownPanel;
import me.bolo.android.client.live.vm.PreviouslyWonderfulLiveViewModel;

public class PreviouslyWonderfulLiveLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 7–16. These views are only exposed as fields and get no
     * binding expressions, while slots 0–6 are found through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab_container, 7);
        sViewsWithIds.put(R.id.sort, 8);
        sViewsWithIds.put(R.id.filter, 9);
        sViewsWithIds.put(R.id.videos_container, 10);
        sViewsWithIds.put(R.id.videos, 11);
        sViewsWithIds.put(R.id.null_data_layout, 12);
        sViewsWithIds.put(R.id.pic_null, 13);
        sViewsWithIds.put(R.id.drop_down_drawer, 14);
        sViewsWithIds.put(R.id.up_to_top, 15);
        sViewsWithIds.put(R.id.clear_tag, 16);
    }
    // views
    public final TextView clearTag;
    public final DropDownPanel dropDownDrawer;
    public final RelativeLayout filter;
    public final TextView filterText;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView2;
    private final ImageView mboundView4;
    public final RelativeLayout nullDataLayout;
    public final ImageView picNull;
    public final RelativeLayout selectedTagLayout;
    public final TextView selectedText;
    public final RelativeLayout sort;
    public final TextView sortText;
    public final LinearLayout tabContainer;
    public final TextView upToTop;
    public final BoloRecyclerView videos;
    public final BoloSwipeRefreshLayout videosContainer;
    // variables
    private PreviouslyWonderfulLiveViewModel mViewModel;
    /**
     * Starts all-ones, but the constructor's invalidateAll call replaces it with 0x40. In the low
     * bits, 0x1 means the view model was replaced, 0x2, 0x4, 0x8, 0x10 and 0x20 each track one
     * observed property, and 0x40 forces a full rebind. Bits from 0x80 upward are only ever set on
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PreviouslyWonderfulLiveLayoutBinding(View root) {
        // The 1 reserves one observable slot, index 0, which setViewModel fills through
        // updateRegistration.
        super(DataBindingUtil.getDefaultComponent(), root, 1);
        // Collects 17 views: the ids in sViewsWithIds plus the tagged bound views. The
        // setTag(null) calls below clear those binding tags once the views have been found.
        final Object[] bindings = mapBindings(DataBindingUtil.getDefaultComponent(), root, 17, sIncludes, sViewsWithIds);
        this.clearTag = (TextView) bindings[16];
        this.dropDownDrawer = (DropDownPanel) bindings[14];
        this.filter = (RelativeLayout) bindings[9];
        this.filterText = (TextView) bindings[3];
        this.filterText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.nullDataLayout = (RelativeLayout) bindings[12];
        this.picNull = (ImageView) bindings[13];
        this.selectedTagLayout = (RelativeLayout) bindings[5];
        this.selectedTagLayout.setTag(null);
        this.selectedText = (TextView) bindings[6];
        this.selectedText.setTag(null);
        this.sort = (RelativeLayout) bindings[8];
        this.sortText = (TextView) bindings[1];
        this.sortText.setTag(null);
        this.tabContainer = (LinearLayout) bindings[7];
        this.upToTop = (TextView) bindings[15];
        this.videos = (BoloRecyclerView) bindings[11];
        this.videosContainer = (BoloSwipeRefreshLayout) bindings[10];
        setRootTag(root);
        // Queues a first full pass, so the header shows the no-view-model defaults even before
        // setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every low mask tested in executeBindings (0x61, 0x49, 0x47,
                // 0x59, 0x43), so the next pass recomputes every bound view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    private void log(String className, long flag) {
        Log.d("BINDER", className + ":" + Long.toHexString(flag));
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 59 is accepted. Any other id returns false, so the caller knows this
        // layout does not declare it.
        switch(variableId) {
            case 59 :
                setViewModel((PreviouslyWonderfulLiveViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(PreviouslyWonderfulLiveViewModel ViewModel) {
        // Registering under local field 0 moves the change listener to the new view model, so its
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0,ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public PreviouslyWonderfulLiveViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PreviouslyWonderfulLiveViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each property id its own dirty bit. Id 0 means the whole object changed and marks 0x1,
     * like a new view model. Any other id returns false, so no rebind is requested.
     */
    private boolean onChangeViewModel(PreviouslyWonderfulLiveViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 appears only in masks 0x43 and 0x47, so this refreshes the sort text colour
            // and the sort icon.
            case 17 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            // Bit 0x4 appears only in mask 0x47, so only the sort icon switches between its open
            // and closed variants.
            case 55 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            // Bit 0x8 feeds masks 0x49 and 0x59, which cover the filter text colour, the
            // selected-tag layout visibility and the filter icon.
            case 18 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            // Bit 0x10 is only in mask 0x59, which redraws the filter icon.
            case 16 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            // Bit 0x20 is only in mask 0x61, which resets selectedText.
            case 48 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear inside the lock. A property change during this pass then sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSelectedTag = null;
        Drawable filterTextFilterMenuOpenedFilterScreenRedFilterScreenGrayFilterMenuOpen = null;
        int filterTextFilterTextColor = 0;
        boolean filterMenuOpen = false;
        Drawable sortTextSortMenuOpenSortScreenRedSortScreenGrayFilterMenuOpen = null;
        boolean sortMenuOpen = false;
        boolean viewModelIsFocusedTag = false;
        int sortTextSortTextColor = 0;
        boolean viewModelIsFocusedSort = false;
        int selectedTagLayoutVisibility = 0;
        Drawable viewModelIsFocusedTagScreenRedScreenGray = null;
        Drawable viewModelIsFocusedTagScreenRedUpScreenGrayUp = null;
        Drawable viewModelIsFocusedSortScreenRedScreenGray = null;
        Drawable viewModelIsFocusedSortScreenRedUpScreenGrayUp = null;

        // Read once into a local. With a null view model every getter is skipped and the defaults
        // apply: a false focus gives light grey text and a GONE selected-tag layout, and null tag
        // text clears selectedText.
        PreviouslyWonderfulLiveViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectedTag
                        viewModelSelectedTag = viewModel.getSelectedTag();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFocusedTag
                        viewModelIsFocusedTag = viewModel.isFocusedTag();
                    }
                if((dirtyFlags & 0x49L) != 0) {
                    if(viewModelIsFocusedTag) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    } else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read viewModel.isFocusedTag ? getRoot().Resources.getColor(R.color.bolo_red) :
                filterTextFilterTextColor = viewModelIsFocusedTag ? getRoot().getResources().getColor(R.color.bolo_red) : getRoot().getResources().getColor(R.color.light_grey_color);
                    // read viewModel.isFocusedTag ? View.VISIBLE : View.GONE
                selectedTagLayoutVisibility = viewModelIsFocusedTag ? 0 : 8;
            }
            if ((dirtyFlags & 0x47L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSortMenuOpened
                        sortMenuOpen = viewModel.isSortMenuOpened();
                    }
                if((dirtyFlags & 0x47L) != 0) {
                    // Bit 0x100000 (open) or 0x80000 (closed) tells the sort icon block below
                    // which of its two drawables to load, so only one of them is resolved per
                    // pass.
                    if(sortMenuOpen) {
                            dirtyFlags |= 0x100000L;
                    } else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x59L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFilterMenuOpened
                        filterMenuOpen = viewModel.isFilterMenuOpened();
                    }
                if((dirtyFlags & 0x59L) != 0) {
                    if(filterMenuOpen) {
                            // Same scheme for the filter menu: 0x400000 means open and 0x200000
                            // means closed.
                            dirtyFlags |= 0x400000L;
                    } else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFocusedSort
                        viewModelIsFocusedSort = viewModel.isFocusedSort();
                    }
                if((dirtyFlags & 0x43L) != 0) {
                    if(viewModelIsFocusedSort) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewModel.isFocusedSort ? getRoot().Resources.getColor(R.color.bolo_red) :
                sortTextSortTextColor = viewModelIsFocusedSort ? getRoot().getResources().getColor(R.color.bolo_red) : getRoot().getResources().getColor(R.color.light_grey_color);
            }
        }
        // filter arrow icons, only resolved for the menu state that needs them
        if ((dirtyFlags & 0x600000L) != 0) {

                // isFocusedTag is read again because the 0x49 block runs only when focus or the
                // whole model changed. If only filter-menu bit 0x10 is dirty, the local would
                // still be false. For example, with dirty 0x10 and the menu open, 0x400000 is set,
                // this read returns true, and mboundView4 gets ic_screen_red_up.
                if (viewModel != null) {
                    // read viewModel.isFocusedTag
                    viewModelIsFocusedTag = viewModel.isFocusedTag();
                }
            if((dirtyFlags & 0x600000L) != 0) {
                if(viewModelIsFocusedTag) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                viewModelIsFocusedTagScreenRedScreenGray = viewModelIsFocusedTag ? getRoot().getResources().getDrawable(R.drawable.ic_screen_red) : getRoot().getResources().getDrawable(R.drawable.ic_screen_gray);
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                viewModelIsFocusedTagScreenRedUpScreenGrayUp = viewModelIsFocusedTag ? getRoot().getResources().getDrawable(R.drawable.ic_screen_red_up) : getRoot().getResources().getDrawable(R.drawable.ic_screen_gray_up);
            }
        }
        // sort arrow icons, only resolved for the menu state that needs them
        if ((dirtyFlags & 0x180000L) != 0) {

                // Same re-read for sort focus, needed when only sort-menu bit 0x4 is dirty and the
                // 0x43 block was skipped.
                if (viewModel != null) {
                    // read viewModel.isFocusedSort
                    viewModelIsFocusedSort = viewModel.isFocusedSort();
                }
            if((dirtyFlags & 0x180000L) != 0) {
                if(viewModelIsFocusedSort) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                viewModelIsFocusedSortScreenRedUpScreenGrayUp = viewModelIsFocusedSort ? getRoot().getResources().getDrawable(R.drawable.ic_screen_red_up) : getRoot().getResources().getDrawable(R.drawable.ic_screen_gray_up);
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                viewModelIsFocusedSortScreenRedScreenGray = viewModelIsFocusedSort ? getRoot().getResources().getDrawable(R.drawable.ic_screen_red) : getRoot().getResources().getDrawable(R.drawable.ic_screen_gray);
            }
        }
        if ((dirtyFlags & 0x47L) != 0) {
                // read viewModel.isSortMenuOpened ? sortScreenUp : sortScreen
            sortTextSortMenuOpenSortScreenRedSortScreenGrayFilterMenuOpen = sortMenuOpen ? viewModelIsFocusedSortScreenRedUpScreenGrayUp : viewModelIsFocusedSortScreenRedScreenGray;
        }
        if ((dirtyFlags & 0x59L) != 0) {
                // read viewModel.isFilterMenuOpened ? filterScreenUp : filterScreen
            filterTextFilterMenuOpenedFilterScreenRedFilterScreenGrayFilterMenuOpen = filterMenuOpen ? viewModelIsFocusedTagScreenRedUpScreenGrayUp : viewModelIsFocusedTagScreenRedScreenGray;
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.sortText.setTextColor(sortTextSortTextColor);
        }
        if ((dirtyFlags & 0x47L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView2, sortTextSortMenuOpenSortScreenRedSortScreenGrayFilterMenuOpen);
        }
        if ((dirtyFlags & 0x59L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, filterTextFilterMenuOpenedFilterScreenRedFilterScreenGrayFilterMenuOpen);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Colour and visibility share mask 0x49 because both come from isFocusedTag alone.
            this.filterText.setTextColor(filterTextFilterTextColor);
            this.selectedTagLayout.setVisibility(selectedTagLayoutVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs when the view model is replaced or its selected tag changes. A null tag gives
            // an empty text.
            this.selectedText.setText(viewModelSelectedTag);
        }
    }
    public static PreviouslyWonderfulLiveLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<PreviouslyWonderfulLiveLayoutBinding>inflate(inflater, R.layout.previously_wonderful_live_layout, root, attachToRoot);
    }
    public static PreviouslyWonderfulLiveLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, then bind checks the root's tag before wrapping it.
        return bind(inflater.inflate(R.layout.previously_wonderful_live_layout, null, false));
    }
    public static PreviouslyWonderfulLiveLayoutBinding bind(View view) {
        // The root of this layout carries this tag. A view from any other layout is rejected with
        // a RuntimeException instead of being cast to the wrong views.
        if (!"layout/previously_wonderful_live_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviouslyWonderfulLiveLayoutBinding(view);
    }
}
