/*
 * Drives one video row from an observed AnchorsModel. From the model it sets the title (short film
 * or full version, chosen by videoType), the duration text, whether the anchors area is visible,
 * and whether the subtitle bar is selected. setAnchorModel registers the model as the binding's
 * one observed object. Any property change the model reports then sets the dirty bit and triggers
 * a redraw through onFieldChange, with no further setter call. All four views are always
 * recomputed together from the same model, and a missing model resets them to empty text, a hidden
 * anchors area and an unselected bar.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * A video of the show (short film or full version) with its duration; extended, its anchors (time and title) show over their backgrounds.
 */
public class VideoAnchorsLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 hold the seven named containers and texts; slot 0 is the root.
        sViewsWithIds.put(R.id.subtitle_container, 1);
        sViewsWithIds.put(R.id.video_title, 2);
        sViewsWithIds.put(R.id.video_duration, 3);
        sViewsWithIds.put(R.id.anchors_container, 4);
        sViewsWithIds.put(R.id.background_container, 5);
        sViewsWithIds.put(R.id.time_node_container, 6);
        sViewsWithIds.put(R.id.video_content_container, 7);
    }
    public final android.widget.LinearLayout subtitleContainer;
    public final android.widget.TextView videoTitle;
    public final android.widget.TextView videoDuration;
    public final android.widget.FrameLayout anchorsContainer;
    public final android.widget.LinearLayout backgroundContainer;
    public final android.widget.LinearLayout timeNodeContainer;
    public final android.widget.LinearLayout videoContentContainer;
    private me.bolo.android.client.liveroom.model.AnchorsModel mAnchorModel;
    /**
     * All bits are set so the row is pending from creation; invalidateAll then narrows this to
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoAnchorsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, which setAnchorModel fills as local field 0.
        super(bindingComponent, root, 1);
        // The count 8 is the root plus the seven mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.subtitleContainer = (android.widget.LinearLayout) bindings[1];
        this.videoTitle = (android.widget.TextView) bindings[2];
        this.videoDuration = (android.widget.TextView) bindings[3];
        this.anchorsContainer = (android.widget.FrameLayout) bindings[4];
        this.backgroundContainer = (android.widget.LinearLayout) bindings[5];
        this.timeNodeContainer = (android.widget.LinearLayout) bindings[6];
        this.videoContentContainer = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation and 0x1 marks a model change; the pass redraws on
            // either.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Generic variable ids are refused; the model comes only through setAnchorModel.
        return false;
    }

    public void setAnchorModel(me.bolo.android.client.liveroom.model.AnchorsModel anchorModel) {
        // Moving registration 0 to the new model stops change callbacks from the previous model,
        // and passing null leaves nothing observed.
        updateRegistration(0, anchorModel);
        this.mAnchorModel = anchorModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.liveroom.model.AnchorsModel getAnchorModel() {
        return mAnchorModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any property of the observed AnchorsModel redraws the row
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true tells the library the change matters, so it requests a rebind and
        // executeBindings picks up the bit set above.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are snapshotted and cleared under the lock, so a change that arrives during
            // the pass is kept for the next one.
            mDirtyFlags = 0;
        }
        me.bolo.android.client.liveroom.model.AnchorsModel anchorModel = mAnchorModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // videoType SHORT gives live_video_short; any other type, including null, gives
            // live_video_complete.
            TextViewBindingAdapter.setText(this.videoTitle, anchorModel == null ? null : getRoot().getResources().getString(anchorModel.videoType == me.bolo.android.client.liveroom.model.VideoType.SHORT ? R.string.live_video_short : R.string.live_video_complete));
            TextViewBindingAdapter.setText(this.videoDuration, anchorModel == null ? null : anchorModel.getVideoDuration());
            // For example, a model with isExtend() true and isPlaying() false shows the anchors
            // area and leaves the subtitle bar unselected.
            this.anchorsContainer.setVisibility(anchorModel != null && anchorModel.isExtend() ? View.VISIBLE : View.GONE);
            this.subtitleContainer.setSelected(anchorModel != null && anchorModel.isPlaying());
        }
    }

    public static VideoAnchorsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (VideoAnchorsLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.video_anchors_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoAnchorsLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.video_anchors_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static VideoAnchorsLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from video_anchors_layout, naming the tag found.
        if (!"layout/video_anchors_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoAnchorsLayoutBinding(bindingComponent, view);
    }
}
