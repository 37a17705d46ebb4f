/*
 * Binds the db_catalog_video_list layout to a CatalogDetailsViewModel. The static inflate and bind
 * methods create the binding from a view tagged for that layout, and the constructor caches the
 * root, the title, the "more" text and the list. setViewModel, or a change the view model reports,
 * sets dirty bits and asks for a rebind. executeBindings then reads the event handler, the title
 * and the list visibility from the view model and applies them to the views. mDirtyFlags is shared
 * state guarded by synchronizing on the binding: bit 0x1 means the view model changed and bit 0x2
 * means everything must be rebound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;

public class DbCatalogVideoListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The RecyclerView has no bound expression, so mapBindings finds it by its id and puts it
        // in slot 3.
        viewsWithIds.put(R.id.catalg_detail_video_list_rv, 3);
    }
    // views
    public final TextView catalgDetailVideoListMore;
    public final RecyclerView catalgDetailVideoListRv;
    public final TextView catalogDetailLiveshowsTitle;
    private final LinearLayout rootLayout;
    // variables
    private CatalogDetailsViewModel mViewModel;
    private me.bolo.android.client.databinding.DbCatalogVideoListBinding.OnClickListenerImpl mOnClickListener;
    // all bits set until the first bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DbCatalogVideoListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot; setViewModel's updateRegistration uses it as
        // local field id 0.
        super(bindingComponent, root, 1);
        // mapBindings fills four slots: 0 is the root LinearLayout, 1 the title, 2 the "more" text
        // and 3 the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.catalgDetailVideoListMore = (TextView) bindings[2];
        // The tag used to find this view is cleared once the view is cached.
        this.catalgDetailVideoListMore.setTag(null);
        this.catalgDetailVideoListRv = (RecyclerView) bindings[3];
        this.catalogDetailLiveshowsTitle = (TextView) bindings[1];
        this.catalogDetailLiveshowsTitle.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first full bind, so the views show the view model, or its
        // absence, before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of OR-ing into them. 0x2 alone still
                // matches the 0x3 mask in executeBindings, so all three bound views are rewritten.
                mDirtyFlags = 0x2L;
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
            case 215 :
                setViewModel((CatalogDetailsViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // Registers the new view model in field slot 0 so that its change notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(215);
        // This only requests the rebind; executeBindings later applies all the bits set so far.
        super.requestRebind();
    }

    public CatalogDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CatalogDetailsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty and returns true. A notification for any
            // other field id is ignored, returns false and triggers no rebind.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelinLiveShowListVisibilityViewGONEViewVISIBLE = 0;
        boolean viewModellisLiveShowListVisiable = false;
        android.view.View.OnClickListener viewModelEventHandlerAndroidViewViewOnClickListener = null;
        me.bolo.android.client.catalog.CatalogEventHandler viewModelEventHandler = null;
        java.lang.String viewModelCatalogDetailLiveShowsTitle = null;
        me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stand: no handler, a false visibility flag
                // and a null title. The section is then hidden and the "more" text gets no click
                // listener.
                if (viewModel != null) {
                    // read viewModel.eventHandler
                    viewModelEventHandler = viewModel.getEventHandler();
                    // read viewModel.liveShowListVisiable
                    viewModellisLiveShowListVisiable = viewModel.isLiveShowListVisiable();
                    // read viewModel.catalogDetailLiveShowsTitle
                    viewModelCatalogDetailLiveShowsTitle = viewModel.getCatalogDetailLiveShowsTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModellisLiveShowListVisiable) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.liveShowListVisiable ? View.VISIBLE : View.GONE
                viewModelinLiveShowListVisibilityViewGONEViewVISIBLE = ((viewModellisLiveShowListVisiable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            // A single OnClickListenerImpl is created lazily and reused across binds; setValue
            // points it at the current handler and returns that same instance.
            if (viewModelEventHandler != null) {
                // read viewModel.eventHandler == null ? null : viewModel.eventHandler::onClickVideoListMore
                viewModelEventHandlerAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(viewModelEventHandler));
            }
        }
        // Both bits fall in the 0x3 mask, so either setting the view model or invalidating
        // rewrites the listener, the title and the visibility together. For example, bit 0x1 alone
        // gives 0x1 & 0x3 = 1, which is enough.
        if ((dirtyFlags & 0x3L) != 0) {

            this.catalgDetailVideoListMore.setOnClickListener(viewModelEventHandlerAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogDetailLiveshowsTitle, viewModelCatalogDetailLiveShowsTitle);
            // isLiveShowListVisiable() true gives View.VISIBLE; false gives View.GONE, which
            // removes the whole root layout from the layout pass, not just its content.
            this.rootLayout.setVisibility(viewModelinLiveShowListVisibilityViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to; it is replaced on every bind that has a
         * non-null handler.
         */
        private me.bolo.android.client.catalog.CatalogEventHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.catalog.CatalogEventHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener to remove the listener.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(android.view.View view) {
            // VdsAgent.onClick is told of the click before the handler runs.
            VdsAgent.onClick(this, view);
            // value is non-null here, because executeBindings only attaches this listener after
            // setValue has been called with a non-null handler.
            this.value.onClickVideoListMore(view); 
        }
    }
    public static DbCatalogVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DbCatalogVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
    DataBindingComponent bindingComponent) {
        return (DbCatalogVideoListBinding)DataBindingUtil.<DbCatalogVideoListBinding>inflate(inflater, me.bolo.android.client.R.layout.db_catalog_video_list, root, attachToRoot, bindingComponent);
    }
    public static DbCatalogVideoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DbCatalogVideoListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; bind then checks the root tag.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.db_catalog_video_list, null, false), bindingComponent);
    }
    public static DbCatalogVideoListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DbCatalogVideoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with a null
        // tag, throws RuntimeException instead of having its children cast to the wrong types.
        if (!"layout/db_catalog_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DbCatalogVideoListBinding(bindingComponent, view);
    }
}
