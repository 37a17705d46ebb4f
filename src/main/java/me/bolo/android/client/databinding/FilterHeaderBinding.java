/*
 * Binds a filter header of four text views to a CommonFilterManager and a CatalogFilterHandler.
 * Setters record what changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and refreshes only the affected views. The manager's
 * classTabPosition decides which of the three order-by labels is drawn red. The handler supplies
 * the click callbacks, wrapped in cached listener objects. Because the manager is registered as an
 * observed field, a property-change notification from it also marks the colours dirty.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.search.CatalogFilterHandler;

public class FilterHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the manager changed, 0x2 the handler, and 0x4 a full invalidation; -1L only
     * lasts until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Listener wrappers are created once, on first need, and then repointed at each new handler
     * through setValue, so rebinding does not allocate new listeners.
     */
    private OnClickListenerImpl2 mHandlerOnOrderByPriceClickListener;
    private OnClickListenerImpl1 mHandlerOnOrderByTimeClickListener;
    private OnClickListenerImpl3 mHandlerOnOrderByQualityClickListener;
    private OnClickListenerImpl mHandlerOnFilterClickListener;
    private CommonFilterManager mManager;
    private CatalogFilterHandler mHandler;
    public final LinearLayout filterParent;
    public final TextView orderByFilter;
    public final TextView orderByPrice;
    public final TextView orderByQuantity;
    public final TextView orderByTime;

    public FilterHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, slot 0, which setManager registers.
        super(bindingComponent, root, 1);
        // mapBindings collects the 5 views of the layout by index: 0 is the parent, 1 quantity, 2
        // time, 3 price and 4 filter, which the casts below rely on.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.filterParent = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout left on each bound view so it is not taken for a binding
        // marker later.
        this.filterParent.setTag(null);
        this.orderByFilter = (android.widget.TextView) bindings[4];
        this.orderByFilter.setTag(null);
        this.orderByPrice = (android.widget.TextView) bindings[3];
        this.orderByPrice.setTag(null);
        this.orderByQuantity = (android.widget.TextView) bindings[1];
        this.orderByQuantity.setTag(null);
        this.orderByTime = (android.widget.TextView) bindings[2];
        this.orderByTime.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill in colours and listeners even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still passes both the 0x5 colour mask and the 0x6 listener
                // mask, so everything is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 97 goes to setManager and id 66 to setHandler; a wrong object type for a matched id
        // throws ClassCastException, and an unknown id returns false.
        switch (variableId) {
            case 97 :
                setManager((CommonFilterManager) variable);
                break;
            case 66 :
                setHandler((CatalogFilterHandler) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setManager(CommonFilterManager Manager) {
        // Registering slot 0 makes later property changes on the manager arrive in onFieldChange;
        // passing null drops the previous registration.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        // The rebind is only requested here, so several setters called in a row are merged into
        // one executeBindings pass.
        super.requestRebind();
    }
    public CommonFilterManager getManager() {
        return mManager;
    }
    public void setHandler(CatalogFilterHandler Handler) {
        // The handler is not observed, so changes inside the handler object never trigger a
        // rebind; only calling setHandler again does.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public CatalogFilterHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the manager, is observed; every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeManager((CommonFilterManager) object, fieldId);
        }
        return false;
    }
    private boolean onChangeManager(CommonFilterManager Manager, int fieldId) {
        // Only field id 0 marks the colours dirty; any other field id returns false and does not
        // rebind.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a setter running during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean managerClassTabPositionIsOne = false;
        boolean managerClassTabPositionIsTwo = false;
        boolean managerClassTabPositionIsZero = false;
        int orderByPriceTextColor = 0;
        int orderByTimeTextColor = 0;
        int orderByQuantityTextColor = 0;
        OnClickListenerImpl handlerOnFilterClickListener = null;
        OnClickListenerImpl2 handlerOnOrderByPriceClickListener = null;
        OnClickListenerImpl3 handlerOnOrderByQualityClickListener = null;
        OnClickListenerImpl1 handlerOnOrderByTimeClickListener = null;
        CommonFilterManager manager = mManager;
        // Stays 0 when manager is null, so a missing manager highlights the quantity label, as if
        // tab 0 were selected.
        int managerClassTabPosition = 0;
        CatalogFilterHandler handler = mHandler;

        // Mask 0x5 covers a manager change or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {



                if (manager != null) {
                    // read manager.classTabPosition
                    managerClassTabPosition = manager.getClassTabPosition();
                }


                // read manager.classTabPosition == 1
                managerClassTabPositionIsOne = (managerClassTabPosition) == (1);
                // read manager.classTabPosition == 2
                managerClassTabPositionIsTwo = (managerClassTabPosition) == (2);
                // read manager.classTabPosition == 0
                managerClassTabPositionIsZero = (managerClassTabPosition) == (0);
            if ((dirtyFlags & 0x5L) != 0) {
                if (managerClassTabPositionIsOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (managerClassTabPositionIsTwo) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (managerClassTabPositionIsZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Exactly one label turns red per position: 1 gives time red, 2 gives price red, 0
            // gives quantity red, and any other value, such as 3, leaves all three black.
            if (managerClassTabPositionIsOne) {
                orderByTimeTextColor = getColorFromResource(orderByTime, R.color.bolo_red);
            }
            else {
                orderByTimeTextColor = getColorFromResource(orderByTime, R.color.bolo_black);
            }
            if (managerClassTabPositionIsTwo) {
                orderByPriceTextColor = getColorFromResource(orderByPrice, R.color.bolo_red);
            }
            else {
                orderByPriceTextColor = getColorFromResource(orderByPrice, R.color.bolo_black);
            }
            if (managerClassTabPositionIsZero) {
                orderByQuantityTextColor = getColorFromResource(orderByQuantity, R.color.bolo_red);
            }
            else {
                orderByQuantityTextColor = getColorFromResource(orderByQuantity, R.color.bolo_black);
            }
        }

        // Mask 0x6 covers a handler change or a full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {


                    // With a null handler all four listener locals stay null, so the
                    // setOnClickListener calls below remove any earlier listeners.
                    if (handler != null) {
                        // read handler::onFilterClick
                        if (mHandlerOnFilterClickListener == null) {
                            mHandlerOnFilterClickListener = new OnClickListenerImpl();
                        }
                        handlerOnFilterClickListener = mHandlerOnFilterClickListener.setValue(handler);
                        // read handler::onClickOrderByTime
                        if (mHandlerOnOrderByTimeClickListener == null) {
                            mHandlerOnOrderByTimeClickListener = new OnClickListenerImpl1();
                        }
                        handlerOnOrderByTimeClickListener = mHandlerOnOrderByTimeClickListener.setValue(handler);
                        // read handler::onClickOrderByPrice
                        if (mHandlerOnOrderByPriceClickListener == null) {
                            mHandlerOnOrderByPriceClickListener = new OnClickListenerImpl2();
                        }
                        handlerOnOrderByPriceClickListener = mHandlerOnOrderByPriceClickListener.setValue(handler);
                        // read handler::onClickOrderByQuality
                        if (mHandlerOnOrderByQualityClickListener == null) {
                            mHandlerOnOrderByQualityClickListener = new OnClickListenerImpl3();
                        }
                        handlerOnOrderByQualityClickListener = mHandlerOnOrderByQualityClickListener.setValue(handler);
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.orderByFilter.setOnClickListener(handlerOnFilterClickListener);
            this.orderByPrice.setOnClickListener(handlerOnOrderByPriceClickListener);
            // The quantity view receives the listener that calls onClickOrderByQuality.
            this.orderByQuantity.setOnClickListener(handlerOnOrderByQualityClickListener);
            this.orderByTime.setOnClickListener(handlerOnOrderByTimeClickListener);
        }
        // Colours are written only when the manager bits were dirty, and otherwise the views keep
        // their last colours.
        if ((dirtyFlags & 0x5L) != 0) {

            this.orderByPrice.setTextColor(orderByPriceTextColor);
            this.orderByQuantity.setTextColor(orderByQuantityTextColor);
            this.orderByTime.setTextColor(orderByTimeTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        /**
         * Returning null for a null handler lets the caller clear the view's listener while
         * keeping this cached wrapper for reuse.
         */
        public OnClickListenerImpl1 setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // VdsAgent is called first with the listener and view, and then the click is passed to
            // the handler.
            VdsAgent.onClick(this, view);
            this.value.onClickOrderByTime(view);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onFilterClick(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl2 setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickOrderByPrice(view);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl3 setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.value.onClickOrderByQuality(view);
        }
    }
    public static FilterHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches to root when requested and returns this
        // binding for the layout.
        return android.databinding.DataBindingUtil.<FilterHeaderBinding>inflate(inflater, R.layout.filter_header, root, attachToRoot, bindingComponent);
    }
    public static FilterHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.filter_header, null, false), bindingComponent);
    }
    public static FilterHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the layout's binding tag; a view from any other layout, or with
        // no tag, throws a RuntimeException.
        if (!"layout/filter_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilterHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): manager
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
