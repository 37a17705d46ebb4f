/*
 * Shows a just-posted review: its rating and text in this layout, and its catalog in an included
 * CommentGoodsIntroBinding. setComment and setCatalog each set their own dirty bit and schedule a
 * rebind. executeBindings writes the rating and text when the comment changed and hands the
 * catalog to the include when it changed, then flushes the include in the same pass. invalidateAll
 * and hasPendingBindings also reach into the include, so both refresh and report together.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.BoloGridView;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.comment.Comment;

/**
 * Binds a just-posted review: its rate (index 1) and text (index 2), the catalog through the
 * included goods intro; the picture grid and the share button are found by id.
 */
public class CommentSuccessFragmentBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    static {
        // The six slots are shared between the include, the id'd views and the tagged views. Slot
        // 4 is the included goods intro, slots 3 and 5 the grid and share button, slots 1 and 2
        // the rating and text, and slot 0 the root; this matches the count of 6 given to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"comment_goods_intro"},
                new int[] {4},
                new int[] {R.layout.comment_goods_intro});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gv_images, 3);
        sViewsWithIds.put(R.id.btn_share_goods, 5);
    }
    // views
    public final BoloGridView gvImages;
    public final TextView btnShareGoods;
    public final CommentGoodsIntroBinding goodsIntro;
    private final LinearLayout mboundView0;
    private final RatingBar mboundView1;
    private final TextView mboundView2;
    // variables
    private Comment mComment;
    private Catalog mCatalog;
    /**
     * Bit 0x1 marks a new comment, 0x2 a new catalog and 0x4 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public CommentSuccessFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.gvImages = (BoloGridView) bindings[3];
        this.btnShareGoods = (TextView) bindings[5];
        this.goodsIntro = (CommentGoodsIntroBinding) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RatingBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Cascades the refresh to the include, so its catalog fields are rewritten on its next
        // pass as well.
        goodsIntro.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include counts too: this binding reports pending work if the goods intro still has
        // some, even when its own flags are clear.
        if (goodsIntro.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 20 maps to the catalog and id 23 to the comment; any other id returns false.
            switch(variableId) {
                case 20 :
                    setCatalog((Catalog) variable);
                    break;
                case 23 :
                    setComment((Comment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setComment(Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public Comment getComment() {
        return mComment;
    }

    public void setCatalog(Catalog Catalog) {
        this.mCatalog = Catalog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public Catalog getCatalog() {
        return mCatalog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.comment.Comment comment = mComment;
        me.bolo.android.client.model.catalog.Catalog catalog = mCatalog;
        java.lang.String commentContent = null;
        float commentRate = 0f;

        // Mask 0x5 means a new comment or a full refresh. Example: setCatalog alone leaves 0x2,
        // and 0x2 & 0x5 is 0, so the rating and text are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null comment leaves the rate at 0 and the text null, so the bar is set to zero
                // and the text is cleared.
                if (comment != null) {
                    // read comment.content
                    commentContent = comment.content;
                    // read comment.rate
                    commentRate = comment.rate;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView1, commentRate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commentContent);
        }
        // Mask 0x6 means a new catalog or a full refresh. After setCatalog, 0x2 & 0x6 is 0x2, so
        // the catalog is passed on, and the include's own setCatalog marks it dirty.
        if ((dirtyFlags & 0x6L) != 0) {

            this.goodsIntro.setCatalog(catalog);
        }
        // Runs on every pass, changed or not, so whatever the include has pending, including the
        // catalog just handed over, is written within this pass.
        goodsIntro.executePendingBindings();
    }

    public static CommentSuccessFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommentSuccessFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommentSuccessFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.comment_success_fragment, root, attachToRoot, bindingComponent);
    }
    public static CommentSuccessFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here with a RuntimeException that quotes the tag found.
        if (!"layout/comment_success_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentSuccessFragmentBinding(bindingComponent, view);
    }
}
