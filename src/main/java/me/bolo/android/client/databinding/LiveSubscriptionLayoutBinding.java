/*
 * Shows or hides the appointment panel, which is the root of the live subscription layout,
 * according to a LiveRoomViewModel's inTrailer state. setViewModel registers the model in
 * observable slot 0 and marks bit 0x1. Later notifications from the model arrive in onFieldChange,
 * which marks 0x1 or 0x2, and invalidateAll marks 0x4. Each marking schedules a rebind, and
 * executeBindings takes and clears the flags under the lock, then recomputes the panel's
 * visibility when any of the three bits is set.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.liveroom.vm.LiveRoomViewModel;

public class LiveSubscriptionLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view other than the root is looked up by id, so mapBindings needs only the root slot.
        sViewsWithIds = null;
    }
    private LiveRoomViewModel mViewModel;
    /**
     * Bit 0x1 is a model swap or a field-0 notification, 0x2 a notification for property id 66,
     * and 0x4 a full invalidation. The initial all-ones value is overwritten by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.RelativeLayout rlAppointmentPanel;

    public LiveSubscriptionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument 1 reserves one observable slot, which setViewModel fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rlAppointmentPanel = (android.widget.RelativeLayout) bindings[0];
        this.rlAppointmentPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 170 is accepted, and the cast throws ClassCastException for a value that is not a
     * LiveRoomViewModel. A null value passes the cast and leaves the binding with no model.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
        
                case 170 :
                    setViewModel((LiveRoomViewModel) variable);
                    variableSet= true;
                    break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(LiveRoomViewModel ViewModel) {
        // Registering before storing moves the listener from any previous model to this one, so
        // only this model's notifications reach onFieldChange afterwards.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under this binding's own id 170, then schedules the rebind that
        // will act on bit 0x1.
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    public LiveRoomViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LiveRoomViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field ids 0 and 66 both mark the panel for refresh, and returning true lets the base class
     * schedule a rebind. Any other id returns false and leaves the view unchanged.
     */
    private boolean onChangeViewModel(LiveRoomViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 66: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelInTrailer = false;
        int viewModelInTrailerViewVISIBLEViewGONE = 0;
        LiveRoomViewModel viewModel = mViewModel;

        // Mask 0x7 covers all three source bits, so a model swap, a property 66 change or
        // invalidateAll each lead to a recompute.
        if ((dirtyFlags & 0x7L) != 0) {


                // With no model, inTrailer stays false and the panel ends up GONE; for example,
                // setViewModel(null) hides it.
                if (viewModel != null) {
                    // read viewModel.inTrailer
                    viewModelInTrailer = viewModel.isInTrailer();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelInTrailer) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.inTrailer ? View.VISIBLE : View.GONE
                viewModelInTrailerViewVISIBLEViewGONE = ((viewModelInTrailer) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a model whose isInTrailer() returns true gives View.VISIBLE, while false
            // gives View.GONE, which also removes the panel from layout.
            this.rlAppointmentPanel.setVisibility(viewModelInTrailerViewVISIBLEViewGONE);
        }
    }

    public static LiveSubscriptionLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveSubscriptionLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveSubscriptionLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, me.bolo.android.client.R.layout.live_subscription_layout, root, attachToRoot, bindingComponent);
    }
    public static LiveSubscriptionLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveSubscriptionLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.bolo.android.client.R.layout.live_subscription_layout, null, false), bindingComponent);
    }
    public static LiveSubscriptionLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveSubscriptionLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/live_subscription_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveSubscriptionLayoutBinding(bindingComponent, view);
    }
}
