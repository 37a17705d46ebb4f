package me.bolo.android.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds the live room tab bar to a LiveRoomViewModel. The whole bar is hidden while the model is
 * in a trailer, and the views in slots 1 and 2 show only when subscribed.
 */
public class LiveRoomTabsLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes 
        = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached only by id take slots 3 to 6 of the bindings array. Slots 0 to 2 are the
        // root and the two views driven by expressions, so the seven slots given to mapBindings
        // cover all of them.
        sViewsWithIds.put(R.id.pager_tab_container, 3);
        sViewsWithIds.put(R.id.pager_tab_strip, 4);
        sViewsWithIds.put(R.id.v_divider_line, 5);
        sViewsWithIds.put(R.id.iv_client_server, 6);
    }
    // views
    public final android.widget.ImageView ivClientServer;
    public final android.widget.LinearLayout llTabContainer;
    private final android.widget.TextView mboundView1;
    private final android.view.View mboundView2;
    public final me.bolo.android.client.layout.play.PlayTabContainer pagerTabContainer;
    public final me.bolo.android.client.layout.play.PlayTabStrip pagerTabStrip;
    public final android.view.View vDividerLine;
    // variables
    private me.bolo.android.client.liveroom.vm.LiveRoomViewModel mViewModel;

    public LiveRoomTabsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed object, local field 0, which setViewModel registers the view
        // model into.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivClientServer = (android.widget.ImageView) bindings[6];
        this.llTabContainer = (android.widget.LinearLayout) bindings[0];
        // Each bound view has its layout tag cleared once mapped, and setRootTag replaces the
        // root's tag.
        this.llTabContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.pagerTabContainer = (me.bolo.android.client.layout.play.PlayTabContainer) bindings[3];
        this.pagerTabStrip = (me.bolo.android.client.layout.play.PlayTabStrip) bindings[4];
        this.vDividerLine = (android.view.View) bindings[5];
        setRootTag(root);
        // Forces a first pass, so the views reflect a null model before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 is the invalidate-all bit and lies inside both
                // the 0xb and 0xd masks, so every view is rewritten on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 170 is the viewModel variable id. Any other id returns false, so the caller knows
            // the value was not taken. A value of the wrong type fails the cast with
            // ClassCastException.
            if (170 == variableId) {
                setViewModel((me.bolo.android.client.liveroom.vm.LiveRoomViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(me.bolo.android.client.liveroom.vm.LiveRoomViewModel ViewModel) {
        // Moves the change listener from the previous model to this one. Null just unregisters it,
        // and the bind pass then reads both subscribed and inTrailer as false.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    public me.bolo.android.client.liveroom.vm.LiveRoomViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((me.bolo.android.client.liveroom.vm.LiveRoomViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.liveroom.vm.LiveRoomViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole model changed. 66 and 156 mark only inTrailer (0x2) or
        // subscribed (0x4) dirty. Any other id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSubscribed = false;
        int viewModelInTrailerVisibility = 0;
        int viewModelSubscribed4MboundView10 = 0;
        boolean viewModelInTrailer = false;
        me.bolo.android.client.liveroom.vm.LiveRoomViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is viewModel | subscribed | invalidate-all. A subscribed change alone (0x4)
            // passes this test but not the 0xb one, so only the two subscription views are
            // touched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscribed
                        viewModelSubscribed = viewModel.isSubscribed();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelSubscribed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.subscribed ? 0 : 4
                    viewModelSubscribed4MboundView10 = ((viewModelSubscribed) ? (0) : (4));
            }
            // 0xb is viewModel | inTrailer | invalidate-all. An inTrailer change alone (0x2)
            // updates only the container.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inTrailer
                        viewModelInTrailer = viewModel.isInTrailer();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(viewModelInTrailer) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.inTrailer ? 8 : 0
                    viewModelInTrailerVisibility = ((viewModelInTrailer) ? (8) : (0));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // 8 is View.GONE, so in a trailer the whole container collapses. With a null model
            // inTrailer reads false and the container stays visible.
            this.llTabContainer.setVisibility(viewModelInTrailerVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // 0 is View.VISIBLE and 4 is View.INVISIBLE. When not subscribed, both views keep
            // their space in the layout.
            this.mboundView1.setVisibility(viewModelSubscribed4MboundView10);
            this.mboundView2.setVisibility(viewModelSubscribed4MboundView10);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.inTrailer
        flag 2 (0x4L): viewModel.subscribed
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.inTrailer ? 8 : 0
        flag 5 (0x20L): viewModel.inTrailer ? 8 : 0
        flag 6 (0x40L): viewModel.subscribed ? 0 : 4
        flag 7 (0x80L): viewModel.subscribed ? 0 : 4
    flag mapping end*/
    /**
     * Inflates and binds a new LiveRoomTabsLayoutBinding for the provided View.
     * The View must have the tag if a <layout> is used.  Otherwise, using inflate is preferred.
     *
     * The View should not be part of a layout hierarchy because the layout parameters
     * will be ignored.  A new View should be inflated for this binding.
     *
     * @return The new binding instance for the provided View.
     */
    public static LiveRoomTabsLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LiveRoomTabsLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. An untagged view or one from another
        // layout throws RuntimeException.
        if (!"layout/live_room_tabs_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveRoomTabsLayoutBinding(bindingComponent, view);
    }
    /**
     * Inflates a new LiveRoomTabsLayoutBinding for the provided LayoutInflater.
     * @return The new binding instance for the inflated View.
     */
    public static LiveRoomTabsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a new LiveRoomTabsLayoutBinding for the provided LayoutInflater.
     * @return The new binding instance for the inflated View.
     */
    public static LiveRoomTabsLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout params are not applied.
        return bind(inflater.inflate(R.layout.live_room_tabs_layout, null, false), bindingComponent);
    }
    /**
     * Inflates a new LiveRoomTabsLayoutBinding for the provided LayoutInflater and
     * inserts it into the provided ViewGroup.
     *
     * @param attachToRoot whether the inflated View should be added as a child to the ViewGroup
     * @return The new binding instance for the inflated View.
     */
    public static LiveRoomTabsLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflate(inflater, container, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a new LiveRoomTabsLayoutBinding for the provided LayoutInflater and
     * inserts it into the provided ViewGroup.
     *
     * @param attachToRoot whether the inflated View should be added as a child to the ViewGroup
     * @return The new binding instance for the inflated View.
     */
    public static LiveRoomTabsLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding. attachToRoot decides
        // whether the root is added to container.
        return (LiveRoomTabsLayoutBinding)android.databinding.DataBindingUtil.<LiveRoomTabsLayoutBinding>inflate(inflater, R.layout.live_room_tabs_layout, container, attachToRoot, bindingComponent);
    }
}
