/*
 * Binds the root RelativeLayout of the video_frame_layout layout to two view-model variables and
 * tracks pending work in a bit mask of dirty flags. The constructor maps the root view, clears its
 * tag and schedules a full rebind. setVariable routes numeric ids to the setters, and
 * onFieldChange sends observed field changes to one handler per variable, each setting its own
 * bit. executeBindings takes and clears the mask under the object lock. The static inflate and
 * bind overloads create instances, and bind first checks the root view's tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class VideoFrameLayoutBinding extends ViewDataBinding  {

    /**
     * Both tables are null, so the layout has no included layouts and no extra views mapped by id,
     * and mapBindings returns just the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private me.bolo.android.client.liveroom.vm.VideoPlayerViewModel mVideoPlayerModel;
    private me.bolo.android.client.liveroom.vm.LiveRoomViewModel mViewModel;

    public VideoFrameLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of local observable field slots, matching the two cases (0 and 1)
        // handled in onFieldChange.
        super(bindingComponent, root, 2);
        // An array of size 1 is enough because only index 0, the root, is bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag means a later bind() on this same view fails the tag check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any per-variable bits already set are replaced
                // by the single full-rebind bit 0x4.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings to run later, which is where the mask is consumed.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; the all-ones starting value is already replaced
            // by 0x4 once the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than these two return false, telling the caller the variable does not belong
        // to this layout; a value of the wrong type throws ClassCastException at the cast.
        if (207 == variableId) {
            setVideoPlayerModel((me.bolo.android.client.liveroom.vm.VideoPlayerViewModel) variable);
        }
        else if (209 == variableId) {
            setViewModel((me.bolo.android.client.liveroom.vm.LiveRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideoPlayerModel(me.bolo.android.client.liveroom.vm.VideoPlayerViewModel VideoPlayerModel) {
        // Only the reference is stored: no dirty bit is set and no rebind is requested.
        this.mVideoPlayerModel = VideoPlayerModel;
    }
    public me.bolo.android.client.liveroom.vm.VideoPlayerViewModel getVideoPlayerModel() {
        return mVideoPlayerModel;
    }
    public void setViewModel(me.bolo.android.client.liveroom.vm.LiveRoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public me.bolo.android.client.liveroom.vm.LiveRoomViewModel getViewModel() {
        return mViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the video player model and slot 1 the live room model; any other slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoPlayerModel((me.bolo.android.client.liveroom.vm.VideoPlayerViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((me.bolo.android.client.liveroom.vm.LiveRoomViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoPlayerModel(me.bolo.android.client.liveroom.vm.VideoPlayerViewModel VideoPlayerModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the object dirty; notifications for any other field id return
            // false and leave the mask unchanged.
            case 0 :
            {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.liveroom.vm.LiveRoomViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step, so changes arriving during binding set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoPlayerModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    public static VideoFrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VideoFrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Whether the view is added to root depends on attachToRoot; the cast assumes the inflated
        // layout produces this binding class.
        return (VideoFrameLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.video_frame_layout, root, attachToRoot, bindingComponent);
    }
    public static VideoFrameLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VideoFrameLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout params are not resolved against any
        // parent.
        return bind(inflater.inflate(R.layout.video_frame_layout, null, false), bindingComponent);
    }
    public static VideoFrameLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VideoFrameLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views from other layouts and views already bound here, since the
        // constructor clears the tag.
        if (!"layout/video_frame_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoFrameLayoutBinding(bindingComponent, view);
    }
}
