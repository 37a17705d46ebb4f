/*
 * Binds filter_all_layout to a name string and a FilterAllHandler. setName and setHandler store
 * their value, set their own dirty bit and request a rebind. executeBindings then writes the name
 * into showAllText and wires its click to the handler's onAllFilterClick. Neither variable is
 * observed, so changes made inside them reach the views only when a setter is called again. Bit
 * 0x1 tracks the name, 0x2 the handler and 0x4 a full rebind, all guarded by synchronizing on the
 * binding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.catalog.FilterAllHandler;

public class FilterAllLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Both views carry bound attributes, so neither needs an id lookup.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final FrameLayout rootLayout;
    public final TextView showAllText;
    // variables
    private FilterAllHandler mHandler;
    private String mName;
    private OnClickListenerImpl mOnClickListener;
    // all bits set until the first bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FilterAllLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed-object slots, so nothing here is registered for change notifications.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root FrameLayout and 1 the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showAllText = (TextView) bindings[1];
        this.showAllText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x6 and the 0x5 masks, so a full invalidation rewrites both
                // the listener and the text.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 106 :
                setName((String) variable);
                break;
            case 67 :
                setHandler((FilterAllHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass rewrites the text but not the click listener.
     */
    public void setName(String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    public String getName() {
        return mName;
    }
    /**
     * Sets only bit 0x2, so the next pass rewires the click listener and leaves the text alone.
     */
    public void setHandler(FilterAllHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public FilterAllHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any bits set by a concurrent setter for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        android.view.View.OnClickListener handlerAndroidViewViewOnClickListener = null;
        me.bolo.android.client.catalog.FilterAllHandler handler = mHandler;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null handler leaves the listener null, so this bind removes any earlier click
                // listener from the text.
                if (handler != null) {
                    // read handler::onAllFilterClick
                    handlerAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(handler));
                }
        }
        // For example, after setHandler alone the flags are 0x2. 0x2 & 0x6 is nonzero and 0x2 &
        // 0x5 is zero, so only the listener is set.
        if ((dirtyFlags & 0x6L) != 0) {

            this.showAllText.setOnClickListener(handlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.showAllText, name);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to; it is reassigned on each bind that has a
         * non-null handler.
         */
        private FilterAllHandler value;
        public OnClickListenerImpl setValue(FilterAllHandler value) {
            this.value = value;
            // Returns null for a null handler, so the result can remove the view's listener
            // directly.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // VdsAgent.onClick sees the click before onAllFilterClick runs with the clicked view.
            VdsAgent.onClick(this, view);
            this.value.onAllFilterClick(view); 
        }
    }
    public static FilterAllLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FilterAllLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
    DataBindingComponent bindingComponent) {
        return (FilterAllLayoutBinding)DataBindingUtil.<FilterAllLayoutBinding>inflate(inflater, me.bolo.android.client.R.layout.filter_all_layout, root, attachToRoot, bindingComponent);
    }
    public static FilterAllLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FilterAllLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout unattached, then validates it in bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.filter_all_layout, null, false), bindingComponent);
    }
    public static FilterAllLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FilterAllLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for filter_all_layout is accepted; anything else, including a null
        // tag, throws RuntimeException.
        if (!"layout/filter_all_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilterAllLayoutBinding(bindingComponent, view);
    }
}
