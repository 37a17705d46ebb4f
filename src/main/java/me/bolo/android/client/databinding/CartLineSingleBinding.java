/*
 * Binds one cart line item and its event handler to the row's ten views by hand, in the shape of a
 * generated data binding. Each of the three setters stores its value, sets the single dirty bit
 * and requests a rebind. executeBindings then clears the flags and recomputes every visibility,
 * enabled state, text and click listener from the item, the handler and the batch-remove flag
 * together, so the setters may be called in any order. A row whose item is null keeps whatever it
 * showed before.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.cart.view.CartEventHandler;

/**
 * Binds one cart line: check box, name, SKU, price, quantity with plus and minus, delete, and the repurchase button of an inactive line.
 */
public class CartLineSingleBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * ids take 1 to 10 and the array has 11 slots.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.li_check, 1);
        sViewsWithIds.put(R.id.li_name, 2);
        sViewsWithIds.put(R.id.li_sku_label, 3);
        sViewsWithIds.put(R.id.li_price, 4);
        sViewsWithIds.put(R.id.li_status, 5);
        sViewsWithIds.put(R.id.sub_catalog, 6);
        sViewsWithIds.put(R.id.li_quantity, 7);
        sViewsWithIds.put(R.id.add_catalog, 8);
        sViewsWithIds.put(R.id.cart_operation, 9);
        sViewsWithIds.put(R.id.purchase, 10);
    }
    // views
    public final ImageView liCheck;
    public final TextView liName;
    public final TextView liSkuLabel;
    public final TextView liPrice;
    public final TextView liStatus;
    public final TextView subCatalog;
    public final TextView liQuantity;
    public final TextView addCatalog;
    public final TextView cartOperation;
    public final TextView purchase;
    // variables
    private me.bolo.android.client.model.cart.CartLineItem mCartLineItem;
    private CartEventHandler mEventHandler;
    private boolean mIsInBatchRemoveMode;
    /**
     * All bits are set at construction; invalidateAll narrows this to the one bit the class uses,
     * and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public CartLineSingleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.liCheck = (ImageView) bindings[1];
        this.liName = (TextView) bindings[2];
        this.liSkuLabel = (TextView) bindings[3];
        this.liPrice = (TextView) bindings[4];
        this.liStatus = (TextView) bindings[5];
        this.subCatalog = (TextView) bindings[6];
        this.liQuantity = (TextView) bindings[7];
        this.addCatalog = (TextView) bindings[8];
        this.cartOperation = (TextView) bindings[9];
        this.purchase = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any non-zero mDirtyFlags means a rebind is pending, which is exactly what hasPendingBindings
     * reports.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    /**
     * All three setters share one dirty bit, since executeBindings rebinds every view whichever of
     * them changed.
     */
    public void setCartLineItem(me.bolo.android.client.model.cart.CartLineItem cartLineItem) {
        this.mCartLineItem = cartLineItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.cart.CartLineItem getCartLineItem() {
        return mCartLineItem;
    }

    public void setEventHandler(CartEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CartEventHandler getEventHandler() {
        return mEventHandler;
    }

    public void setIsInBatchRemoveMode(boolean isInBatchRemoveMode) {
        this.mIsInBatchRemoveMode = isInBatchRemoveMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public boolean getIsInBatchRemoveMode() {
        return mIsInBatchRemoveMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before any view is touched, so a setter called during the pass
        // requests another rebind instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.cart.CartLineItem item = mCartLineItem;
        if (item == null) {
            return;
        }
        boolean active = item.active;
        // Inactive lines hide the box but keep its space, unless batch removal is on, where every
        // line can be checked; for example active false with batch mode true gives VISIBLE.
        liCheck.setVisibility(active || mIsInBatchRemoveMode ? View.VISIBLE : View.INVISIBLE);
        // The cart disables a tapped box until its change is handled and the row bound again.
        liCheck.setEnabled(true);
        liName.setText(item.catalog.name);
        liSkuLabel.setText(item.skuLabel);
        liPrice.setText(item.catalog.skuPrice.get());
        // Only inactive lines show the status label, and only active ones show their quantity.
        liStatus.setVisibility(active ? View.GONE : View.VISIBLE);
        liQuantity.setText(String.valueOf(item.buyQuantity.get()));
        liQuantity.setVisibility(active ? View.VISIBLE : View.GONE);
        // Plus and minus appear only on active lines outside batch removal; plus copies minus's
        // result so the two never differ.
        subCatalog.setVisibility(active && !mIsInBatchRemoveMode ? View.VISIBLE : View.GONE);
        addCatalog.setVisibility(subCatalog.getVisibility());
        // Boolean.TRUE.equals treats a null in the item's observable flags as false, so a missing
        // flag disables the button instead of throwing.
        subCatalog.setEnabled(Boolean.TRUE.equals(item.subEnabled.get()));
        addCatalog.setEnabled(Boolean.TRUE.equals(item.addEnabled.get()));
        // Delete is hidden during batch removal, where lines are removed through their check boxes
        // instead.
        cartOperation.setVisibility(mIsInBatchRemoveMode ? View.GONE : View.VISIBLE);
        purchase.setVisibility(Boolean.TRUE.equals(item.showPurchase.get()) ? View.VISIBLE : View.GONE);
        // A null handler yields null listeners, which removes any listener left from an earlier
        // bind, so taps do nothing until a handler is set.
        getRoot().setOnClickListener(click(mEventHandler, 0));
        liCheck.setOnClickListener(click(mEventHandler, 1));
        subCatalog.setOnClickListener(click(mEventHandler, 2));
        addCatalog.setOnClickListener(click(mEventHandler, 3));
        cartOperation.setOnClickListener(click(mEventHandler, 4));
        purchase.setOnClickListener(click(mEventHandler, 5));
    }

    /**
     * what picks the handler method: 0 row, 1 check box, 2 minus, 3 plus, 4 delete, 5 repurchase;
     * any other code gives a listener that does nothing. The handler is captured at bind time, so
     * a later setEventHandler takes effect only after the next rebind.
     */
    private static View.OnClickListener click(final CartEventHandler handler, final int what) {
        return handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0: handler.onClickItem(v); break;
                    case 1: handler.onClickCheck(v); break;
                    case 2: handler.onClickSub(v); break;
                    case 3: handler.onClickAdd(v); break;
                    case 4: handler.onClickDelete(v); break;
                    case 5: handler.onClickPurchase(v); break;
                }
            }
        };
    }

    public static CartLineSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CartLineSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CartLineSingleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cart_line_single, root, attachToRoot, bindingComponent);
    }
    public static CartLineSingleBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted, so a view from another layout fails
        // here with its tag in the message rather than with a cast error in mapBindings.
        if (!"layout/cart_line_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartLineSingleBinding(bindingComponent, view);
    }
}
