/*
 * Holds references to the root LinearLayout and the five id-bearing views of the live-show
 * subscribe cell layout, and offers the usual inflate and bind entry points. Every inflate and
 * bind path ends in the constructor, which finds the views through mapBindings using the slot
 * table built in the static block. The constructor then calls invalidateAll to schedule a first
 * pass. No view depends on a variable, so executeBindings only clears the dirty flags, and
 * setVariable accepts id 9 without storing it.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.Booking;

public class LiveShowListSubscribeCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is the root, so
     * these ids fill slots 1 to 5, and the constructor casts each slot to its view type.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_time_line, 1);
        sViewsWithIds.put(R.id.live_show_subscribed_number, 2);
        sViewsWithIds.put(R.id.live_show_subscribed_title, 3);
        sViewsWithIds.put(R.id.subscribe, 4);
        sViewsWithIds.put(R.id.subscribed_status, 5);
    }
    public final android.widget.TextView liveShowSubscribedNumber;
    public final android.widget.TextView liveShowSubscribedTitle;
    public final android.view.View liveTimeLine;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Button subscribe;
    public final android.widget.TextView subscribedStatus;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
     * before any binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveShowListSubscribeCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.liveShowSubscribedNumber = (android.widget.TextView) bindings[2];
        this.liveShowSubscribedTitle = (android.widget.TextView) bindings[3];
        this.liveTimeLine = (android.view.View) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding marker tag on the root view; setRootTag below then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.subscribe = (android.widget.Button) bindings[4];
        this.subscribedStatus = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run and executeBindings has not yet cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for id 9; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
        
                // booking is accepted but not bound to any view in this layout
                case 9 :
                    variableSet= true;
                    break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setBooking(Booking Booking) {
    }
    public Booking getBooking() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock makes hasPendingBindings report false afterwards;
        // no view is touched because nothing in this layout reads a variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LiveShowListSubscribeCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which picks the binding class for this layout; passing
     * attachToRoot true also adds the inflated tree to root.
     */
    public static LiveShowListSubscribeCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveShowListSubscribeCellBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, me.bolo.android.client.R.layout.live_show_list_subscribe_cell, root, attachToRoot, bindingComponent);
    }
    public static LiveShowListSubscribeCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then hands the view to bind, which checks the layout tag before
     * constructing.
     */
    public static LiveShowListSubscribeCellBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.bolo.android.client.R.layout.live_show_list_subscribe_cell, null, false), bindingComponent);
    }
    public static LiveShowListSubscribeCellBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any other tag, including a null one, fails the equals check and throws RuntimeException, so
     * a view from a different layout is never bound here.
     */
    public static LiveShowListSubscribeCellBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/live_show_list_subscribe_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowListSubscribeCellBinding(bindingComponent, view);
    }
}
