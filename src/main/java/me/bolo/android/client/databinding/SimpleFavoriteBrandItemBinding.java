/*
 * Binds one favorite-brand row to a FavoriteBrand and a FavoriteHandler. setBrand and setHandler
 * each store their variable, set a bit in mDirtyFlags and request a rebind, and executeBindings
 * then pushes the brand's name and logo into the text and image views and attaches the handler's
 * click listeners. The whole row forwards clicks to the handler's onItemClick and the delete icon
 * forwards to onItemDelete. Nothing is observed, so a changed field inside a brand shows only
 * after setBrand is called again or the binding is invalidated.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.model.favorite.FavoriteBrand;
import me.bolo.android.client.profile.favorite.FavoriteHandler;

public class SimpleFavoriteBrandItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    public final android.widget.TextView brandName;
    public final com.facebook.drawee.view.SimpleDraweeView favoriteBrandIcon;
    public final android.widget.ImageView favoriteEditItemDelete;
    private final android.widget.RelativeLayout mboundView0;
    private FavoriteHandler mHandler;
    private FavoriteBrand mBrand;
    private OnClickListenerImpl mItemClickListener;
    private OnClickListenerImpl1 mItemDeleteListener;

    public SimpleFavoriteBrandItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots are reserved, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.brandName = (android.widget.TextView) bindings[3];
        this.brandName.setTag(null);
        this.favoriteBrandIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.favoriteBrandIcon.setTag(null);
        this.favoriteEditItemDelete = (android.widget.ImageView) bindings[2];
        this.favoriteEditItemDelete.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks 0x5 and 0x6 tested in executeBindings, so a full
                // invalidation refreshes both the listeners and the brand views.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 66 routes to setHandler and id 15 to setBrand; other ids return false so the caller
        // knows nothing was applied.
        switch(variableId) {
            case 66 :
                setHandler((FavoriteHandler) variable);
                break;
            case 15 :
                setBrand((FavoriteBrand) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(FavoriteHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 marks the handler and is read through mask 0x5; setBrand uses bit 0x2, read
            // through mask 0x6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public FavoriteHandler getHandler() {
        return mHandler;
    }
    public void setBrand(FavoriteBrand Brand) {
        this.mBrand = Brand;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public FavoriteBrand getBrand() {
        return mBrand;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The brand is stored but never registered, so no field change on it can schedule a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a setter racing with this pass queue a
        // further rebind instead of having its bit wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener handlerOnItemDeleteAndroidViewViewOnClickListener = null;
        java.lang.String brandLogo = null;
        me.bolo.android.client.profile.favorite.FavoriteHandler handler = mHandler;
        View.OnClickListener handlerOnItemClickAndroidViewViewOnClickListener = null;
        java.lang.String brandNameText = null;
        me.bolo.android.client.model.favorite.FavoriteBrand brand = mBrand;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null handler leaves both listeners null, so the row and the delete icon are
                // cleared of click handling.
                if (handler != null) {
                    // read handler::onItemClick((android.view.View) null)
                    if (mItemClickListener == null) {
                        mItemClickListener = new OnClickListenerImpl();
                    }
                    handlerOnItemClickAndroidViewViewOnClickListener = mItemClickListener.setValue(handler);
                    // read handler::onItemDelete((android.view.View) null)
                    if (mItemDeleteListener == null) {
                        mItemDeleteListener = new OnClickListenerImpl1();
                    }
                    handlerOnItemDeleteAndroidViewViewOnClickListener = mItemDeleteListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null brand the name and logo stay null and are still passed on, so the
                // row's text and image are rebound from null rather than kept from the previous
                // brand.
                if (brand != null) {
                    // read brand.name
                    brandNameText = brand.name;
                    // read brand.logo
                    brandLogo = brand.logo;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Handler changes alone (bit 0x1) skip this block, so the text and image are not
                // reloaded when only listeners change.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, brandNameText);
                me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.favoriteBrandIcon, brandLogo);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                this.favoriteEditItemDelete.setOnClickListener(handlerOnItemDeleteAndroidViewViewOnClickListener);
                this.mboundView0.setOnClickListener(handlerOnItemClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private FavoriteHandler value;
        public OnClickListenerImpl1 setValue(FavoriteHandler value) {
            this.value = value;
            // Null in gives null out, so a missing handler results in no listener on the view
            // rather than one that would call through null.
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // Each click is reported to VdsAgent first and then passed to the handler's delete
            // callback; the other listener class does the same for onItemClick.
            VdsAgent.onClick(this, view);
            value.onItemDelete(view);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private FavoriteHandler value;
        public OnClickListenerImpl setValue(FavoriteHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            value.onItemClick(view);
        }
    }
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll, so the first bind refreshes all
     * views.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static SimpleFavoriteBrandItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SimpleFavoriteBrandItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SimpleFavoriteBrandItemBinding>inflate(inflater, R.layout.simple_favorite_brand_item, root, attachToRoot, bindingComponent);
    }
    public static SimpleFavoriteBrandItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SimpleFavoriteBrandItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.simple_favorite_brand_item, null, false), bindingComponent);
    }
    public static SimpleFavoriteBrandItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SimpleFavoriteBrandItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/simple_favorite_brand_item_0"; a view from another
        // layout throws a RuntimeException naming the tag it found.
        if (!"layout/simple_favorite_brand_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleFavoriteBrandItemBinding(bindingComponent, view);
    }
}
