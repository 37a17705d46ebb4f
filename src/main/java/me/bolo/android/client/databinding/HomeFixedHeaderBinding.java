/*
 * Binds the home fixed header layout to a HomeBlocksViewModel, showing or hiding four containers
 * from four ObservableBoolean flags. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and applies visibility. The
 * bits are: 0x1 showIcons, 0x2 showBanners, 0x4 the view model itself, 0x8 showLiveList, 0x10
 * showNotices, and 0x20 a full invalidate. The constructor must run invalidateAll so that the
 * first pass sets every view's visibility.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;

public class HomeFixedHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 9 of the bindings array; slots 0 to 4 are filled from views
     * found by their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewflow, 5);
        sViewsWithIds.put(R.id.viewflow_indic, 6);
        sViewsWithIds.put(R.id.icon_content, 7);
        sViewsWithIds.put(R.id.inform, 8);
        sViewsWithIds.put(R.id.notices, 9);
    }
    // views
    public final me.bolo.android.client.layout.play.BannerHeaderFrame bannerHeaderLoop;
    public final android.support.v7.widget.RecyclerView hLiveContainer;
    public final android.widget.LinearLayout iconContent;
    public final android.widget.ImageView inform;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    public final me.bolo.android.client.home.view.AutoScrollContentView notices;
    public final me.bolo.android.ui.widget.ViewFlow viewflow;
    public final me.bolo.android.ui.widget.CircleFlowIndicator viewflowIndic;
    // variables
    private me.bolo.android.client.home.viewmodel.HomeBlocksViewModel mViewModel;

    /**
     * Holds the pending change bits listed above; every read and write happens under the lock on
     * this.
     */
    private long mDirtyFlags = -1L;
    public HomeFixedHeaderBinding(View root) {
        // 5 is the number of observable registration slots, matching localFieldId 0 to 4 in
        // onFieldChange.
        super(root, 5);
        // 10 is the total number of slots: five views found by tag plus the five ids in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(root, 10, sIncludes, sViewsWithIds);
        this.bannerHeaderLoop = (me.bolo.android.client.layout.play.BannerHeaderFrame) bindings[1];
        // Views found through binding tags have their tags cleared once they are captured; the
        // views found by id keep their tags.
        this.bannerHeaderLoop.setTag(null);
        this.hLiveContainer = (android.support.v7.widget.RecyclerView) bindings[4];
        this.hLiveContainer.setTag(null);
        this.iconContent = (android.widget.LinearLayout) bindings[7];
        this.inform = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.notices = (me.bolo.android.client.home.view.AutoScrollContentView) bindings[9];
        this.viewflow = (me.bolo.android.ui.widget.ViewFlow) bindings[5];
        this.viewflowIndic = (me.bolo.android.ui.widget.CircleFlowIndicator) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than OR-ing them in; 0x20 is included in each of the
                // masks 0x25, 0x26, 0x2c and 0x34, so all four views are refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidate or change callback until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private void log(String fmt, long va) {
        android.util.Log.d("BINDER", fmt + ":" + Long.toHexString(va));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 59 is rejected with false so the caller can tell this binding has no
        // such variable.
        boolean variableSet = true;
            // 59 is the generated id of the "viewModel" variable
            if (59 == variableId) {
                setViewModel((me.bolo.android.client.home.viewmodel.HomeBlocksViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(me.bolo.android.client.home.viewmodel.HomeBlocksViewModel ViewModel) {
        // Slot 2 watches the view model itself, and a new call replaces the listener in that slot.
        // Bit 0x4 is in all four masks, so swapping the model re-reads every flag.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.home.viewmodel.HomeBlocksViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 showIcons, 1 showBanners, 2 the
        // view model, 3 showLiveList, 4 showNotices; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeShowIconsViewModel((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowBannersViewModel((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((me.bolo.android.client.home.viewmodel.HomeBlocksViewModel) object, fieldId);
            case 3 :
                return onChangeShowLiveListViewModel((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeShowNoticesViewModel((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowIconsViewModel(android.databinding.ObservableBoolean ShowIcons, int fieldId) {
        // Only fieldId 0, the whole-object notification that ObservableBoolean sends on set, marks
        // the flag dirty; other property ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShowBannersViewModel(android.databinding.ObservableBoolean ShowBanners, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A notifyChange on the model (fieldId 0) marks 0x4, while a change to one named property is
     * ignored here.
     */
    private boolean onChangeViewModel(me.bolo.android.client.home.viewmodel.HomeBlocksViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShowLiveListViewModel(android.databinding.ObservableBoolean ShowLiveList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShowNoticesViewModel(android.databinding.ObservableBoolean ShowNotices, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowIconsViewVISIBLEViewGONE = 0;
        boolean viewModelShowIconsGet = false;
        int viewModelShowBannersViewVISIBLEViewGONE = 0;
        boolean viewModelShowBannersGet = false;
        android.databinding.ObservableBoolean viewModelShowIcons = null;
        android.databinding.ObservableBoolean viewModelShowBanners = null;
        me.bolo.android.client.home.viewmodel.HomeBlocksViewModel viewModel = mViewModel;
        boolean viewModelShowLiveListGet = false;
        int viewModelShowLiveListViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelShowLiveList = null;
        int viewModelShowNoticesViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelShowNotices = null;
        boolean viewModelShowNoticesGet = false;

        // 0x3f covers all six input bits; with none set, no value is computed and no view is
        // touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x25 is 0x20 | 0x4 | 0x1, so this block runs on a full invalidate, a new view model,
            // or a showIcons change.
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    viewModelShowIcons = viewModel.showIcons;
                }
                // Re-registering slot 0 on each pass follows whatever showIcons object the current
                // model holds; with no model the value is null.
                updateRegistration(0, viewModelShowIcons);
                // A null model or a null field counts as false, so the container becomes GONE.
                viewModelShowIconsGet = (viewModelShowIcons != null) ? viewModelShowIcons.get() : false;
                if(viewModelShowIconsGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // read viewModel.showIcons ? View.VISIBLE : View.GONE
                viewModelShowIconsViewVISIBLEViewGONE = ((viewModelShowIconsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x26 is 0x20 | 0x4 | 0x2: a full invalidate, a new model, or a showBanners change.
            if ((dirtyFlags & 0x26L) != 0) {
                if (viewModel != null) {
                    viewModelShowBanners = viewModel.showBanners;
                }
                // Slot 1 tracks the current showBanners object, so a model swap moves the listener
                // to the new field.
                updateRegistration(1, viewModelShowBanners);
                viewModelShowBannersGet = (viewModelShowBanners != null) ? viewModelShowBanners.get() : false;
                if(viewModelShowBannersGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                // read viewModel.showBanners ? View.VISIBLE : View.GONE
                viewModelShowBannersViewVISIBLEViewGONE = ((viewModelShowBannersGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2c is 0x20 | 0x8 | 0x4: a full invalidate, a new model, or a showLiveList change.
            if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    viewModelShowLiveList = viewModel.showLiveList;
                }
                updateRegistration(3, viewModelShowLiveList);
                viewModelShowLiveListGet = (viewModelShowLiveList != null) ? viewModelShowLiveList.get() : false;
                if(viewModelShowLiveListGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read viewModel.showLiveList ? View.VISIBLE : View.GONE
                viewModelShowLiveListViewVISIBLEViewGONE = ((viewModelShowLiveListGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 is 0x20 | 0x10 | 0x4: a full invalidate, a new model, or a showNotices change.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelShowNotices = viewModel.showNotices;
                }
                updateRegistration(4, viewModelShowNotices);
                viewModelShowNoticesGet = (viewModelShowNotices != null) ? viewModelShowNotices.get() : false;
                if(viewModelShowNoticesGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // read viewModel.showNotices ? View.VISIBLE : View.GONE
                viewModelShowNoticesViewVISIBLEViewGONE = ((viewModelShowNoticesGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view uses the same mask as the block that computed its value. Otherwise the
        // untouched default of 0, which is View.VISIBLE, would be applied. For example, a
        // showNotices change alone (0x10) reaches only mboundView3.
        if ((dirtyFlags & 0x26L) != 0) {
            this.bannerHeaderLoop.setVisibility(viewModelShowBannersViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.hLiveContainer.setVisibility(viewModelShowLiveListViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The icons flag controls the container at slot 2, not iconContent itself.
            this.mboundView2.setVisibility(viewModelShowIconsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The notices flag hides the container at slot 3, which wraps the notices view.
            this.mboundView3.setVisibility(viewModelShowNoticesViewVISIBLEViewGONE);
        }
    }

    /**
     * DataBindingUtil inflates the layout under the given parent and returns this binding type for
     * it.
     */
    public static HomeFixedHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<HomeFixedHeaderBinding>inflate(inflater, me.bolo.android.client.R.layout.home_fixed_header, root, attachToRoot);
    }
    public static HomeFixedHeaderBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container, then
        // binds it through the tag check in bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.home_fixed_header, null, false));
    }
    public static HomeFixedHeaderBinding bind(android.view.View view) {
        // Only a root carrying the layout's binding tag can be bound; any other view, including
        // one whose tag is null, throws.
        if (!"layout/home_fixed_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFixedHeaderBinding(view);
    }
}
