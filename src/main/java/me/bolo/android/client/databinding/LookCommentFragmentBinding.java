/*
 * Binds a review page. The reviewer's name, rating and text from a Comment go into three tagged
 * views, and a Catalog is passed on to the included goods-intro binding. Each setter sets its own
 * dirty bit, announces the change and schedules a rebind. executeBindings takes a copy of the
 * flags and clears them under the lock, then updates only the views whose input bits are set. The
 * included CommentGoodsIntroBinding is invalidated, checked and run together with this one, so its
 * catalog arrives in the same pass. The views found only by id get nothing here and are left to
 * the caller.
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
 * Binds one review and the catalog of its order line: the writer (index 1), rate (index 2) and text
 * (index 3), the catalog through the included goods intro; hint, picture grid, chat button and
 * the share toolbar are found by id.
 */
public class LookCommentFragmentBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 the root, 1–3 the tagged name, rating and text views, 4–7 and 9 found by
        // id, 8 the include.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include is a direct child of the root in slot 0, and its binding is stored in slot
        // 8.
        sIncludes.setIncludes(0,
                new String[] {"comment_goods_intro"},
                new int[] {8},
                new int[] {R.layout.comment_goods_intro});
        sViewsWithIds = new SparseIntArray();
        // The root is mapped both by this id and as slot 0, so rlLookCommentRootView is the root
        // view itself.
        sViewsWithIds.put(R.id.rl_look_comment_root_view, 0);
        sViewsWithIds.put(R.id.tv_images_check_hint, 4);
        sViewsWithIds.put(R.id.gv_images, 5);
        sViewsWithIds.put(R.id.cs_chat, 6);
        sViewsWithIds.put(R.id.rl_bottom_toolbar, 7);
        sViewsWithIds.put(R.id.btn_share_goods, 9);
    }
    // views
    public final RelativeLayout rlLookCommentRootView;
    public final TextView tvImagesCheckHint;
    public final BoloGridView gvImages;
    public final ImageView csChat;
    public final RelativeLayout rlBottomToolbar;
    public final TextView btnShareGoods;
    public final CommentGoodsIntroBinding goodsIntro;
    private final TextView mboundView1;
    private final RatingBar mboundView2;
    private final TextView mboundView3;
    // variables
    private Comment mComment;
    private Catalog mCatalog;
    /**
     * Bit 0x1 marks a new comment, 0x2 a new catalog and 0x4 everything (set by invalidateAll); it
     * starts with all bits set.
     */
    private long mDirtyFlags = -1L;

    public LookCommentFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rlLookCommentRootView = (RelativeLayout) bindings[0];
        this.rlLookCommentRootView.setTag(null);
        this.tvImagesCheckHint = (TextView) bindings[4];
        this.gvImages = (BoloGridView) bindings[5];
        this.csChat = (ImageView) bindings[6];
        this.rlBottomToolbar = (RelativeLayout) bindings[7];
        this.btnShareGoods = (TextView) bindings[9];
        // Slot 8 holds the child binding mapBindings created for the include, not a view.
        this.goodsIntro = (CommentGoodsIntroBinding) bindings[8];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RatingBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 instead of OR-ing it in: that bit already covers both variables, so
                // dropping a pending 0x1 or 0x2 loses nothing.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so the next pass sends the current catalog down again.
        goodsIntro.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (goodsIntro.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only ids 20 and 23 are accepted, routed to setCatalog and setComment; a value of the wrong
     * type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        // Tells property-change listeners on this binding that variable 23 changed, before the
        // rebind runs.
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
        // The same notice for variable 20, then the rebind request.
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
        // Copies and clears the flags under the lock, so a setter called during the pass sets
        // fresh bits and schedules its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once; the whole pass uses these locals even if a setter replaces
        // the fields in the meantime.
        me.bolo.android.client.model.comment.Comment comment = mComment;
        me.bolo.android.client.model.catalog.Catalog catalog = mCatalog;
        java.lang.String commentUserName = null;
        java.lang.String commentContent = null;
        float commentRate = 0f;

        // 0x5 means comment or everything. After setComment alone the flags are 0x1: 0x1 & 0x5 =
        // 0x1, so these views update, while 0x1 & 0x6 = 0 leaves the goods intro alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null comment still reaches the setters below, so the name and text become null
                // and the rating 0.
                if (comment != null) {
                    // read comment.userName
                    commentUserName = comment.userName;
                    // read comment.content
                    commentContent = comment.content;
                    // read comment.rate
                    commentRate = comment.rate;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, commentUserName);
            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView2, commentRate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, commentContent);
        }
        // 0x6 means catalog or everything. After setCatalog alone, 0x2 & 0x6 = 0x2 passes, while
        // 0x2 & 0x5 = 0 skips the review views; a null catalog is passed on as is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.goodsIntro.setCatalog(catalog);
        }
        // Runs every pass, so the child's own pending work, from the setCatalog above or from its
        // invalidateAll, is applied now.
        goodsIntro.executePendingBindings();
    }

    public static LookCommentFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LookCommentFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding class registered for look_comment_fragment, which is
        // what makes this cast hold.
        return (LookCommentFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.look_comment_fragment, root, attachToRoot, bindingComponent);
    }
    public static LookCommentFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the tagged root of look_comment_fragment.
        if (!"layout/look_comment_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookCommentFragmentBinding(bindingComponent, view);
    }
}
