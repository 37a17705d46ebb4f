/*
 * Binds the search catalog filter bar, a row of four sort labels, to a CatalogFilterHandler and a
 * SearchModelManager. Setters store a variable, set a bit in mDirtyFlags and request a rebind, and
 * executeBindings later reads and clears those bits and updates only the views whose inputs
 * changed. The handler becomes the click listener of orderByNation. The model manager's tab
 * position picks which of orderByTime, orderByPrice and orderByQuantity is drawn in red. The model
 * manager is observed, so its property changes reach onFieldChange and schedule a recolor without
 * another setter call.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.model.serach.SearchModelManager;
import me.bolo.android.client.search.CatalogFilterHandler;

public class SearchCatalogFilterLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView orderByNation;
    public final android.widget.TextView orderByPrice;
    public final android.widget.TextView orderByQuantity;
    public final android.widget.TextView orderByTime;
    private CatalogFilterHandler mHandler;
    private SearchModelManager mModelManager;
    /**
     * Created on the first rebind with a non-null handler and reused afterwards, so later rebinds
     * only swap the handler it forwards to.
     */
    private OnClickListenerImpl mFilterClickListener;

    public SearchCatalogFilterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observable slot; setModelManager registers the model
        // manager in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderByNation = (android.widget.TextView) bindings[4];
        this.orderByNation.setTag(null);
        this.orderByPrice = (android.widget.TextView) bindings[2];
        // The tags "0", "1" and "2" on time, price and quantity match the tab positions that
        // executeBindings compares to color these labels.
        this.orderByPrice.setTag("1");
        this.orderByQuantity = (android.widget.TextView) bindings[3];
        this.orderByQuantity.setTag("2");
        this.orderByTime = (android.widget.TextView) bindings[1];
        this.orderByTime.setTag("0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside both masks 0xa and 0xd tested in executeBindings, so a full
                // invalidation refreshes the listener and all three colors.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter, field change or invalidation has set a bit that
            // executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 66 routes to setHandler and id 102 to setModelManager; any other id returns false, so
        // the caller can tell the variable was not applied here.
        switch(variableId) {
            case 66 :
                setHandler((CatalogFilterHandler) variable);
                break;
            case 102 :
                setModelManager((SearchModelManager) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(CatalogFilterHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 belongs to the handler and is tested only through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public CatalogFilterHandler getHandler() {
        return mHandler;
    }
    public void setModelManager(SearchModelManager ModelManager) {
        // Registering before storing moves observation to the new manager, so changes on a
        // replaced manager no longer reach onFieldChange.
        updateRegistration(0, ModelManager);
        this.mModelManager = ModelManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public SearchModelManager getModelManager() {
        return mModelManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model manager, is observed; any other slot reports no change and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelManager((SearchModelManager) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelManager(SearchModelManager modelManager, int fieldId) {
        // Field id 0 sets the same bit as reassigning the manager (0x1), and id 153 sets 0x4; both
        // lie in mask 0xd, so either recolors the labels. Any other id returns false and triggers
        // no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 153: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelManagerSearchCatalogTabPositionInteger2InlineBooleanObject1 = false;
        boolean modelManagerSearchCatalogTabPositionInteger1InlineBooleanObject1 = false;
        boolean modelManagerSearchCatalogTabPositionInteger0InlineBooleanObject0 = false;
        View.OnClickListener handlerOnFilterClickAndroidViewViewOnClickListenerNull = null;
        CatalogFilterHandler handler = mHandler;
        int orderByQuantityTextColor = 0;
        int orderByPriceTextColor = 0;
        int orderByTimeTextColor = 0;
        int modelManagerSearchCatalogTabPosition = 0;
        SearchModelManager modelManager = mModelManager;

        if ((dirtyFlags & 0xaL) != 0) {

                // With a null handler the local listener stays null, so orderByNation is later
                // given a null listener and stops handling clicks.
                if (handler != null) {
                    // read handler::onFilterClick((android.view.View) null)
                    if (mFilterClickListener == null) {
                        mFilterClickListener = new OnClickListenerImpl();
                    }
                    handlerOnFilterClickAndroidViewViewOnClickListenerNull = mFilterClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // With a null manager the position stays 0, so orderByTime is shown in red and the
                // other two in black.
                if (modelManager != null) {
                    // read modelManager.searchCatalogTabPosition
                    modelManagerSearchCatalogTabPosition = modelManager.getSearchCatalogTabPosition();
                }


                // read (modelManager.searchCatalogTabPosition) == (2)
                modelManagerSearchCatalogTabPositionInteger2InlineBooleanObject1 = (modelManagerSearchCatalogTabPosition) == (2);
                // read (modelManager.searchCatalogTabPosition) == (1)
                modelManagerSearchCatalogTabPositionInteger1InlineBooleanObject1 = (modelManagerSearchCatalogTabPosition) == (1);
                // read (modelManager.searchCatalogTabPosition) == (0)
                modelManagerSearchCatalogTabPositionInteger0InlineBooleanObject0 = (modelManagerSearchCatalogTabPosition) == (0);
            if((dirtyFlags & 0xdL) != 0) {
                if(modelManagerSearchCatalogTabPositionInteger2InlineBooleanObject1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(modelManagerSearchCatalogTabPositionInteger1InlineBooleanObject1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(modelManagerSearchCatalogTabPositionInteger0InlineBooleanObject0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // the selected tab is shown in red, the others in black
                orderByQuantityTextColor = ((modelManagerSearchCatalogTabPositionInteger2InlineBooleanObject1) ? (getColorFromResource(orderByQuantity, R.color.bolo_red)) : (getColorFromResource(orderByQuantity, R.color.bolo_black)));
                orderByPriceTextColor = ((modelManagerSearchCatalogTabPositionInteger1InlineBooleanObject1) ? (getColorFromResource(orderByPrice, R.color.bolo_red)) : (getColorFromResource(orderByPrice, R.color.bolo_black)));
                orderByTimeTextColor = ((modelManagerSearchCatalogTabPositionInteger0InlineBooleanObject0) ? (getColorFromResource(orderByTime, R.color.bolo_red)) : (getColorFromResource(orderByTime, R.color.bolo_black)));
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // orderByNation is the only label given a click listener here; the other three
                // only get colors.
                this.orderByNation.setOnClickListener(handlerOnFilterClickAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                this.orderByPrice.setTextColor(orderByPriceTextColor);
                this.orderByQuantity.setTextColor(orderByQuantityTextColor);
                this.orderByTime.setTextColor(orderByTimeTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private CatalogFilterHandler value;
        /**
         * Returns null for a null handler so the view ends up with no listener rather than one
         * that would call through null.
         */
        public OnClickListenerImpl setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to VdsAgent before passing the same view on to the handler's
            // onFilterClick.
            VdsAgent.onClick(this, view);
            value.onFilterClick(view);
        }
    }
    /**
     * The constructor's call to invalidateAll replaces this all-ones value with 0x8 before the
     * first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static SearchCatalogFilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SearchCatalogFilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SearchCatalogFilterLayoutBinding>inflate(inflater, R.layout.search_catalog_filter_layout, root, attachToRoot, bindingComponent);
    }
    public static SearchCatalogFilterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SearchCatalogFilterLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.search_catalog_filter_layout, null, false), bindingComponent);
    }
    public static SearchCatalogFilterLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SearchCatalogFilterLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/search_catalog_filter_layout_0"; any other view,
        // including one with no tag, throws instead of being bound as this layout.
        if (!"layout/search_catalog_filter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchCatalogFilterLayoutBinding(bindingComponent, view);
    }
}
