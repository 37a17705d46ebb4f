/*
 * Binds a dialog layout's views to one event handler. The constructor pulls the root, footer,
 * title and RecyclerView out of the inflated view. Setting the handler marks a dirty bit and
 * requests a rebind. When executeBindings runs, it takes the flags and wires the footer's click to
 * the handler's onClickDismiss through a reused listener, or clears the click listener when no
 * handler is set. The static inflate and bind methods create instances, and bind rejects a view
 * whose tag does not name this layout.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler;

public class CatalogsWithoutBenefitDialogLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title and RecyclerView are found by id; the values 2 and 3 are their slots in the
     * bindings array, while the root and footer fill slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    public final TextView footer;
    private final RelativeLayout mboundView0;
    public final RecyclerView recyclerView;
    public final TextView title;
    // variables
    private CatalogUnsuitedOrderEventHandler mEvent;
    // listeners
    private OnClickListenerImpl mEventOnClickDismissAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 means the event changed and bit 0x2 means rebind everything; the initial -1 sets
     * every bit.
     */
    private long mDirtyFlags = -1L;
    public CatalogsWithoutBenefitDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 4 slots, one per mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.footer = (TextView) bindings[1];
        // Clears the tag that mapBindings used to find this view.
        this.footer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only the rebind-everything bit, which the
                // 0x3 mask in executeBindings still matches.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 54 is the same id that setEvent passes to notifyPropertyChanged; any other id leaves
            // the binding unchanged and returns false.
            case 54 :
                setEvent((CatalogUnsuitedOrderEventHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEvent(CatalogUnsuitedOrderEventHandler Event) {
        this.mEvent = Event;
        synchronized(this) {
            // OR keeps any bits already pending from an earlier change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public CatalogUnsuitedOrderEventHandler getEvent() {
        return mEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a setEvent that arrives
            // during binding sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener eventOnClickDismissAndroidViewViewOnClickListener = null;
        me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler event = mEvent;

        // The mask 0x3 covers both bits; for example, after only setEvent the flags are 0x1, and
        // 0x1 & 0x3 = 1, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                if (event != null) {
                    // read event::onClickDismiss(android.view.View)
                    if (mEventOnClickDismissAndroidViewViewOnClickListener == null) { mEventOnClickDismissAndroidViewViewOnClickListener = new OnClickListenerImpl(); }
                    // One listener object is created lazily and reused; setValue only swaps the
                    // handler it forwards to.
                    eventOnClickDismissAndroidViewViewOnClickListener = mEventOnClickDismissAndroidViewViewOnClickListener.setValue(event);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.footer.setOnClickListener(eventOnClickDismissAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CatalogUnsuitedOrderEventHandler value;
        public OnClickListenerImpl setValue(CatalogUnsuitedOrderEventHandler value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings clear the footer's listener
            // instead of installing one that would call a null handler.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // Reports the click to the GrowingIO agent before forwarding it to the handler.
            VdsAgent.onClick(this, view);
            this.value.onClickDismiss(view);
        }
    }
    public static CatalogsWithoutBenefitDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogsWithoutBenefitDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CatalogsWithoutBenefitDialogLayoutBinding>inflate(inflater, me.bolo.android.client.R.layout.catalogs_without_benefit_dialog_layout, root, attachToRoot, bindingComponent);
    }
    public static CatalogsWithoutBenefitDialogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogsWithoutBenefitDialogLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.catalogs_without_benefit_dialog_layout, null, false), bindingComponent);
    }
    public static CatalogsWithoutBenefitDialogLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogsWithoutBenefitDialogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root carries a tag naming its layout; a view from any other layout throws here
        // instead of producing a wrong binding.
        if (!"layout/catalogs_without_benefit_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogsWithoutBenefitDialogLayoutBinding(bindingComponent, view);
    }
}
