/*
 * Binds one row of the favorites editing list. A Catalog fills the icon, name, note and formatted
 * price, and a DeleteFavorite supplies the delete button's click handler. Setting either variable
 * raises its own dirty bit and requests a rebind. executeBindings then reads the bits and
 * refreshes only the views tied to what changed, with bit 0x4 forcing both groups. The delete
 * handler is wrapped in a single reusable OnClickListenerImpl per binding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.profile.favorite.DeleteFavorite;
import me.bolo.android.client.profile.favorite.FavoriteEditAdapter;
import me.bolo.android.image.ImageBindingAdapter;

public class FavoriteEditItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only subjectEmptyView is found by id; the other slots are the bound views, whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.subject_empty_view, 6);
    }
    // views
    public final SimpleDraweeView favoriteCatalogIcon;
    public final TextView favoriteCatalogName;
    public final TextView favoriteCatalogNote;
    public final TextView favoriteCatalogPrice;
    public final TextView favoriteEditItemDelete;
    private final LinearLayout mboundView0;
    public final View subjectEmptyView;
    // variables
    private Catalog mCatalog;
    private DeleteFavorite mDeleteAction;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Bits: 0x1 means the catalog changed, 0x2 the delete action, and 0x4 everything. The value
     * starts with all bits set, and the constructor's invalidateAll resets it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FavoriteEditItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.favoriteCatalogIcon = (SimpleDraweeView) bindings[1];
        this.favoriteCatalogIcon.setTag(null);
        this.favoriteCatalogName = (TextView) bindings[2];
        this.favoriteCatalogName.setTag(null);
        this.favoriteCatalogNote = (TextView) bindings[4];
        this.favoriteCatalogNote.setTag(null);
        this.favoriteCatalogPrice = (TextView) bindings[3];
        this.favoriteCatalogPrice.setTag(null);
        this.favoriteEditItemDelete = (TextView) bindings[5];
        this.favoriteEditItemDelete.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subjectEmptyView = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true only for the two known ids, 20 for the catalog and 37 for the delete
        // action; any other id is ignored and reported as false.
        boolean variableSet = true;
        switch(variableId) {
            case 20 :
                setCatalog((me.bolo.android.client.model.catalog.Catalog) variable);
                break;
            case 37 :
                setDeleteAction((me.bolo.android.client.profile.favorite.DeleteFavorite) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCatalog(Catalog catalog) {
        this.mCatalog = catalog;
        synchronized(this) {
            // Marks only the catalog group dirty, so the next pass leaves the delete listener
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public Catalog getCatalog() {
        return mCatalog;
    }
    public void setDeleteAction(DeleteFavorite DeleteAction) {
        this.mDeleteAction = DeleteAction;
        synchronized(this) {
            // Marks only the delete-listener group dirty.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public DeleteFavorite getDeleteAction() {
        return mDeleteAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // re-marks its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String catalogName = null;
        me.bolo.android.client.model.catalog.Catalog catalog = mCatalog;
        java.lang.String catalogCover = null;
        java.lang.String catalogPrice = null;
        java.lang.String catalogPriceAndroidResourcesGetStringCatalogLimitPriceLabel = null;
        android.view.View.OnClickListener deleteActionOnClickAndroidViewViewOnClickListener = null;
        me.bolo.android.client.profile.favorite.DeleteFavorite deleteAction = mDeleteAction;
        android.content.res.Resources catalogPriceAndroidResourcesGetStringCatalogLimitPriceLabelGetRoot = null;

        // 0x5 covers a catalog change or a full rebind; e.g. after setCatalog alone the flags are
        // 0x1, which passes here but fails the 0x6 check below.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null catalog leaves name, cover and price null, and the views are then set from
            // those nulls.
            if (catalog != null) {
                // read catalog.name
                catalogName = catalog.name;
                // read catalog.cover
                catalogCover = catalog.getCover();
                // read catalog.price
                catalogPrice = catalog.price;
            }
            // read android.view.View.getResources()
            catalogPriceAndroidResourcesGetStringCatalogLimitPriceLabelGetRoot = getRoot().getResources();
            // read android.view.View.getResources().getString(R.string.catalog_limit_price_label, catalog.price)
            catalogPriceAndroidResourcesGetStringCatalogLimitPriceLabel = catalogPriceAndroidResourcesGetStringCatalogLimitPriceLabelGetRoot.getString(R.string.catalog_limit_price_label, catalogPrice);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no delete action the listener stays null.
            if (deleteAction != null) {
                // read (deleteAction::onItemDelete)
                deleteActionOnClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(deleteAction));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The image and text views are written only in this group; the note text is left to
            // FavoriteEditAdapter.bindText, which receives the whole catalog.
            ImageBindingAdapter.loadThumbnail(this.favoriteCatalogIcon, catalogCover);
            TextViewBindingAdapter.setText(this.favoriteCatalogName, catalogName);
            FavoriteEditAdapter.bindText(this.favoriteCatalogNote, catalog);
            TextViewBindingAdapter.setText(this.favoriteCatalogPrice, catalogPriceAndroidResourcesGetStringCatalogLimitPriceLabel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener here removes any earlier click handler from the delete button.
            this.favoriteEditItemDelete.setOnClickListener(deleteActionOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DeleteFavorite value;
        /**
         * The target is replaced on each call, and a null target yields null so the caller can
         * hand it straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(DeleteFavorite value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the delete action's onItemDelete.
            this.value.onItemDelete(arg0); 
        }
    }
    public static FavoriteEditItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FavoriteEditItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FavoriteEditItemBinding>inflate(inflater, R.layout.favorite_edit_item, root, attachToRoot, bindingComponent);
    }
    public static FavoriteEditItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FavoriteEditItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.favorite_edit_item, null, false), bindingComponent);
    }
    public static FavoriteEditItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FavoriteEditItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other tag throws before a binding is
        // created.
        if (!"layout/favorite_edit_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FavoriteEditItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): catalog
        flag 1 (0x2L): deleteAction
    flag mapping end*/
}
