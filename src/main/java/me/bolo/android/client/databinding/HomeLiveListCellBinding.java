/*
 * Binds one LiveShow to a live list cell: the poster, location text and flag icon come from the
 * model. Views such as the countdown parts, trailer and subscribed status texts and the action
 * button are only exposed as public fields for other code to fill. setLiveShow or setVariable
 * registers the model and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings reads
 * and clears the bits under the lock and rebinds the three model views when either bit is set. The
 * static inflate and bind methods build instances and check the root's layout tag.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.image.ImageBindingAdapter;

public class HomeLiveListCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 13 of the bindings array hold the views found by these ids; slots 0 to 3 hold the
     * root and the views the layout tags for expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_show_status_tag, 4);
        sViewsWithIds.put(R.id.live_divider_one, 5);
        sViewsWithIds.put(R.id.subscribed_status_text, 6);
        sViewsWithIds.put(R.id.live_show_status_title, 7);
        sViewsWithIds.put(R.id.count_time_layout, 8);
        sViewsWithIds.put(R.id.trailer_status, 9);
        sViewsWithIds.put(R.id.minutes, 10);
        sViewsWithIds.put(R.id.punctuation_third, 11);
        sViewsWithIds.put(R.id.seconds, 12);
        sViewsWithIds.put(R.id.do_sth, 13);
    }
    // views
    public final android.widget.RelativeLayout countTimeLayout;
    public final android.widget.Button doSth;
    public final android.view.View liveDividerOne;
    public final android.widget.TextView liveShowLocation;
    public final android.widget.RelativeLayout liveShowMainContainer;
    public final com.facebook.drawee.view.SimpleDraweeView liveShowPoster;
    public final com.facebook.drawee.view.SimpleDraweeView liveShowStatusTag;
    public final android.widget.TextView liveShowStatusTitle;
    public final android.widget.TextView minutes;
    public final com.facebook.drawee.view.SimpleDraweeView nationalFlag;
    public final android.widget.TextView punctuationThird;
    public final android.widget.TextView seconds;
    public final android.widget.TextView subscribedStatusText;
    public final android.widget.TextView trailerStatus;
    // variables
    private me.bolo.android.client.model.live.LiveShow mLiveShow;

    /**
     * Only two bits are used: 0x1 for a new or changed LiveShow and 0x2 from invalidateAll. The
     * initial -1L sets all bits, so hasPendingBindings stays true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HomeLiveListCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used as local field 0 by setLiveShow.
        super(bindingComponent, root, 1);
        // Fourteen slots: the root at 0, the tagged poster, flag and location at 1 to 3, and the
        // id-mapped views after them.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.countTimeLayout = (android.widget.RelativeLayout) bindings[8];
        this.doSth = (android.widget.Button) bindings[13];
        this.liveDividerOne = (android.view.View) bindings[5];
        this.liveShowLocation = (android.widget.TextView) bindings[3];
        // Clears the layout's binding tag on each expression view; views reached only by id keep
        // their tags.
        this.liveShowLocation.setTag(null);
        this.liveShowMainContainer = (android.widget.RelativeLayout) bindings[0];
        this.liveShowMainContainer.setTag(null);
        this.liveShowPoster = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.liveShowPoster.setTag(null);
        this.liveShowStatusTag = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.liveShowStatusTitle = (android.widget.TextView) bindings[7];
        this.minutes = (android.widget.TextView) bindings[10];
        this.nationalFlag = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.nationalFlag.setTag(null);
        this.punctuationThird = (android.widget.TextView) bindings[11];
        this.seconds = (android.widget.TextView) bindings[12];
        this.subscribedStatusText = (android.widget.TextView) bindings[6];
        this.trailerStatus = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Schedules a first pass, so the views are filled even if no LiveShow is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it in, which still falls inside the 0x3 mask, so a
                // full rebind follows.
                mDirtyFlags = 0x2L;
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
            // Only variable id 74 is handled. Any other id returns false, and a value of another
            // type fails the cast.
            case 74 :
                setLiveShow((me.bolo.android.client.model.live.LiveShow) variable);
                return true;
        }
        return false;
    }

    public void setLiveShow(me.bolo.android.client.model.live.LiveShow LiveShow) {
        // Moves change listening to the new model in slot 0, dropping any earlier one, before
        // storing it, so its later changes arrive through onFieldChange.
        updateRegistration(0, LiveShow);
        this.mLiveShow = LiveShow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable changed, then asks for a rebind.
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
        // Only field id 0 dirties the views. A change reported with any other field id returns
        // false and triggers no rebind in this cell.
        switch (fieldId) {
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
        // Snapshots and clears the flags under the lock, so a change arriving during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.live.LiveShow liveShow = mLiveShow;
        java.lang.String liveShowPoster = null;
        java.lang.String liveShowAddress = null;
        java.lang.String liveShowFlagIcon = null;

        // Both bits lead to the same work, so 0x3 covers a model change and invalidateAll alike.
        // With a null model, all three strings stay null and are still handed to the adapters.
        if ((dirtyFlags & 0x3L) != 0) {
            if (liveShow != null) {
                // read liveShow.poster
                liveShowPoster = liveShow.poster;
                // read liveShow.address
                liveShowAddress = liveShow.address;
                // read liveShow.flagIcon
                liveShowFlagIcon = liveShow.flagIcon;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The poster goes through loadBanner and the flag through bindFlagIcon, while the
            // address is set as plain text.
            ImageBindingAdapter.loadBanner(this.liveShowPoster, liveShowPoster);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.liveShowLocation, liveShowAddress);
            ImageBindingAdapter.bindFlagIcon(this.nationalFlag, liveShowFlagIcon);
        }
    }

    public static HomeLiveListCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeLiveListCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HomeLiveListCellBinding>inflate(inflater, R.layout.home_live_list_cell, root, attachToRoot, bindingComponent);
    }
    public static HomeLiveListCellBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeLiveListCellBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then binds the resulting root.
        return bind(inflater.inflate(R.layout.home_live_list_cell, null, false), bindingComponent);
    }
    public static HomeLiveListCellBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeLiveListCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout places this tag on its root. Any other tag, including null, means the view
        // came from another layout, and a RuntimeException is thrown.
        if (!"layout/home_live_list_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeLiveListCellBinding(bindingComponent, view);
    }
}
