/*
 * Binds a follow item layout to one LiveShow: the poster goes to the banner view, and the booked
 * state picks one of two drawables for the follow icon. setLiveShow registers the show for change
 * notifications, sets a dirty bit and requests a rebind, and notifications from the show reach
 * onChangeLiveShow through onFieldChange. executeBindings takes and clears the dirty bits under
 * the lock and reapplies only the outputs whose inputs changed. The static inflate and bind
 * methods build the binding from the layout resource or from an already inflated view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.image.ImageBindingAdapter;

public class FollowLiveShowItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final ImageView ivFollowLiveShow;
    public final SimpleDraweeView sdvBanner;
    private final LinearLayout mboundView0;
    // variables
    private LiveShow mLiveShow;
    /**
     * Bit meanings: 0x1 show replaced or changed as a whole, 0x2 show field 67, 0x4 full
     * invalidate. It starts as -1L, and the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FollowLiveShowItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, which setLiveShow fills with the show.
        super(bindingComponent, root, 1);
        // Three bound views; the casts below fix which index is the icon, the root and the banner.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivFollowLiveShow = (ImageView) bindings[2];
        this.ivFollowLiveShow.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvBanner = (SimpleDraweeView) bindings[1];
        this.sdvBanner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 85:
                setLiveShow((LiveShow) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveShow((LiveShow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveShow(LiveShow LiveShowObj, int fieldId) {
        // Field id 0 sets the same bit as replacing the show. Field 67 sets 0x2, which only the
        // 0x7 mask includes, so only the icon refreshes and the banner is not reloaded. Other ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear share the setters' lock, so changes during this pass wait for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        LiveShow liveShow = mLiveShow;
        boolean liveShowHasBooked = false;
        Drawable liveShowHasBookedIvFollowLiveShowAndroidDrawableBtnFirstFollowing = null;
        String liveShowPoster = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is show replaced or invalidate, so the poster is read again only in those cases
            // and not on a field 67 change.
            if ((dirtyFlags & 0x5L) != 0) {
                if (liveShow != null) {
                    // read liveShow.poster
                    liveShowPoster = liveShow.poster;
                }
            }
            // A null show leaves hasBooked false, so the icon gets btn_first_follow.
            if (liveShow != null) {
                // read liveShow.hasBooked
                liveShowHasBooked = liveShow.getHasBooked();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (liveShowHasBooked) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read liveShow.hasBooked ? @drawable/btn_first_following : @drawable/btn_first_follow
            liveShowHasBookedIvFollowLiveShowAndroidDrawableBtnFirstFollowing = liveShowHasBooked ? getDrawableFromResource(this.ivFollowLiveShow, R.drawable.btn_first_following) : getDrawableFromResource(this.ivFollowLiveShow, R.drawable.btn_first_follow);
        }
        // The icon drawable is set on every pass, since 0x7 covers all three bits.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivFollowLiveShow, liveShowHasBookedIvFollowLiveShowAndroidDrawableBtnFirstFollowing);
        }
        // The banner is reloaded only under 0x5, matching the condition under which the poster was
        // read.
        if ((dirtyFlags & 0x5L) != 0) {

            ImageBindingAdapter.loadBanner(this.sdvBanner, liveShowPoster);
        }
    }

    public static FollowLiveShowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public LiveShow getLiveShow() {
        return mLiveShow;
    }

    public void setLiveShow(LiveShow LiveShow) {
        // Registers the show in slot 0 before storing it, then sets bit 0x1 so both the icon and
        // the banner refresh.
        updateRegistration(0, LiveShow);
        this.mLiveShow = LiveShow;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    public static FollowLiveShowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FollowLiveShowItemBinding) DataBindingUtil.<FollowLiveShowItemBinding>inflate(inflater, R.layout.follow_live_show_item, root, attachToRoot, bindingComponent);
    }

    public static FollowLiveShowItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FollowLiveShowItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.follow_live_show_item, null, false), bindingComponent);
    }

    public static FollowLiveShowItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowLiveShowItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with a RuntimeException that
        // names the tag found.
        if (!"layout/follow_live_show_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowLiveShowItemBinding(bindingComponent, view);
    }
}
