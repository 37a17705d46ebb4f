/*
 * Binds a header row to one OrderPostagePolicies object, filling a title TextView and a label
 * TextView. Setting the postage, directly or through setVariable, stores it, sets dirty bit 0x1
 * and requests a rebind. The framework later runs executeBindings, which takes and clears the
 * dirty bits under the lock, copies title and label into the views, and hides the label view when
 * the label is empty. The constructor maps the views from the inflated root and calls
 * invalidateAll, so one bind pass runs even if no postage is ever set.
 */
package me.bolo.android.client.databinding;

import me.bolo.android.client.model.postage.OrderPostagePolicies;

public class CellOrderConfirmBlockHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;
    public final android.widget.TextView tvTitle;
    // variables
    private OrderPostagePolicies mPostage;

    /**
     * Bit 0x1 means the postage was replaced and bit 0x2 means a full invalidate;
     * hasPendingBindings reports true until executeBindings resets this to zero.
     */
    private long mDirtyFlags = -1;
    public CellOrderConfirmBlockHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 3 slots from the tagged views under root: slot 0 is the root, slot 1
        // the title and slot 2 the label view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once a view is mapped into its slot, the tag used to find it is no longer needed, so it
        // is cleared.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops a pending 0x1; that is harmless
                // because 0x2 alone passes the 0x3 mask in executeBindings and refreshes every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    private void log(String logTag, long bitField) {
        android.util.Log.d("BINDER", logTag + ":" + Long.toHexString(bitField));
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 42 is accepted, and the value must be an OrderPostagePolicies or the cast
            // throws; any other id leaves the binding unchanged and returns false.
            case 42 :
                setPostage((OrderPostagePolicies) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed: the next pass then clears both texts and hides the label view. The postage
     * is not registered as observable, so edits made inside it later are not picked up until it is
     * set again or invalidateAll runs.
     */
    public void setPostage(OrderPostagePolicies Postage) {
        this.mPostage = Postage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public OrderPostagePolicies getPostage() {
        return mPostage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered by this binding, so no field change can ever mark it dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a setter that runs during the
        // pass sets its bit on the fresh value and schedules another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postageTitle = null;
        java.lang.String postagePostageLabel = null;
        int postagePostageLabelIsEmptyViewGoneViewVISIBLE = 0;

        OrderPostagePolicies postage = mPostage;

        // The 0x3 mask matches both a new postage and invalidateAll; for example, right after
        // construction the flags are 0x2, so 0x2 & 0x3 is non-zero and the views are bound even
        // with no postage.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null postage both strings stay null, and TextUtils.isEmpty(null) is true,
                // so the label view is set to GONE and both texts are cleared.
                if (postage != null) {
                    // read postage.title
                    postageTitle = postage.title;
                    // read postage.label
                    postagePostageLabel = postage.label;
                }
                // read TextUtils.isEmpty(postage.label) ? View.GONE : View.VISIBLE
                postagePostageLabelIsEmptyViewGoneViewVISIBLE = android.text.TextUtils.isEmpty(postagePostageLabel) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setVisibility(postagePostageLabelIsEmptyViewGoneViewVISIBLE);
            this.mboundView2.setText(postagePostageLabel);
            this.tvTitle.setText(postageTitle);
        }
    }
    /**
     * DataBindingUtil inflates the layout into the given parent and returns the binding it creates
     * for that layout.
     */
    public static CellOrderConfirmBlockHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<CellOrderConfirmBlockHeaderBinding>inflate(inflater, me.bolo.android.client.R.layout.cell_order_confirm_block_header, root, attachToRoot);
    }
    public static CellOrderConfirmBlockHeaderBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and binds with the default DataBindingComponent.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.cell_order_confirm_block_header, null, false), android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CellOrderConfirmBlockHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/cell_order_confirm_block_header_0; any other tag,
        // including null, throws RuntimeException before a binding is built.
        if (!"layout/cell_order_confirm_block_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellOrderConfirmBlockHeaderBinding(bindingComponent, view);
    }
}
