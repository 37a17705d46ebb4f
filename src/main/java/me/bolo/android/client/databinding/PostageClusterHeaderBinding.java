/*
 * Draws the head of one cart group from a PolicyBlock, a head and a foot PolicyDisplay, an
 * all-checked flag and a CartEventHandler. Every setter stores its value, sets the one shared
 * dirty bit and schedules a rebind. executeBindings then sets the check box image and visibility,
 * the head and foot text, and the foot's visibility from the current fields, so the setters can be
 * called in any order. Nothing here is observed, so changes inside the block or the displays
 * appear only after a setter or invalidateAll runs. One example is the block's showFoot flag.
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
 * Binds the head of a cart group: its check box, its postage rule head and foot.
 */
public class PostageClusterHeaderBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.group_check, 1);
        sViewsWithIds.put(R.id.policy_head_title, 2);
        sViewsWithIds.put(R.id.policy_foot_title, 3);
    }
    // views
    public final ImageView groupCheck;
    public final TextView policyHeadTitle;
    public final TextView policyFootTitle;
    // variables
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicyHead;
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicyFoot;
    private me.bolo.android.client.model.postage.PolicyBlock mPolicyBlock;
    private String mQuoteLogo;
    /**
     * Defaults to false, so the unchecked image shows until setCheckedAll(true) is called.
     */
    private boolean mCheckedAll;
    private CartEventHandler mEventHandler;
    private long mDirtyFlags = -1L;

    public PostageClusterHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.groupCheck = (ImageView) bindings[1];
        this.policyHeadTitle = (TextView) bindings[2];
        this.policyFootTitle = (TextView) bindings[3];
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

    public void setPolicyHead(me.bolo.android.client.model.postage.PolicyDisplay policyHead) {
        this.mPolicyHead = policyHead;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.postage.PolicyDisplay getPolicyHead() {
        return mPolicyHead;
    }

    public void setPolicyFoot(me.bolo.android.client.model.postage.PolicyDisplay policyFoot) {
        this.mPolicyFoot = policyFoot;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.postage.PolicyDisplay getPolicyFoot() {
        return mPolicyFoot;
    }

    public void setPolicyBlock(me.bolo.android.client.model.postage.PolicyBlock policyBlock) {
        this.mPolicyBlock = policyBlock;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.postage.PolicyBlock getPolicyBlock() {
        return mPolicyBlock;
    }

    public void setQuoteLogo(String quoteLogo) {
        this.mQuoteLogo = quoteLogo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public String getQuoteLogo() {
        return mQuoteLogo;
    }

    public void setCheckedAll(boolean checkedAll) {
        this.mCheckedAll = checkedAll;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public boolean getCheckedAll() {
        return mCheckedAll;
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
        // The image is the only sign of the state: true shows checkbox_on and false shows
        // checkbox_normal.
        groupCheck.setImageResource(mCheckedAll ? R.drawable.checkbox_on : R.drawable.checkbox_normal);
        // The box is shown only when a block is set and its type is not 0. With no block, or with
        // type 0, the box is GONE and takes no space.
        groupCheck.setVisibility(mPolicyBlock != null && mPolicyBlock.type != 0 ? View.VISIBLE : View.GONE);
        // Taps go to onClickCheckGroup through click with what set to 0. A null handler leaves no
        // listener.
        groupCheck.setOnClickListener(click(mEventHandler, 0));
        // The head reads title, then a space, then the label, with a missing label taken as empty.
        // Title "A" with label "B" gives "A B", and a null label gives "A " with the space kept.
        // When no head display is set, the text is cleared.
        policyHeadTitle.setText(mPolicyHead != null ? mPolicyHead.title + " " + (mPolicyHead.label == null ? "" : mPolicyHead.label) : null);
        // The foot text is set even while the foot is hidden, so it is already current when
        // showFoot turns on.
        policyFootTitle.setText(mPolicyFoot != null ? mPolicyFoot.title : null);
        // The foot is visible only when a block is set and its showFoot flag is true at bind time.
        policyFootTitle.setVisibility(mPolicyBlock != null && mPolicyBlock.showFoot.get() ? View.VISIBLE : View.GONE);
    }

    /**
     * The what value selects which handler method a tap calls. Only 0, for onClickCheckGroup, is
     * handled, so any other value gives a listener that does nothing.
     */
    private static View.OnClickListener click(final CartEventHandler handler, final int what) {
        return handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0: handler.onClickCheckGroup(v); break;
                }
            }
        };
    }

    public static PostageClusterHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PostageClusterHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PostageClusterHeaderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.postage_cluster_header, root, attachToRoot, bindingComponent);
    }
    public static PostageClusterHeaderBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view was not inflated from postage_cluster_header.
        if (!"layout/postage_cluster_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PostageClusterHeaderBinding(bindingComponent, view);
    }
}
