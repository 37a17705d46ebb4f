/*
 * Wraps an inflated goods_comment_layout view tree. The constructor walks the root once through
 * mapBindings, fills a six-slot array with the root LinearLayout and the five id-bearing views,
 * and keeps typed references to them as public fields. Callers reach it through inflate, or
 * through bind, which accepts only a root whose tag matches this layout's marker. The layout binds
 * no variables, so the dirty flag only records that a rebind was requested, and executeBindings
 * just clears it without writing to any view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayTabContainer;

/**
 * Binds the comment pages of a catalog: back button, rating header, tab strip and pager, all
 * found by id; the layout has no variables.
 */
public class GoodsCommentLayoutBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is kept for the root, so the
     * ids run from 1 to 5.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_comment_back, 1);
        sViewsWithIds.put(R.id.ratingbar, 2);
        sViewsWithIds.put(R.id.tv_rating_title, 3);
        sViewsWithIds.put(R.id.pager_tab_container, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    public final ImageView ivCommentBack;
    private final LinearLayout mboundView0;
    public final PlayTabContainer pagerTabContainer;
    public final RatingBar ratingbar;
    public final TextView tvRatingTitle;
    public final ViewPager viewpager;
    // variables
    private long mDirtyFlags = -1L;

    public GoodsCommentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 6 covers the root at index 0 plus the five mapped ids, and each cast
        // below must match the view type placed at that index by the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivCommentBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker tag is cleared here so that setRootTag can attach this binding
        // to the root view instead.
        this.mboundView0.setTag(null);
        this.pagerTabContainer = (PlayTabContainer) bindings[4];
        this.ratingbar = (RatingBar) bindings[2];
        this.tvRatingTitle = (TextView) bindings[3];
        this.viewpager = (ViewPager) bindings[5];
        setRootTag(root);
        // Starts the binding dirty with bit 0x1, so a rebind is pending from construction until
        // the first executeBindings pass clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass, and again after every
     * invalidateAll call.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids exist for this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static GoodsCommentLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GoodsCommentLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GoodsCommentLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.goods_comment_layout, root, attachToRoot, bindingComponent);
    }
    public static GoodsCommentLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one whose tag is null, throws here before the
        // constructor can run.
        if (!"layout/goods_comment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsCommentLayoutBinding(bindingComponent, view);
    }
}
