/*
 * Binds a CatalogDetailsViewModel to the brand block layout. A view-model swap or a change
 * notification sets bits in mDirtyFlags, which requests a rebind. executeBindings then takes and
 * clears those bits under the lock and pushes the brand texts, the logo and the visibility values
 * into the views. The static inflate and bind methods create the binding, and bind rejects any
 * view whose tag does not match this layout. setViewModel must be called before the views show
 * brand data; until then executeBindings runs with a null model.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;
import me.bolo.android.client.model.module.Brand;
import me.bolo.android.image.ImageBindingAdapter;

public class DbCatalogBrandBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * This table holds views that only need their ids: the arrow at slot 6 and the "look more"
     * text at slot 7. Neither of them is bound to data.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView brandArrowIndicate;
    private final LinearLayout brandRoot;
    /**
     * Bit 1 means the view model changed and bit 2 means everything is invalid. executeBindings
     * reacts only when one of these (mask 3) is set.
     */
    private long mDirtyFlags;
    private CatalogDetailsViewModel mViewModel;
    public final RecyclerView rvBrandCatalogContainer;
    public final TextView tvBrandDescription;
    public final TextView tvBrandLookMore;
    public final TextView tvBrandName;
    public final TextView tvBrandSubtitle;
    public final SimpleDraweeView userAvatar;

    static {
        sViewsWithIds.put(R.id.brand_arrow_indicate, 6);
        sViewsWithIds.put(R.id.tv_brand_look_more, 7);
    }

    public DbCatalogBrandBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setViewModel fills at index 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Slots 0 to 5 are the bound views and slots 6 and 7 are the id-only views, which gives 8
        // in total.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.brandArrowIndicate = (ImageView) bindings[6];
        this.brandRoot = (LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker from bound views once they are captured.
        this.brandRoot.setTag(null);
        this.rvBrandCatalogContainer = (RecyclerView) bindings[5];
        this.rvBrandCatalogContainer.setTag(null);
        this.tvBrandDescription = (TextView) bindings[4];
        this.tvBrandDescription.setTag(null);
        this.tvBrandLookMore = (TextView) bindings[7];
        this.tvBrandName = (TextView) bindings[2];
        this.tvBrandName.setTag(null);
        this.tvBrandSubtitle = (TextView) bindings[3];
        this.tvBrandSubtitle.setTag(null);
        this.userAvatar = (SimpleDraweeView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces any earlier bits instead of adding to them. Value 2 is enough because
            // executeBindings tests mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial value is -1, and invalidateAll replaces it with 2, so a new binding
            // counts as pending until executeBindings has run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 215 is the only id this binding accepts. Any other id returns false, so a caller can
            // tell that the variable was not used.
            case 215:
                setViewModel((CatalogDetailsViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // This registers the model in slot 0, so its change notifications come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(215);
        super.requestRebind();
    }

    public CatalogDetailsViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(CatalogDetailsViewModel CatalogDetailsViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty. Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String tvBrandNamejava_lang_String = null;
        String brandModelsummary = null;
        String brandModellogo = null;
        int showFullModeFlag = 0;
        String brandModeldescription = null;
        boolean showFullMode = false;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a change that arrives
            // during binding sets new bits and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CatalogDetailsViewModel catalogDetailsViewModel = this.mViewModel;
        boolean hasSuggest = false;
        boolean hasBrand = false;
        Brand brandModel = null;
        int RvBrandCatalogContainervisibility = 0;
        int brandRootvisibility = 0;
        if ((3 & dirtyFlags) != 0) {
            // With a null model all three booleans stay false and brandModel stays null. In that
            // case the whole block is set to GONE and the texts are cleared.
            if (catalogDetailsViewModel != null) {
                showFullMode = catalogDetailsViewModel.showFullMode();
                hasSuggest = catalogDetailsViewModel.hasSuggestCatalogs();
                hasBrand = catalogDetailsViewModel.hasBrand();
                brandModel = catalogDetailsViewModel.getBrand();
            }
            if ((3 & dirtyFlags) != 0) {
                if (showFullMode) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (hasSuggest) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (hasBrand) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, with hasBrand true, hasSuggest
            // false and showFullMode false, the root is visible, while the list, description,
            // subtitle and avatar are gone.
            showFullModeFlag = showFullMode ? 0 : 8;
            RvBrandCatalogContainervisibility = hasSuggest ? 0 : 8;
            brandRootvisibility = hasBrand ? 0 : 8;
            // With no brand, all four strings stay null, so the texts become empty and the logo is
            // loaded with null.
            if (brandModel != null) {
                brandModelsummary = brandModel.summary;
                tvBrandNamejava_lang_String = brandModel.getName();
                brandModellogo = brandModel.logo;
                brandModeldescription = brandModel.description;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The texts are set even when their views are hidden, so switching showFullMode later
            // shows current data.
            this.brandRoot.setVisibility(brandRootvisibility);
            this.rvBrandCatalogContainer.setVisibility(RvBrandCatalogContainervisibility);
            TextViewBindingAdapter.setText(this.tvBrandDescription, brandModeldescription);
            this.tvBrandDescription.setVisibility(showFullModeFlag);
            TextViewBindingAdapter.setText(this.tvBrandName, tvBrandNamejava_lang_String);
            TextViewBindingAdapter.setText(this.tvBrandSubtitle, brandModelsummary);
            this.tvBrandSubtitle.setVisibility(showFullModeFlag);
            this.userAvatar.setVisibility(showFullModeFlag);
            ImageBindingAdapter.loadThumbnail(this.userAvatar, brandModellogo);
        }
    }

    public static DbCatalogBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation with a parent goes through DataBindingUtil, which matches the layout to this
     * binding class.
     */
    public static DbCatalogBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DbCatalogBrandBinding) DataBindingUtil.inflate(inflater, R.layout.db_catalog_brand, root, attachToRoot, bindingComponent);
    }

    public static DbCatalogBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DbCatalogBrandBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflation without a parent builds the view first and then binds it through bind.
        return bind(inflater.inflate(R.layout.db_catalog_brand, null, false), bindingComponent);
    }

    public static DbCatalogBrandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DbCatalogBrandBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is set on the root view of this layout. Any other view causes a RuntimeException
        // that includes the tag it found.
        if ("layout/db_catalog_brand_0".equals(view.getTag())) {
            return new DbCatalogBrandBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
