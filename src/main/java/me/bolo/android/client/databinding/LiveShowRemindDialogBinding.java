/*
 * Inflates or attaches to the remind dialog layout and exposes its pager and its indicator
 * container, with no data to bind. Callers get an instance from inflate or bind. The constructor
 * maps the views, stores the binding on the root and marks it dirty. The dirty-flag methods exist
 * only because ViewDataBinding requires them: a rebind pass just clears the flag and touches no
 * view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds live_show_remind_dialog: views by id only, no variables.
 */
public class LiveShowRemindDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the
     * array has 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.indicator_content, 2);
    }
    // views
    public final android.support.v4.view.ViewPager viewpager;
    public final android.widget.LinearLayout indicatorContent;
    private final View mboundView0;
    private long mDirtyFlags = -1L;

    public LiveShowRemindDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.viewpager = (android.support.v4.view.ViewPager) bindings[1];
        this.indicatorContent = (android.widget.LinearLayout) bindings[2];
        // Clears the binding tag the layout gave the root once it is mapped, which leaves the
        // view's tag free for other use.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only zero versus nonzero is ever tested, so a single bit is enough to mark pending
            // work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static LiveShowRemindDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<LiveShowRemindDialogBinding>inflate(inflater, R.layout.live_show_remind_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowRemindDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the XML layout parameters of the root are not applied until the view
        // is added to a container; this path also goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.live_show_remind_dialog, null, false));
    }

    public static LiveShowRemindDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowRemindDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this data-binding layout carries this tag; a view from another layout,
        // or one with no tag, throws here rather than failing on a cast later.
        if (!"layout/live_show_remind_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowRemindDialogBinding(bindingComponent, view);
    }
}
