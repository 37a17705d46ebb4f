/*
 * Fills a dialog's title and text from the booking of a LiveShow and exposes the close view.
 * setLiveShow stores the show, sets the single dirty bit and requests a rebind; executeBindings
 * clears the bit and rewrites both texts from the current show. Views are found by their slots in
 * sViewsWithIds after bind has checked the root's tag, and the constructor marks the binding dirty
 * so the first rebind runs.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds subscription_description_dialog_layout: a live show's subscription description: the booking's title and text, and a close button.
 */
public class SubscriptionDescriptionDialogLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.description_title, 1);
        sViewsWithIds.put(R.id.description_text, 2);
        sViewsWithIds.put(R.id.close_dialog, 3);
    }
    // views
    public final android.widget.TextView descriptionTitle;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView closeDialog;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.live.LiveShow mLiveShow;
    private long mDirtyFlags = -1L;

    public SubscriptionDescriptionDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root at slot 0 and the three mapped views at slots 1 to 3 give an array of 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.descriptionTitle = (android.widget.TextView) bindings[1];
        this.descriptionText = (android.widget.TextView) bindings[2];
        this.closeDialog = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The show can only be set through setLiveShow; every variable id is rejected here.
        return false;
    }

    public void setLiveShow(me.bolo.android.client.model.live.LiveShow LiveShow) {
        // No listener is registered on the show, so later changes to it or to its booking appear
        // only after another setLiveShow or invalidateAll.
        this.mLiveShow = LiveShow;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.model.live.LiveShow getLiveShow() {
        return mLiveShow;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.live.LiveShow liveShow = mLiveShow;
        // A null show and a show without a booking are treated alike.
        me.bolo.android.client.model.live.Booking booking = liveShow != null ? liveShow.booking : null;
        if (booking != null) {
            // When hasBooked is true the bookedTitle is shown, otherwise the unbookedTitle. The
            // text is the description either way.
            descriptionTitle.setText(booking.hasBooked ? booking.bookedTitle : booking.unbookedTitle);
            descriptionText.setText(booking.description);
        } else {
            // Without a booking both texts are cleared, so a reused dialog doesn't keep an earlier
            // show's words.
            descriptionTitle.setText(null);
            descriptionText.setText(null);
        }
    }

    public static SubscriptionDescriptionDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<SubscriptionDescriptionDialogLayoutBinding>inflate(inflater, R.layout.subscription_description_dialog_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SubscriptionDescriptionDialogLayoutBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, and bind then verifies the root's tag.
        return bind(inflater.inflate(R.layout.subscription_description_dialog_layout, null, false));
    }

    public static SubscriptionDescriptionDialogLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SubscriptionDescriptionDialogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's marker tag is accepted; anything else, null included, throws.
        if (!"layout/subscription_description_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubscriptionDescriptionDialogLayoutBinding(bindingComponent, view);
    }
}
