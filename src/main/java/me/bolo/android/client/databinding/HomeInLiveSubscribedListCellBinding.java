/*
 * Binds one LiveShow to a list cell layout. It fills the poster, the location text, the flag icon
 * and a formatted attendance line, and exposes the layout's views as public fields. The model
 * arrives through setLiveShow or setVariable, which register it for change callbacks and set dirty
 * bits, and onChangeLiveShow sets further bits when the observed model reports a change.
 * executeBindings later reads and clears those bits under the object lock and updates only the
 * views whose mask matches. The static inflate and bind methods create instances, and bind rejects
 * a view whose tag is not this layout's tag.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.image.ImageBindingAdapter;

public class HomeInLiveSubscribedListCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 8 of the bindings array; slots 0 to 4 hold the root and the
     * views the layout tags for binding expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_show_status_tag, 5);
        sViewsWithIds.put(R.id.live_divider_one, 6);
        sViewsWithIds.put(R.id.subscribed_status_title, 7);
        sViewsWithIds.put(R.id.do_sth, 8);
    }
    // views
    public final android.widget.Button doSth;
    public final android.view.View liveDividerOne;
    public final android.widget.TextView liveShowLocation;
    public final android.widget.RelativeLayout liveShowMainContainer;
    public final com.facebook.drawee.view.SimpleDraweeView liveShowPoster;
    public final com.facebook.drawee.view.SimpleDraweeView liveShowStatusTag;
    public final android.widget.TextView liveShowStatusTitle;
    public final com.facebook.drawee.view.SimpleDraweeView nationalFlag;
    public final android.widget.TextView subscribedStatusTitle;
    // variables
    private me.bolo.android.client.model.live.LiveShow mLiveShow;

    /**
     * Bit 0x1 marks a new or changed LiveShow, 0x2 marks a change reported with field id 4, and
     * 0x4 is set by invalidateAll. Starting at -1L sets every bit, so hasPendingBindings reports
     * true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public HomeInLiveSubscribedListCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, the one setLiveShow registers as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.doSth = (android.widget.Button) bindings[8];
        this.liveDividerOne = (android.view.View) bindings[6];
        this.liveShowLocation = (android.widget.TextView) bindings[3];
        // Views driven by expressions have their layout tag cleared, while views taken only by id
        // keep theirs.
        this.liveShowLocation.setTag(null);
        this.liveShowMainContainer = (android.widget.RelativeLayout) bindings[0];
        this.liveShowMainContainer.setTag(null);
        this.liveShowPoster = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.liveShowPoster.setTag(null);
        this.liveShowStatusTag = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.liveShowStatusTitle = (android.widget.TextView) bindings[4];
        this.liveShowStatusTitle.setTag(null);
        this.nationalFlag = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.nationalFlag.setTag(null);
        this.subscribedStatusTitle = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Schedules a first pass, so the views are filled even before any LiveShow is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 lies inside both masks 0x7 and 0x5 in
                // executeBindings, so every bound view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 74 is the only variable id accepted here; any other id returns false to show it was
            // not handled.
            case 74 :
                setLiveShow((me.bolo.android.client.model.live.LiveShow) variable);
                return true;
        }
        return false;
    }

    public void setLiveShow(me.bolo.android.client.model.live.LiveShow LiveShow) {
        // Moves change listening from the previous model to this one before storing it, so its
        // later changes come back through onFieldChange as local field 0.
        updateRegistration(0, LiveShow);
        this.mLiveShow = LiveShow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public me.bolo.android.client.model.live.LiveShow getLiveShow() {
        return mLiveShow;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveShow((me.bolo.android.client.model.live.LiveShow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveShow(me.bolo.android.client.model.live.LiveShow LiveShow, int fieldId) {
        // Field id 0 sets 0x1, and field id 4 sets 0x2, which only the 0x7 mask covers. For
        // example, flags of 0x2 rewrite liveShowStatusTitle but skip the poster, address and flag
        // because 0x2 & 0x5 is 0. Other ids return false.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 4 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int liveShowAttendTotal = 0;
        me.bolo.android.client.model.live.LiveShow liveShow = mLiveShow;
        java.lang.String liveShowPoster = null;
        java.lang.String liveShowAddress = null;
        java.lang.String liveShowFlagIcon = null;
        java.lang.String javaLangStringFormatJavaLangStringR6RDataInReservedByFormat = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // With a null LiveShow the count stays 0, so the status title still shows the
                // formatted string with 0.
                if (liveShow != null) {
                    // read liveShow.attendTotal
                    liveShowAttendTotal = liveShow.getAttendTotal();
                }
            if((dirtyFlags & 0x7L) != 0) {
                // The count is formatted through the reserved_number_format string, using the root
                // view's resources.
                android.content.res.Resources resources = getRoot().getResources();
                javaLangStringFormatJavaLangStringR6RDataInReservedByFormat = resources.getString(R.string.reserved_number_format, liveShowAttendTotal);
            }
            if((dirtyFlags & 0x5L) != 0) {

                    // These reads happen only when bit 0x1 or 0x4 is set. With a null model, all
                    // three values stay null and are still passed to the adapters.
                    if (liveShow != null) {
                        // read liveShow.poster
                        liveShowPoster = liveShow.poster;
                        // read liveShow.address
                        liveShowAddress = liveShow.address;
                        // read liveShow.flagIcon
                        liveShowFlagIcon = liveShow.flagIcon;
                    }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageBindingAdapter.loadBanner(this.liveShowPoster, liveShowPoster);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.liveShowLocation, liveShowAddress);
            ImageBindingAdapter.bindFlagIcon(this.nationalFlag, liveShowFlagIcon);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.liveShowStatusTitle, javaLangStringFormatJavaLangStringR6RDataInReservedByFormat);
        }
    }

    public static HomeInLiveSubscribedListCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeInLiveSubscribedListCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HomeInLiveSubscribedListCellBinding>inflate(inflater, R.layout.home_in_live_subscribed_list_cell, root, attachToRoot, bindingComponent);
    }
    public static HomeInLiveSubscribedListCellBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeInLiveSubscribedListCellBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_in_live_subscribed_list_cell, null, false), bindingComponent);
    }
    public static HomeInLiveSubscribedListCellBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeInLiveSubscribedListCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout places this tag on its root. Any other tag, including null, means the view
        // did not come from this layout, and a RuntimeException is thrown.
        if (!"layout/home_in_live_subscribed_list_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeInLiveSubscribedListCellBinding(bindingComponent, view);
    }
}
