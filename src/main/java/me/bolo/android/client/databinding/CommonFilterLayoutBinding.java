/*
 * Binds the common_filter_layout view tree: a row of four sort and filter labels, two included
 * sub-layouts for the catalog filter head and the price filter, plus list, loading, empty and
 * back-to-top views exposed as fields. The manager variable is observed, and its classTabPosition
 * picks which of three sort labels is red. The handler variable supplies the four click actions
 * through reusable listener stubs. Setters and change callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, recomputes only
 * the parts whose bits are set, then runs the included bindings. Instances come from the static
 * inflate and bind helpers.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BackToTopView;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.search.CatalogFilterHandler;

public class CommonFilterLayoutBinding extends ViewDataBinding {

    /**
     * Fourteen view slots in all; the root, at slot 0, holds the two includes, which land in slots
     * 5 and 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[] {"catalog_filter_layout", "price_filter_layout"},
                new int[] {5, 6},
                new int[] {R.layout.catalog_filter_layout, R.layout.price_filter_layout});
        // Views that have ids but no expressions, mapped to slots 7 to 13; slots 1 to 4 are the
        // four order-by labels found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_parent, 7);
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 8);
        sViewsWithIds.put(R.id.title_tip, 9);
        sViewsWithIds.put(R.id.loadingView, 10);
        sViewsWithIds.put(R.id.null_data_layout, 11);
        sViewsWithIds.put(R.id.pic_null, 12);
        sViewsWithIds.put(R.id.up_to_top, 13);
    }
    // views
    public final RelativeLayout contentParent;
    /**
     * Included binding from slot 5, observed as local field 1.
     */
    public final CatalogFilterLayoutBinding filterHead;
    public final LinearLayout filterParent;
    public final CircularProgressBar loadingView;
    public final RelativeLayout nullDataLayout;
    public final TextView orderByFilter;
    public final TextView orderByPrice;
    public final TextView orderByQuantity;
    public final TextView orderByTime;
    public final ImageView picNull;
    public final PriceFilterLayoutBinding priceLayout;
    public final BoloPullToRefreshLayout pullToRefreshLayout;
    public final TextView titleTip;
    public final BackToTopView upToTop;
    // variables
    private me.bolo.android.client.catalog.viewmodel.CommonFilterManager mManager;
    /**
     * Not observed: only a new setHandler call rebinds the click listeners.
     */
    private me.bolo.android.client.search.CatalogFilterHandler mHandler;
    // listeners
    private OnClickListenerImpl mFilterClickListener;
    /**
     * Listener stubs are created lazily in executeBindings and then reused, with setValue
     * re-pointing them at the current handler.
     */
    private OnClickListenerImpl1 mTimeClickListener;
    private OnClickListenerImpl2 mPriceClickListener;
    private OnClickListenerImpl3 mQualityClickListener;

    // runtime flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonFilterLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observed local fields: manager at 0, filterHead at 1 and
        // priceLayout at 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the root view and fills the 14-slot array using view tags and the two static
        // tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.contentParent = (RelativeLayout) bindings[0];
        // Binding tags are cleared once the views are found, leaving view tags free for other use.
        this.contentParent.setTag(null);
        this.filterHead = (CatalogFilterLayoutBinding) bindings[5];
        // Makes the included binding a child of this one, so its rebind requests run through this
        // binding.
        setContainedBinding(this.filterHead);
        this.filterParent = (LinearLayout) bindings[7];
        this.loadingView = (CircularProgressBar) bindings[10];
        this.nullDataLayout = (RelativeLayout) bindings[11];
        this.orderByFilter = (TextView) bindings[4];
        this.orderByFilter.setTag(null);
        this.orderByPrice = (TextView) bindings[3];
        this.orderByPrice.setTag(null);
        this.orderByQuantity = (TextView) bindings[1];
        this.orderByQuantity.setTag(null);
        this.orderByTime = (TextView) bindings[2];
        this.orderByTime.setTag(null);
        this.picNull = (ImageView) bindings[12];
        this.priceLayout = (PriceFilterLayoutBinding) bindings[6];
        setContainedBinding(this.priceLayout);
        this.pullToRefreshLayout = (BoloPullToRefreshLayout) bindings[8];
        this.titleTip = (TextView) bindings[9];
        this.upToTop = (BackToTopView) bindings[13];
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first pass binds every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of bit 0x10, which both the 0x11 colour mask and the 0x18
                // listener mask test, so the next pass recomputes everything. Bit 0x1 is the
                // manager, 0x2 filterHead, 0x4 priceLayout and 0x8 the handler.
                mDirtyFlags = 0x10L;
        }
        filterHead.invalidateAll();
        priceLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local bit is set or either include still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterHead.hasPendingBindings()) {
            return true;
        }
        if (priceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
            // 97 and 66 are the ids this binding uses for manager and handler, the same ids passed
            // to notifyPropertyChanged; any other id returns false to say this layout has no such
            // variable.
            case 97 :
                setManager((me.bolo.android.client.catalog.viewmodel.CommonFilterManager) variable);
                break;
            case 66 :
                setHandler((me.bolo.android.client.search.CatalogFilterHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setManager(me.bolo.android.client.catalog.viewmodel.CommonFilterManager Manager) {
        // Observes the new manager as local field 0, so its change notifications reach
        // onFieldChange case 0.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute the three label colours.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    public me.bolo.android.client.catalog.viewmodel.CommonFilterManager getManager() {
        return mManager;
    }
    public void setHandler(me.bolo.android.client.search.CatalogFilterHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 makes the next pass rebuild the four click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public me.bolo.android.client.search.CatalogFilterHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot; returning true means a dirty bit was set and a
        // rebind is due.
        switch (localFieldId) {
            case 0 :
                return onChangeManager((me.bolo.android.client.catalog.viewmodel.CommonFilterManager) object, fieldId);
            case 1 :
                return onChangeFilterHead((me.bolo.android.client.databinding.CatalogFilterLayoutBinding) object, fieldId);
            case 2 :
                return onChangePriceLayout((me.bolo.android.client.databinding.PriceFilterLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeManager(me.bolo.android.client.catalog.viewmodel.CommonFilterManager Manager, int fieldId) {
        switch (fieldId) {
            // Only field id 0, which data binding uses for whole-object change notifications, is
            // handled; any other property id returns false and leaves the colours as they were.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFilterHead(me.bolo.android.client.databinding.CatalogFilterLayoutBinding FilterHead, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // No expression here tests 0x2; the bit only makes hasPendingBindings
                        // true, and the rebind then reaches the include through executeBindingsOn.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePriceLayout(me.bolo.android.client.databinding.PriceFilterLayoutBinding PriceLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (colour 0, null listeners) are what get applied when manager or handler
        // is null.
        int managerClassTabPositionEquals1OrderByTimeColor = 0;
        CommonFilterManager manager = mManager;
        CatalogFilterHandler handler = mHandler;
        int managerClassTabPositionEquals2OrderByPriceColor = 0;
        int managerClassTabPositionEquals0OrderByQuantityColor = 0;
        android.view.View.OnClickListener handlerOnFilterClick = null;
        android.view.View.OnClickListener handlerOnClickOrderByTime = null;
        android.view.View.OnClickListener handlerOnClickOrderByPrice = null;
        android.view.View.OnClickListener handlerOnClickOrderByQuality = null;
        int managerClassTabPosition = 0;

        // Taken when the manager changed or everything was invalidated. A null manager leaves the
        // position at 0, so quantity turns red. Position 2 makes price red and time and quantity
        // black; a position outside 0 to 2 makes all three black.
        if ((dirtyFlags & 0x11L) != 0) {
            if (manager != null) {
                // read manager.classTabPosition
                managerClassTabPosition = manager.getClassTabPosition();
            }


            // read manager.classTabPosition == 1
            boolean managerClassTabPositionEquals1 = (managerClassTabPosition) == (1);


            // read manager.classTabPosition == 2
            boolean managerClassTabPositionEquals2 = (managerClassTabPosition) == (2);


            // read manager.classTabPosition == 0
            boolean managerClassTabPositionEquals0 = (managerClassTabPosition) == (0);
            // These branch bits are written only into the local copy, since mDirtyFlags was
            // already cleared above.
            if((dirtyFlags & 0x11L) != 0) {
                if(managerClassTabPositionEquals1) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(managerClassTabPositionEquals2) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(managerClassTabPositionEquals0) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }


            // read manager.classTabPosition == 1 ? @color/bolo_red : @color/bolo_black
            managerClassTabPositionEquals1OrderByTimeColor = ((managerClassTabPositionEquals1) ? (getColorFromResource(orderByTime, R.color.bolo_red)) : (getColorFromResource(orderByTime, R.color.bolo_black)));


            // read manager.classTabPosition == 2 ? @color/bolo_red : @color/bolo_black
            managerClassTabPositionEquals2OrderByPriceColor = ((managerClassTabPositionEquals2) ? (getColorFromResource(orderByPrice, R.color.bolo_red)) : (getColorFromResource(orderByPrice, R.color.bolo_black)));


            // read manager.classTabPosition == 0 ? @color/bolo_red : @color/bolo_black
            managerClassTabPositionEquals0OrderByQuantityColor = ((managerClassTabPositionEquals0) ? (getColorFromResource(orderByQuantity, R.color.bolo_red)) : (getColorFromResource(orderByQuantity, R.color.bolo_black)));
        }
        // Taken when the handler changed or everything was invalidated. With a null handler all
        // four listeners stay null.
        if ((dirtyFlags & 0x18L) != 0) {

                if (handler != null) {
                    // read handler::onFilterClick
                    handlerOnFilterClick = (((mFilterClickListener == null) ? (mFilterClickListener = new OnClickListenerImpl()) : mFilterClickListener).setValue(handler));
                    // read handler::onClickOrderByTime
                    handlerOnClickOrderByTime = (((mTimeClickListener == null) ? (mTimeClickListener = new OnClickListenerImpl1()) : mTimeClickListener).setValue(handler));
                    // read handler::onClickOrderByPrice
                    handlerOnClickOrderByPrice = (((mPriceClickListener == null) ? (mPriceClickListener = new OnClickListenerImpl2()) : mPriceClickListener).setValue(handler));
                    // read handler::onClickOrderByQuality
                    handlerOnClickOrderByQuality = (((mQualityClickListener == null) ? (mQualityClickListener = new OnClickListenerImpl3()) : mQualityClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // Setting null listeners removes the old ones. Note the mapping: orderByQuantity
                // is wired to onClickOrderByQuality.
                this.orderByFilter.setOnClickListener(handlerOnFilterClick);
                this.orderByPrice.setOnClickListener(handlerOnClickOrderByPrice);
                this.orderByQuantity.setOnClickListener(handlerOnClickOrderByQuality);
                this.orderByTime.setOnClickListener(handlerOnClickOrderByTime);
        }
        // orderByFilter's colour is never set here; only the three sort labels follow the tab
        // position.
        if ((dirtyFlags & 0x11L) != 0) {
                this.orderByPrice.setTextColor(managerClassTabPositionEquals2OrderByPriceColor);
                this.orderByQuantity.setTextColor(managerClassTabPositionEquals0OrderByQuantityColor);
                this.orderByTime.setTextColor(managerClassTabPositionEquals1OrderByTimeColor);
        }
        // The included layouts run their own pending bindings after this one's.
        executeBindingsOn(filterHead);
        executeBindingsOn(priceLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Handler the click is sent to; replaced on each rebind.
         */
        private me.bolo.android.client.search.CatalogFilterHandler value;
        public OnClickListenerImpl setValue(me.bolo.android.client.search.CatalogFilterHandler value) {
            this.value = value;
            // Returning null for a null handler means the view ends up with no listener rather
            // than a stub holding null.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
        // The click goes to the GrowingIO SDK agent first, then to the handler.
        VdsAgent.onClick(this, view);
            this.value.onFilterClick(view);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickOrderByTime.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private me.bolo.android.client.search.CatalogFilterHandler value;
        public OnClickListenerImpl1 setValue(me.bolo.android.client.search.CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
        VdsAgent.onClick(this, view);
            this.value.onClickOrderByTime(view);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickOrderByPrice.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private me.bolo.android.client.search.CatalogFilterHandler value;
        public OnClickListenerImpl2 setValue(me.bolo.android.client.search.CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
        VdsAgent.onClick(this, view);
            this.value.onClickOrderByPrice(view);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickOrderByQuality.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private me.bolo.android.client.search.CatalogFilterHandler value;
        public OnClickListenerImpl3 setValue(me.bolo.android.client.search.CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
        VdsAgent.onClick(this, view);
            this.value.onClickOrderByQuality(view);
        }
    }
  /**
   * Uses the default binding component; DataBindingUtil builds the binding from the inflated view.
   */
  public static CommonFilterLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static CommonFilterLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
      return android.databinding.DataBindingUtil.<CommonFilterLayoutBinding>inflate(inflater, R.layout.common_filter_layout, root, attachToRoot, bindingComponent);
  }
  public static CommonFilterLayoutBinding inflate(android.view.LayoutInflater inflater) {
      return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static CommonFilterLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
      // Inflated with no parent, so the root element's layout parameters are not applied before
      // bind checks the tag.
      return bind(inflater.inflate(R.layout.common_filter_layout, null, false), bindingComponent);
  }
  public static CommonFilterLayoutBinding bind(android.view.View view) {
      return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static CommonFilterLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // The root must carry exactly this layout tag; any other tag, including none, throws
    // RuntimeException.
    if (!"layout/common_filter_layout_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonFilterLayoutBinding(bindingComponent, view);
  }
}
