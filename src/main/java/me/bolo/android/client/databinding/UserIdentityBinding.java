/*
 * Shows a buyer's identity by copying the name and cardId of a UserIdentityResponse into two text
 * views. setUserIdentity stores the response, sets the dirty bit and requests a rebind.
 * executeBindings clears the bits and writes both fields, but leaves the views as they were while
 * no response is set. The text views are fixed at construction from the id-to-slot table, and the
 * static inflate and bind helpers are the usual ways to obtain a binding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds the buyer identity an order carries: the real name and the ID card number.
 */
public class UserIdentityBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The name view is slot 1 and the card view is slot 2; slot 0 is the root, which is not
        // kept here.
        sViewsWithIds.put(R.id.tv_identity_name, 1);
        sViewsWithIds.put(R.id.tv_identity_card, 2);
    }
    // views
    public final android.widget.TextView tvIdentityName;
    public final android.widget.TextView tvIdentityCard;
    // variables
    private me.bolo.android.client.model.profile.UserIdentityResponse mUserIdentity;
    /**
     * All bits are set at first, so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    public UserIdentityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tvIdentityName = (android.widget.TextView) bindings[1];
        this.tvIdentityCard = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The same bit 0x1 serves invalidateAll and setUserIdentity; any set bit leads to
                // a full redraw.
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
        // Generic variable ids are refused, so setUserIdentity is the only way in.
        return false;
    }

    public void setUserIdentity(me.bolo.android.client.model.profile.UserIdentityResponse userIdentity) {
        // A null response is allowed; the next pass then leaves both fields showing their previous
        // text.
        this.mUserIdentity = userIdentity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.profile.UserIdentityResponse getUserIdentity() {
        return mUserIdentity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The response is not observed, so editing its fields later changes nothing on screen
        // until it is set again.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing happens before the null check, so a null response still counts as bound.
            mDirtyFlags = 0;
        }
        if (mUserIdentity == null) {
            return;
        }
        // The name and cardId are written as they are, so a null field clears its text view.
        tvIdentityName.setText(mUserIdentity.name);
        tvIdentityCard.setText(mUserIdentity.cardId);
    }

    public static UserIdentityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UserIdentityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast is needed because DataBindingUtil is called with the base binding type.
        return (UserIdentityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.user_identity, root, attachToRoot, bindingComponent);
    }
    public static UserIdentityBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from user_identity, naming the tag found.
        if (!"layout/user_identity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserIdentityBinding(bindingComponent, view);
    }
}
