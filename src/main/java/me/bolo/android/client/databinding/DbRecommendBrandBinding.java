/*
 * Binds the db_recommend_brand layout to a CatalogDetailsViewModel. It shows or hides the whole
 * section and routes header clicks to the event handler's onClickLookBrand. The static inflate and
 * bind methods build the binding from a view tagged for the layout. setViewModel and change
 * notifications from the view model set bits in mDirtyFlags under the binding's lock and request a
 * rebind. executeBindings then clears the bits, reads showRecommendBrand() and getEventHandler(),
 * and applies the results to the header and the root. Bit 0x1 stands for a view-model change and
 * 0x2 for a full rebind.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;

public class DbRecommendBrandBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The label and the RecyclerView have no bound expression, so mapBindings finds them by id
        // and puts them in slots 2 and 3.
        viewsWithIds.put(R.id.catalog_brand_label, 2);
        viewsWithIds.put(R.id.rv_recommend_brand, 3);
    }
    // views
    public final RelativeLayout brandHeader;
    public final TextView catalogBrandLabel;
    private final LinearLayout rootLayout;
    public final RecyclerView rvRecommendBrand;
    // variables
    private CatalogDetailsViewModel mViewModel;
    private me.bolo.android.client.databinding.DbRecommendBrandBinding.OnClickListenerImpl mOnClickListener;
    // all bits set until the first bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DbRecommendBrandBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-object slot, which setViewModel fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        // Slot 0 is the root LinearLayout and slot 1 the header; these are the two views with
        // bound attributes, so their locating tags are cleared.
        this.brandHeader = (RelativeLayout) bindings[1];
        this.brandHeader.setTag(null);
        this.catalogBrandLabel = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvRecommendBrand = (RecyclerView) bindings[3];
        setRootTag(root);
        // Forces a first bind so the section starts shown or hidden according to the current view
        // model rather than the layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x2 is enough, because executeBindings only tests the
                // 0x3 mask.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only id 215. Any other id returns false, so the caller can tell the variable
        // does not belong to this layout.
        boolean variableSet = true;
        switch (variableId) {
            case 215 :
                setViewModel((CatalogDetailsViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // Switches observation to the new view model, so its later notifications arrive at
        // onFieldChange as local field 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(215);
        super.requestRebind();
    }

    public CatalogDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CatalogDetailsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1. Notifications for other ids return false and leave the
            // views unchanged.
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
        // Snapshot and clear under the lock; bits set while the views are being updated remain for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel viewModel = mViewModel;
        boolean viewModelshowRecommendBrand = false;
        android.view.View.OnClickListener viewModelEventHandlerAndroidViewViewOnClickListener = null;
        me.bolo.android.client.catalog.CatalogEventHandler viewModelEventHandler = null;
        int viewModelshowRecommendBrandViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, showRecommendBrand stays false and the handler stays
                // null. The section is then GONE and the header has no click listener.
                if (viewModel != null) {
                    // read viewModel.eventHandler
                    viewModelEventHandler = viewModel.getEventHandler();
                    // read viewModel.showRecommendBrand()
                    viewModelshowRecommendBrand = viewModel.showRecommendBrand();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelshowRecommendBrand) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.showRecommendBrand() ? View.VISIBLE : View.GONE
                viewModelshowRecommendBrandViewGONEViewVISIBLE = ((viewModelshowRecommendBrand) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            // The cached listener is reused; setValue points it at the current handler.
            if (viewModelEventHandler != null) {
                // read viewModel.eventHandler == null ? null : viewModel.eventHandler::onClickLookBrand
                viewModelEventHandlerAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(viewModelEventHandler));
            }
        }
        // Either bit 0x1 or bit 0x2 rewrites both the header listener and the root visibility. For
        // example, setViewModel sets 0x1, and 0x1 & 0x3 = 1, so both are applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.brandHeader.setOnClickListener(viewModelEventHandlerAndroidViewViewOnClickListener);
            // showRecommendBrand() true gives View.VISIBLE; false gives View.GONE, so the section
            // takes no space.
            this.rootLayout.setVisibility(viewModelshowRecommendBrandViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The current click target, set by setValue.
         */
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            // A null handler returns null, so setOnClickListener receives null and the header is
            // left without a listener.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // VdsAgent.onClick receives the click first; onClickLookBrand then handles it with the
            // clicked view.
            VdsAgent.onClick(this, view);
            this.value.onClickLookBrand(view); 
        }
    }
    public static DbRecommendBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DbRecommendBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
    DataBindingComponent bindingComponent) {
        return (DbRecommendBrandBinding)DataBindingUtil.<DbRecommendBrandBinding>inflate(inflater, me.bolo.android.client.R.layout.db_recommend_brand, root, attachToRoot, bindingComponent);
    }
    public static DbRecommendBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DbRecommendBrandBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root is unattached; bind still checks its tag.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.db_recommend_brand, null, false), bindingComponent);
    }
    public static DbRecommendBrandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DbRecommendBrandBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker, including one with a null tag, is
        // rejected with a RuntimeException.
        if (!"layout/db_recommend_brand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DbRecommendBrandBinding(bindingComponent, view);
    }
}
