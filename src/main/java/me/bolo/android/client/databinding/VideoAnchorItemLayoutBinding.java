/*
 * Shows one anchor's title in the video_anchor_item_layout row. setAnchor stores the anchor, sets
 * the change bit and asks for a rebind. On the next pass executeBindings copies the anchor's title
 * into the anchor_title view, or clears it when no anchor is set. The dirty bits are the only
 * state the setter and the drawing pass share, and each access to them holds the binding's lock.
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
 * The title of one anchor.
 */
public class VideoAnchorItemLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // anchor_title takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.anchor_title, 1);
    }
    public final android.widget.TextView anchorTitle;
    private me.bolo.android.client.liveroom.model.Anchor mAnchor;
    /**
     * All bits are set so the binding is pending from creation; the constructor's invalidateAll
     * then narrows this to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoAnchorItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 is the root plus the title view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.anchorTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation and 0x1 marks a new anchor; executeBindings reacts
            // to either through the mask 0x3.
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
        // Generic variable ids are refused; use setAnchor.
        return false;
    }

    public void setAnchor(me.bolo.android.client.liveroom.model.Anchor anchor) {
        this.mAnchor = anchor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.liveroom.model.Anchor getAnchor() {
        return mAnchor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The anchor is not observed, so a changed title shows only after setAnchor or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are snapshotted and cleared under the lock; a setAnchor during the pass
            // sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        me.bolo.android.client.liveroom.model.Anchor anchor = mAnchor;
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, setAnchor(null) sets bit 0x1, and the next pass clears the title.
            TextViewBindingAdapter.setText(this.anchorTitle, anchor == null ? null : anchor.title);
        }
    }

    public static VideoAnchorItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (VideoAnchorItemLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.video_anchor_item_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoAnchorItemLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.video_anchor_item_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static VideoAnchorItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not layout/video_anchor_item_layout_0 fails with the tag it has.
        if (!"layout/video_anchor_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoAnchorItemLayoutBinding(bindingComponent, view);
    }
}
