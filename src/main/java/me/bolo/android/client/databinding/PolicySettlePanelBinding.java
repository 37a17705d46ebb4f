/*
 * Drives the settle bar under a cart group from three variables. An extra PolicyDisplay is shown
 * as one line of title and value. A buy quantity both labels and enables the settle button, and a
 * CartEventHandler receives the settle tap. Each setter sets the shared dirty bit and schedules
 * executeBindings, which rewrites all three views every time. bucketContent is exposed but never
 * filled here.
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
 * Binds the settle panel of a cart group: the postage lines (added into bucketContent), the total and the settle button with the quantity checked.
 */
public class PolicySettlePanelBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bucket_content, 1);
        sViewsWithIds.put(R.id.policy_extra_title, 2);
        sViewsWithIds.put(R.id.settle_cart, 3);
    }
    // views
    public final LinearLayout bucketContent;
    public final TextView policyExtraTitle;
    public final TextView settleCart;
    // variables
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicyExtra;
    /**
     * Defaults to 0, so the settle button stays disabled until setBuyQuantity gives a positive
     * count.
     */
    private int mBuyQuantity;
    private CartEventHandler mEventHandler;
    private long mDirtyFlags = -1L;

    public PolicySettlePanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 4: the root plus the three views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bucketContent = (LinearLayout) bindings[1];
        this.policyExtraTitle = (TextView) bindings[2];
        this.settleCart = (TextView) bindings[3];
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

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setPolicyExtra(me.bolo.android.client.model.postage.PolicyDisplay policyExtra) {
        this.mPolicyExtra = policyExtra;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.postage.PolicyDisplay getPolicyExtra() {
        return mPolicyExtra;
    }

    public void setBuyQuantity(int buyQuantity) {
        this.mBuyQuantity = buyQuantity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public int getBuyQuantity() {
        return mBuyQuantity;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Title and value are joined by one space, so title "Postage" and value "10" give "Postage
        // 10". When no extra is set, the text is set to null.
        policyExtraTitle.setText(mPolicyExtra != null ? mPolicyExtra.title + " " + mPolicyExtra.value : null);
        // The quantity is the format argument of cart_settle_format, so the resource decides how
        // the count appears.
        settleCart.setText(getRoot().getResources().getString(R.string.cart_settle_format, mBuyQuantity));
        // The button is enabled only for a positive count. 0 or any negative value disables it,
        // while 3 enables it.
        settleCart.setEnabled(mBuyQuantity > 0);
        // A null handler yields a null listener, which removes any earlier one.
        settleCart.setOnClickListener(click(mEventHandler, 0));
    }

    /**
     * Builds a listener that dispatches on what. Only 0 is handled, and it maps to onClickSettle;
     * any other value makes a listener that does nothing. A null handler gives no listener at all.
     */
    private static View.OnClickListener click(final CartEventHandler handler, final int what) {
        return handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0: handler.onClickSettle(v); break;
                }
            }
        };
    }

    public static PolicySettlePanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PolicySettlePanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PolicySettlePanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.policy_settle_panel, root, attachToRoot, bindingComponent);
    }
    public static PolicySettlePanelBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/policy_settle_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PolicySettlePanelBinding(bindingComponent, view);
    }
}
