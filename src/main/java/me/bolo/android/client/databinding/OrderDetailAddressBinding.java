/*
 * Connects an order's address row to an Address and a PayEventHandler. Each typed setter stores
 * its value, sets the single dirty bit and schedules a rebind. executeBindings then clears the
 * bit, copies contact, mobile and the detail address into the three text views, and installs the
 * row's click listener. The binding comes either from inflating the layout through DataBindingUtil
 * or from bind on a view whose tag names this layout, and both paths end in the constructor.
 * Nothing is observed, so a later change inside the Address shows only after a setter or
 * invalidateAll runs.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.orders.view.PayEventHandler;

/**
 * Binds the address of an order (its snapshot): contact, mobile and the full address; a tap on
 * the row goes to the event handler's onClickAddressSnapshot.
 */
public class OrderDetailAddressBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the three text views take slots 1 to 3.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.desk_address_contact, 1);
        sViewsWithIds.put(R.id.desk_address_mobile, 2);
        sViewsWithIds.put(R.id.desk_address_detail, 3);
    }
    // views
    public final android.widget.TextView deskAddressContact;
    public final android.widget.TextView deskAddressMobile;
    public final android.widget.TextView deskAddressDetail;
    // variables
    private Address mModel;
    private PayEventHandler mEventHandler;
    /**
     * One bit tracks every variable. Starting at -1 leaves all bits set, so hasPendingBindings is
     * true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public OrderDetailAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 4 covers the root plus the three views mapped by id. The casts below rely on
        // the slots set in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.deskAddressContact = (android.widget.TextView) bindings[1];
        this.deskAddressMobile = (android.widget.TextView) bindings[2];
        this.deskAddressDetail = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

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

    /**
     * Always returns false, so no variable can be set through the generic id-based call; setModel
     * and setEventHandler are the only way in.
     */
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setModel(Address model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setEventHandler(PayEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bit is cleared under the lock before the fields are read, so a setter that runs
            // during the bind sets it again and gets another pass.
            mDirtyFlags = 0;
        }
        final PayEventHandler eventHandler = mEventHandler;
        // With a null model the three text views keep whatever text they had.
        if (mModel != null) {
            deskAddressContact.setText(mModel.contact);
            deskAddressMobile.setText(mModel.mobile);
            deskAddressDetail.setText(mModel.getDetailAddress());
        }
        // A new listener is made on each bind around the handler read above. A null handler sets a
        // null listener, so the row no longer forwards taps.
        getRoot().setOnClickListener(eventHandler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventHandler.onClickAddressSnapshot(v);
            }
        });
    }

    public static OrderDetailAddressBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailAddressBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OrderDetailAddressBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.order_detail_address, root, attachToRoot, bindingComponent);
    }
    public static OrderDetailAddressBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag sits on the layout's root when the layout is inflated. Any other view fails here
        // with a RuntimeException.
        if (!"layout/order_detail_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailAddressBinding(bindingComponent, view);
    }
}
