/*
 * Holds typed references to the splash layout's views (launcher and cover images, web view,
 * enter-home row and countdown text) so callers can reach them without lookups. It declares no
 * bound variables: setVariable accepts none, and executeBindings only clears the pending flag.
 * Instances come from inflate, which goes through DataBindingUtil, or from bind, which checks the
 * root's layout tag first. The constructor maps the views by index and then marks everything
 * dirty.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;

public class ActivitySplashContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the bindings array; slot 0 is the root, which
     * has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.laucher_image, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.ll_enter_home, 3);
        sViewsWithIds.put(R.id.tv_enter_home, 4);
        sViewsWithIds.put(R.id.tv_countdown_time, 5);
        sViewsWithIds.put(R.id.cover_image, 6);
        sViewsWithIds.put(R.id.laucher_channel_icon, 7);
    }
    // views
    public final ImageView coverImage;
    public final FrameLayout flRootView;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single
     * flag 0x1.
     */
    private long mDirtyFlags = -1;
    public final SimpleDraweeView laucherChannelIcon;
    public final SimpleDraweeView laucherImage;
    public final LinearLayout llEnterHome;
    public final TextView tvCountdownTime;
    public final TextView tvEnterHome;
    public final WebView webview;

    public ActivitySplashContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the root plus the seven id'd views into an 8-slot array indexed as in
        // sViewsWithIds, e.g. R.id.webview lands in slot 2 and is cast to WebView below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[6];
        this.flRootView = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping; setRootTag then links the root back to this
        // binding.
        this.flRootView.setTag(null);
        this.laucherChannelIcon = (SimpleDraweeView) bindings[7];
        this.laucherImage = (SimpleDraweeView) bindings[1];
        this.llEnterHome = (LinearLayout) bindings[3];
        this.tvCountdownTime = (TextView) bindings[5];
        this.tvEnterHome = (TextView) bindings[4];
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing to do.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; with no bound variables, nothing else is
        // applied.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivitySplashContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySplashContentBinding>inflate(inflater, R.layout.activity_splash_content, root, attachToRoot, bindingComponent);
    }
    public static ActivitySplashContentBinding inflate(LayoutInflater inflater) {
        // This overload inflates with no parent, so the layout params declared on the root in XML
        // are not applied until the view is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_splash_content, null, false), bindingComponent);
    }
    public static ActivitySplashContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, so a binding is never built over
        // the wrong view tree.
        if (!"layout/activity_splash_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashContentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
