package me.bolo.android.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds one article row to an ArticleCellModel. The live show title comes from the model, and the
 * cover and type icon come from its data.
 */
public class LiveShowArticleItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes 
        = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached only by id take slots 4 to 7. Slots 0 to 3 are the root and the three
        // views set by expressions, eight slots in all. The bind pass never writes these four
        // views; they are only exposed to callers.
        sViewsWithIds.put(R.id.rl_live_show_article, 4);
        sViewsWithIds.put(R.id.tv_article_title, 5);
        sViewsWithIds.put(R.id.rl_live_show, 6);
        sViewsWithIds.put(R.id.iv_live_show_icon, 7);
    }
    // views
    public final android.widget.ImageView ivLiveShowIcon;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout rlLiveShow;
    public final android.widget.RelativeLayout rlLiveShowArticle;
    public final com.facebook.drawee.view.SimpleDraweeView sdvArticleCover;
    public final com.facebook.drawee.view.SimpleDraweeView sdvArticleTypeIcon;
    public final android.widget.TextView tvArticleTitle;
    public final android.widget.TextView tvLiveShowTitle;
    // variables
    private me.bolo.android.client.model.live.ArticleCellModel mCellModel;

    public LiveShowArticleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed object, local field 0, holds the cell model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivLiveShowIcon = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlLiveShow = (android.widget.RelativeLayout) bindings[6];
        this.rlLiveShowArticle = (android.widget.RelativeLayout) bindings[4];
        this.sdvArticleCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.sdvArticleCover.setTag(null);
        this.sdvArticleTypeIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.sdvArticleTypeIcon.setTag(null);
        this.tvArticleTitle = (android.widget.TextView) bindings[5];
        this.tvLiveShowTitle = (android.widget.TextView) bindings[3];
        this.tvLiveShowTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the row starts from the null model state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The 0x3 mask in executeBindings covers it, so
                // every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 21 is the cellModel variable id. Other ids return false, and a value of the wrong
            // type fails the cast.
            if (21 == variableId) {
                setCellModel((me.bolo.android.client.model.live.ArticleCellModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCellModel(me.bolo.android.client.model.live.ArticleCellModel CellModel) {
        // Moves the listener onto the new model. Null is accepted and binds all three views to
        // null values.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public me.bolo.android.client.model.live.ArticleCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((me.bolo.android.client.model.live.ArticleCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(me.bolo.android.client.model.live.ArticleCellModel CellModel, int fieldId) {
        // Only fieldId 0, a change of the whole model, triggers a rebind. A notification for any
        // single property returns false and leaves the row as it was.
        if (fieldId == 0) {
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
        // Flags are read and cleared under the lock, so a change made during the pass schedules
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellModelDataCover = null;
        java.lang.String cellModelDataTypeIconLarge = null;
        java.lang.String cellModelLiveShowName = null;
        me.bolo.android.client.model.live.ArticleCellModel cellModel = mCellModel;
        me.bolo.android.client.model.live.LiveShowArticle cellModelData = null;

        // 0x3 is cellModel | invalidate-all, the only inputs this row depends on.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    if (cellModel != null) {
                        // read cellModel.liveShowName
                        cellModelLiveShowName = cellModel.getLiveShowName();
                        // read cellModel.data
                        cellModelData = cellModel.getData();
                    }


                    // If the model is present but data is null, the title still binds while cover
                    // and icon reach the adapters as null.
                    if (cellModelData != null) {
                        // read cellModel.data.typeIconLarge
                        cellModelDataTypeIconLarge = cellModelData.typeIconLarge;
                        // read cellModel.data.cover
                        cellModelDataCover = cellModelData.cover;
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are written together on every pass, and a null URL or title is
            // passed through unchanged.
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.sdvArticleCover, cellModelDataCover);
            me.bolo.android.image.ImageBindingAdapter.loadIcon(this.sdvArticleTypeIcon, cellModelDataTypeIconLarge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveShowTitle, cellModelLiveShowName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cellModel
        flag 1 (0x2L): null
    flag mapping end*/
    /**
     * Inflates and binds a new LiveShowArticleItemBinding for the provided View.
     * The View must have the tag if a <layout> is used.  Otherwise, using inflate is preferred.
     *
     * The View should not be part of a layout hierarchy because the layout parameters
     * will be ignored.  A new View should be inflated for this binding.
     *
     * @return The new binding instance for the provided View.
     */
    public static LiveShowArticleItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowArticleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't this layout's root tag, an untagged one included, with
        // RuntimeException.
        if (!"layout/live_show_article_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowArticleItemBinding(bindingComponent, view);
    }
    /**
     * Inflates a new LiveShowArticleItemBinding for the provided LayoutInflater.
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowArticleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a new LiveShowArticleItemBinding for the provided LayoutInflater.
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowArticleItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout params are not applied.
        return bind(inflater.inflate(R.layout.live_show_article_item, null, false), bindingComponent);
    }
    /**
     * Inflates a new LiveShowArticleItemBinding for the provided LayoutInflater and
     * inserts it into the provided ViewGroup.
     *
     * @param attachToRoot whether the inflated View should be added as a child to the ViewGroup
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowArticleItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflate(inflater, container, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a new LiveShowArticleItemBinding for the provided LayoutInflater and
     * inserts it into the provided ViewGroup.
     *
     * @param attachToRoot whether the inflated View should be added as a child to the ViewGroup
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowArticleItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated root is added to container.
        return (LiveShowArticleItemBinding)android.databinding.DataBindingUtil.<LiveShowArticleItemBinding>inflate(inflater, R.layout.live_show_article_item, container, attachToRoot, bindingComponent);
    }
}
