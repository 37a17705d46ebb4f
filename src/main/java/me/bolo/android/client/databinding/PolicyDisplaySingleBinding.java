/*
 * Fills one postage line from a PolicyDisplay: title, value and label go into three text views.
 * The label shows only when the display's showAlarm or showSaveUp flag is on. The flags are read
 * with get() at bind time but are not observed here. Flipping one later therefore changes nothing
 * on screen until setPolicyDisplay or invalidateAll schedules another bind.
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


/**
 * Binds one postage line of a settle panel: title, value and its label.
 */
public class PolicyDisplaySingleBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.policy_title, 1);
        sViewsWithIds.put(R.id.policy_value, 2);
        sViewsWithIds.put(R.id.policy_label, 3);
    }
    // views
    public final TextView policyTitle;
    public final TextView policyValue;
    public final TextView policyLabel;
    // variables
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicyDisplay;
    private long mDirtyFlags = -1L;

    public PolicyDisplaySingleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.policyTitle = (TextView) bindings[1];
        this.policyValue = (TextView) bindings[2];
        this.policyLabel = (TextView) bindings[3];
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

    /**
     * The dirty bit is set whatever the value is. Passing the same object again therefore forces a
     * rebind after its fields change.
     */
    public void setPolicyDisplay(me.bolo.android.client.model.postage.PolicyDisplay policyDisplay) {
        this.mPolicyDisplay = policyDisplay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.postage.PolicyDisplay getPolicyDisplay() {
        return mPolicyDisplay;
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
        // With no display set, the three views keep their previous text and the label keeps its
        // visibility.
        if (mPolicyDisplay == null) {
            return;
        }
        policyTitle.setText(mPolicyDisplay.title);
        policyValue.setText(mPolicyDisplay.value);
        policyLabel.setText(mPolicyDisplay.label);
        // The label is visible when either flag is true: showAlarm false with showSaveUp true
        // gives VISIBLE. Both false gives GONE, which frees the label's space.
        policyLabel.setVisibility(mPolicyDisplay.showAlarm.get() || mPolicyDisplay.showSaveUp.get() ? View.VISIBLE : View.GONE);
    }

    public static PolicyDisplaySingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PolicyDisplaySingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PolicyDisplaySingleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.policy_display_single, root, attachToRoot, bindingComponent);
    }
    /**
     * Only a root inflated from policy_display_single passes; other views throw a
     * RuntimeException.
     */
    public static PolicyDisplaySingleBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/policy_display_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PolicyDisplaySingleBinding(bindingComponent, view);
    }
}
