/*
 * Binds the merge_order2_layout view tree to a MergeOrderViewModel and colours three sort tabs
 * from its classTabPosition. The constructor maps the inflated views into fields and calls
 * invalidateAll. After that, setViewModel and the property-change callbacks set bits in the shared
 * mDirtyFlags, and executeBindings later consumes those bits and recolours the tabs. Position 0
 * turns orderByQuantity bolo_red, 1 turns orderByTime red and 2 turns orderByPrice red, while the
 * other tabs get bolo_black. The static inflate and bind methods create instances, and bind
 * rejects any root view whose tag does not match this layout.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

public class MergeOrder2LayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array built by mapBindings; views found this way carry no
     * binding expression and land in slots 4 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // views
    public final android.widget.LinearLayout filterParent;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView orderByFilter;
    public final android.widget.TextView orderByPrice;
    public final android.widget.TextView orderByQuantity;
    public final android.widget.TextView orderByTime;
    public final me.bolo.android.client.base.view.BoloPullToRefreshLayout pullToRefreshLayout;
    public final me.bolo.android.client.base.view.BackToTopView upToTop;
    // variables
    private me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel mViewModel;

    /**
     * Pending-change bits: 0x1 means the view model was set or notified with field id 0, 0x2 means
     * its property with field id 28 changed, and 0x4 means full invalidation. The initial -1 sets
     * every bit until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.filter_parent, 4);
        sViewsWithIds.put(R.id.order_by_filter, 5);
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 6);
        sViewsWithIds.put(R.id.up_to_top, 7);
    }

    public MergeOrder2LayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills 8 slots: slot 0 is the root, slots 1 to 3 are the tab views located by
        // tag, and slots 4 to 7 come from sViewsWithIds, so the casts below depend on exactly this
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.filterParent = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tags only served to locate the bound views, so they are cleared once each field
        // holds its view.
        this.rootLayout.setTag(null);
        this.orderByFilter = (android.widget.TextView) bindings[5];
        this.orderByPrice = (android.widget.TextView) bindings[3];
        this.orderByPrice.setTag(null);
        this.orderByQuantity = (android.widget.TextView) bindings[1];
        this.orderByQuantity.setTag(null);
        this.orderByTime = (android.widget.TextView) bindings[2];
        this.orderByTime.setTag(null);
        this.pullToRefreshLayout = (me.bolo.android.client.base.view.BoloPullToRefreshLayout) bindings[6];
        this.upToTop = (me.bolo.android.client.base.view.BackToTopView) bindings[7];
        setRootTag(root);
        // Schedules a first pass so the tab colours are set even if no view model is ever
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already passes the 0x7 check in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a flag set by another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 209 is handled, and it is routed to setViewModel; any other id
            // returns false and changes nothing.
            case 209 :
                setViewModel((me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel viewModel) {
        // Registers the model in observable slot 0, replacing any model registered before, so its
        // property changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(209);
        // notifyPropertyChanged informs listeners of this binding, and requestRebind schedules
        // executeBindings to apply the new model.
        super.requestRebind();
    }
    public me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel viewModel, int fieldId) {
        // Field id 0 stands for a change to the whole object and id 28 for the one tracked
        // property; returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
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
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelClassTabPositionColorRed = 0;
        int viewModelClassTabPosition = 0;
        boolean viewModelClassTabPosition2 = false;
        int viewModelClassTabPositionColorBoloBlack = 0;
        boolean viewModelClassTabPosition0 = false;
        boolean viewModelClassTabPosition1 = false;
        me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel viewModel = mViewModel;
        int viewModelClassTabPositionColorBoloBlack2 = 0;

        // Any of the three bits recomputes all three colours. With a null view model the position
        // stays 0, so orderByQuantity turns red.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.classTabPosition
                    viewModelClassTabPosition = viewModel.getClassTabPosition();
                }


                // read viewModel.classTabPosition == 0
                viewModelClassTabPosition0 = (viewModelClassTabPosition) == (0);
                // read viewModel.classTabPosition == 2
                viewModelClassTabPosition2 = (viewModelClassTabPosition) == (2);
                // read viewModel.classTabPosition == 1
                viewModelClassTabPosition1 = (viewModelClassTabPosition) == (1);
            // Bits 0x8 to 0x100 are written only to the local copy to record which side of each
            // comparison holds; mDirtyFlags is untouched.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelClassTabPosition0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelClassTabPosition2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelClassTabPosition1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.classTabPosition == 0 ? @color/bolo_red : @color/bolo_black
                viewModelClassTabPositionColorRed = ((viewModelClassTabPosition0) ? (getColorFromResource(this.orderByQuantity, R.color.bolo_red)) : (getColorFromResource(this.orderByQuantity, R.color.bolo_black)));
                // read viewModel.classTabPosition == 2 ? @color/bolo_red : @color/bolo_black
                viewModelClassTabPositionColorBoloBlack = ((viewModelClassTabPosition2) ? (getColorFromResource(this.orderByPrice, R.color.bolo_red)) : (getColorFromResource(this.orderByPrice, R.color.bolo_black)));
                // read viewModel.classTabPosition == 1 ? @color/bolo_red : @color/bolo_black
                viewModelClassTabPositionColorBoloBlack2 = ((viewModelClassTabPosition1) ? (getColorFromResource(this.orderByTime, R.color.bolo_red)) : (getColorFromResource(this.orderByTime, R.color.bolo_black)));
        }
        // Example: classTabPosition 1 gives red for orderByTime and black for orderByQuantity and
        // orderByPrice, while a value such as 3 leaves all three black.
        if ((dirtyFlags & 0x7L) != 0) {

                this.orderByPrice.setTextColor(viewModelClassTabPositionColorBoloBlack);
                this.orderByQuantity.setTextColor(viewModelClassTabPositionColorRed);
                this.orderByTime.setTextColor(viewModelClassTabPositionColorBoloBlack2);
        }
    }

    public static MergeOrder2LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MergeOrder2LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MergeOrder2LayoutBinding>inflate(inflater, me.bolo.android.client.R.layout.merge_order2_layout, root, attachToRoot, bindingComponent);
    }
    public static MergeOrder2LayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MergeOrder2LayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the same tag check as bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.merge_order2_layout, null, false), bindingComponent);
    }
    public static MergeOrder2LayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MergeOrder2LayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout, or one with no
        // tag, fails here with a RuntimeException that quotes the tag.
        if (!"layout/merge_order2_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MergeOrder2LayoutBinding(bindingComponent, view);
    }
}
