/*
 * Binds a catalog sort bar to a ClassCatalogModelManager and a CatalogFilterHandler. setManager
 * and setHandler, or setVariable with their ids, store the objects, set bits in mDirtyFlags and
 * request a rebind. Changes that the manager reports arrive through onFieldChange and set narrower
 * bits. executeBindings takes and clears the flags under the lock and refreshes only the views
 * whose inputs changed: the nation label text, the colours of three sort labels with the
 * visibility of their three frames, and the click listeners that forward to the handler. The
 * static inflate and bind methods build the binding from the layout resource or from an already
 * inflated view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.ClassCatalogFrameLayout;
import me.bolo.android.client.catalog.viewmodel.ClassCatalogModelManager;
import me.bolo.android.client.model.home.Nation;
import me.bolo.android.client.search.CatalogFilterHandler;

public class ClassCatalogLinearylayoutBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings in the constructor gets no included layouts and no extra id
     * map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final ClassCatalogFrameLayout classCatalogOrderbyPrice;
    public final ClassCatalogFrameLayout classCatalogOrderbyQuantity;
    public final ClassCatalogFrameLayout classCatalogOrderbyTime;
    public final TextView orderByNation;
    public final TextView orderByPrice;
    public final TextView orderByQuantity;
    public final TextView orderByTime;
    private final LinearLayout mboundView0;
    // variables
    private ClassCatalogModelManager mManager;
    private CatalogFilterHandler mHandler;
    /**
     * The four listener objects are created lazily in executeBindings and then reused on every
     * later rebind, with only their handler swapped.
     */
    private OnClickListenerImpl mQualityListener;
    private OnClickListenerImpl1 mNationListener;
    private OnClickListenerImpl2 mTimeListener;
    private OnClickListenerImpl3 mPriceListener;
    /**
     * Bit meanings: 0x1 manager replaced or changed as a whole, 0x2 handler replaced, 0x4 manager
     * field 31, 0x8 manager field 145, 0x10 full invalidate. It starts as -1L (every bit set), and
     * the constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ClassCatalogLinearylayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 gives the base class one observable slot; slot 0 is the one setManager registers
        // the manager in.
        super(bindingComponent, root, 1);
        // Returns the 8 bound views by index, and the casts below fix which index is which widget,
        // so the index order has to match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.classCatalogOrderbyPrice = (ClassCatalogFrameLayout) bindings[7];
        this.classCatalogOrderbyPrice.setTag(null);
        this.classCatalogOrderbyQuantity = (ClassCatalogFrameLayout) bindings[5];
        this.classCatalogOrderbyQuantity.setTag(null);
        this.classCatalogOrderbyTime = (ClassCatalogFrameLayout) bindings[6];
        this.classCatalogOrderbyTime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderByNation = (TextView) bindings[4];
        this.orderByNation.setTag(null);
        this.orderByPrice = (TextView) bindings[3];
        this.orderByPrice.setTag(null);
        this.orderByQuantity = (TextView) bindings[1];
        this.orderByQuantity.setTag(null);
        this.orderByTime = (TextView) bindings[2];
        this.orderByTime.setTag(null);
        // Stores this binding on the root view; the invalidateAll that follows schedules the first
        // full bind, so the views are filled even before any variable is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending narrower bits are folded into the one bit
            // that every mask in executeBindings includes.
            mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including the 0x10 that the constructor leaves until the first
            // pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids here are the same ones the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        switch (variableId) {
            case 93:
                setManager((ClassCatalogModelManager) variable);
                break;
            case 66:
                setHandler((CatalogFilterHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, and it holds the manager, so every notification goes to
        // onChangeManager.
        switch (localFieldId) {
            case 0:
                return onChangeManager((ClassCatalogModelManager) object, fieldId);
        }
        return false;
    }

    private boolean onChangeManager(ClassCatalogModelManager ManagerObj, int fieldId) {
        // Field id 0 sets the same bit as replacing the manager, so all manager outputs refresh.
        // 31 sets 0x4, which only the tab masks include, and 145 sets 0x8, which only the nation
        // mask includes. Any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 145) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use, so a change that
        // arrives while this pass runs sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ClassCatalogModelManager manager = mManager;
        CatalogFilterHandler handler = mHandler;
        boolean timeTab = false;
        int classTabPositionInt1 = 0;
        boolean qualityTab = false;
        OnClickListenerImpl javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickQualityAndroidViewView = null;
        boolean priceTab = false;
        OnClickListenerImpl1 javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickNationAndroidViewView = null;
        Nation managerSelectedNation = null;
        boolean managerSelectedNationNull = false;
        OnClickListenerImpl2 javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickTimeAndroidViewView = null;
        int orderByPriceDrawableColorRes = 0;
        int orderByQuantityDrawableColorRes = 0;
        int orderByTimeDrawableColorRes = 0;
        int classCatalogOrderbyQuantityAndroidVisibility = 0;
        String managagerSelectedNationFalseOrderByNationAndra = null;
        OnClickListenerImpl3 javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickPriceAndroidViewView = null;
        int classCatalogOrderbyTimeAndroidVisibility = 0;
        int classCatalogOrderbyPriceAndroidVisibility = 0;

        // 0x1d is 0x1 | 0x4 | 0x8 | 0x10, which covers every input the manager-derived values
        // depend on.
        if ((dirtyFlags & 0x1dL) != 0) {
            // 0x19 is manager, field 145 or invalidate. With a null manager the selected nation
            // stays null and the label falls back to the tab_title_class_nation string; otherwise
            // it shows the nation's name.
            if ((dirtyFlags & 0x19L) != 0) {
                if (manager != null) {
                    // read manager.selectedNation
                    managerSelectedNation = manager.getSelectedNation();
                }

                // read manager.selectedNation == null
                managerSelectedNationNull = (managerSelectedNation) == (null);
                // read manager.selectedNation == null ? @string/tab_title_class_nation : manager.selectedNation.name
                managagerSelectedNationFalseOrderByNationAndra = managerSelectedNationNull ? getRoot().getResources().getString(R.string.tab_title_class_nation) : (managerSelectedNation != null ? managerSelectedNation.getName() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (managerSelectedNationNull) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            // 0x15 is manager, field 31 or invalidate. A null manager leaves the position at 0, so
            // the quality tab counts as selected. For example, position 2 makes only priceTab
            // true, while position 7 makes all three false.
            if ((dirtyFlags & 0x15L) != 0) {
                if (manager != null) {
                    // read manager.classTabPosition
                    classTabPositionInt1 = manager.getClassTabPosition();
                }

                // read manager.classTabPosition == 1
                timeTab = (classTabPositionInt1) == (1);

                // read manager.classTabPosition == 0
                qualityTab = (classTabPositionInt1) == (0);

                // read manager.classTabPosition == 2
                priceTab = (classTabPositionInt1) == (2);

                if ((dirtyFlags & 0x15L) != 0) {
                    if (timeTab) {
                        dirtyFlags |= 0x100L | 0x400L;
                    } else {
                        dirtyFlags |= 0x80L | 0x200L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (qualityTab) {
                        dirtyFlags |= 0x40L | 0x1000L;
                    } else {
                        dirtyFlags |= 0x20L | 0x800L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (priceTab) {
                        dirtyFlags |= 0x4000L | 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L | 0x8000L;
                    }
                }
            }
        }
        // Tracing position 2: the price label turns bolo_red and its frame becomes VISIBLE, while
        // the quantity and time labels are bolo_black and their frames GONE. With a position
        // outside 0 to 2, every label is black and every frame is GONE.
        if ((dirtyFlags & 0x15L) != 0) {
            // read manager.classTabPosition == 1 ? @color/bolo_red : @color/bolo_black
            orderByTimeDrawableColorRes = timeTab ? DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_red) : DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_black);
            // read manager.classTabPosition == 0 ? @color/bolo_red : @color/bolo_black
            orderByQuantityDrawableColorRes = qualityTab ? DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_red) : DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_black);
            // read manager.classTabPosition == 2 ? @color/bolo_red : @color/bolo_black
            orderByPriceDrawableColorRes = priceTab ? DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_red) : DynamicUtil.getColorFromResource(getRoot(), R.color.bolo_black);

            // read manager.classTabPosition == 0 ? View.VISIBLE : View.GONE
            classCatalogOrderbyQuantityAndroidVisibility = qualityTab ? View.VISIBLE : View.GONE;
            // read manager.classTabPosition == 1 ? View.VISIBLE : View.GONE
            classCatalogOrderbyTimeAndroidVisibility = timeTab ? View.VISIBLE : View.GONE;
            // read manager.classTabPosition == 2 ? View.VISIBLE : View.GONE
            classCatalogOrderbyPriceAndroidVisibility = priceTab ? View.VISIBLE : View.GONE;
        }
        // 0x12 is handler replaced or invalidate. A null handler yields null listeners, so clicks
        // on the four labels stop doing anything. A non-null handler reuses or creates each cached
        // listener and points it at that handler.
        if ((dirtyFlags & 0x12L) != 0) {

            // read handler != null ? handler::onClickOrderByQuality : null
            javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickQualityAndroidViewView = (handler != null) ? (((mQualityListener == null) ? (mQualityListener = new OnClickListenerImpl()) : mQualityListener).setValue(handler)) : null;
            // read handler != null ? handler::onClickOrderByNation : null
            javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickNationAndroidViewView = (handler != null) ? (((mNationListener == null) ? (mNationListener = new OnClickListenerImpl1()) : mNationListener).setValue(handler)) : null;
            // read handler != null ? handler::onClickOrderByTime : null
            javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickTimeAndroidViewView = (handler != null) ? (((mTimeListener == null) ? (mTimeListener = new OnClickListenerImpl2()) : mTimeListener).setValue(handler)) : null;
            // read handler != null ? handler::onClickOrderByPrice : null
            javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickPriceAndroidViewView = (handler != null) ? (((mPriceListener == null) ? (mPriceListener = new OnClickListenerImpl3()) : mPriceListener).setValue(handler)) : null;
        }
        // Listeners are only reattached when the handler bit or the invalidate bit is set, so a
        // manager change alone leaves the current listeners in place.
        if ((dirtyFlags & 0x12L) != 0) {

            this.orderByNation.setOnClickListener(javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickNationAndroidViewView);
            this.orderByPrice.setOnClickListener(javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickPriceAndroidViewView);
            this.orderByQuantity.setOnClickListener(javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickQualityAndroidViewView);
            this.orderByTime.setOnClickListener(javaLangObjectNullBoloClientCatalogSearchCatalogFilterHandlerOnClickTimeAndroidViewView);
        }
        // Values computed above are applied under the same 0x15 mask, so views are not touched
        // when only the handler or the nation changed.
        if ((dirtyFlags & 0x15L) != 0) {

            this.classCatalogOrderbyPrice.setVisibility(classCatalogOrderbyPriceAndroidVisibility);
            this.classCatalogOrderbyQuantity.setVisibility(classCatalogOrderbyQuantityAndroidVisibility);
            this.classCatalogOrderbyTime.setVisibility(classCatalogOrderbyTimeAndroidVisibility);
            this.orderByPrice.setTextColor(orderByPriceDrawableColorRes);
            this.orderByQuantity.setTextColor(orderByQuantityDrawableColorRes);
            this.orderByTime.setTextColor(orderByTimeDrawableColorRes);
        }
        // The 0x19 mask means a tab change (field 31) does not rewrite the nation label.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.orderByNation, managagerSelectedNationFalseOrderByNationAndra);
        }
    }

    /**
     * Uses the default DataBindingComponent; the two overloads that take a parent go through
     * DataBindingUtil.inflate.
     */
    public static ClassCatalogLinearylayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogLinearylayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClassCatalogLinearylayoutBinding) DataBindingUtil.<ClassCatalogLinearylayoutBinding>inflate(inflater, R.layout.class_catalog_linearylayout, root, attachToRoot, bindingComponent);
    }

    public static ClassCatalogLinearylayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogLinearylayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then passes the view through bind, which
        // checks its layout tag.
        return bind(inflater.inflate(R.layout.class_catalog_linearylayout, null, false), bindingComponent);
    }

    public static ClassCatalogLinearylayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogLinearylayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is from another layout, or is null, fails here with a RuntimeException
        // that includes the tag it found.
        if (!"layout/class_catalog_linearylayout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassCatalogLinearylayoutBinding(bindingComponent, view);
    }

    public ClassCatalogModelManager getManager() {
        return mManager;
    }

    public void setManager(ClassCatalogModelManager Manager) {
        // Registers the new manager in slot 0 before storing it, so its later property changes
        // reach onFieldChange. Bit 0x1 then refreshes the nation and tab outputs, and
        // notifyPropertyChanged reports the variable change to observers of this binding.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    public CatalogFilterHandler getHandler() {
        return mHandler;
    }

    /**
     * The handler is not registered for change notifications, so only replacing it, through bit
     * 0x2, rebinds the listeners.
     */
    public void setHandler(CatalogFilterHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Holds the handler for the quantity label. setValue returns null for a null handler so the
     * caller's expression gives no listener. onClick reports the click to VdsAgent and then calls
     * onClickOrderByQuality.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this,view);
            this.value.onClickOrderByQuality(view);        }
    }
    /**
     * Same pattern for the nation label, calling onClickOrderByNation after VdsAgent.onClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl1 setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this,view);
            this.value.onClickOrderByNation(view);        }
    }
    /**
     * Same pattern for the time label, calling onClickOrderByTime.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl2 setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this,view);
            this.value.onClickOrderByTime(view);        }
    }
    /**
     * Same pattern for the price label, calling onClickOrderByPrice.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CatalogFilterHandler value;
        public OnClickListenerImpl3 setValue(CatalogFilterHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this,view);
            this.value.onClickOrderByPrice(view);        }
    }
}
