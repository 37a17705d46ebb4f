/*
 * Shows one search result cell: a cover image, a title and an icon beside the title, all read from
 * a LiveSubjectCellModel. The model arrives only through setCellModel, which marks the binding
 * dirty and schedules a rebind. The scheduled executeBindings then reads the model and pushes its
 * values into the two views. Every pass rewrites all three values whichever flag is set, so the
 * dirty bits matter only to hasPendingBindings.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;

/**
 * Binds one live show or subject found by a search: its cover, its title and the icon of its
 * kind (video for a live show, special for a subject).
 */
public class LiveSubjectItemBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to array slot; slot 0 is the root, which gets no field here.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.live_subject_cover, 1);
        sViewsWithIds.put(R.id.live_subject_title, 2);
    }
    // views
    public final SimpleDraweeView liveSubjectCover;
    public final TextView liveSubjectTitle;
    // variables
    private me.bolo.android.client.model.serach.LiveSubjectCellModel mCellModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with a single bit at
     * once.
     */
    private long mDirtyFlags = -1L;

    public LiveSubjectItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.liveSubjectCover = (SimpleDraweeView) bindings[1];
        this.liveSubjectTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses every id, so the model can be set only through setCellModel, never through the
     * generic setVariable path.
     */
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    /**
     * Setting a model, even the same one again, always schedules a full rebind; no property-change
     * notice is sent.
     */
    public void setCellModel(me.bolo.android.client.model.serach.LiveSubjectCellModel cellModel) {
        this.mCellModel = cellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.serach.LiveSubjectCellModel getCellModel() {
        return mCellModel;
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
        // A null model leaves the cover and the title showing whatever they were last given.
        if (mCellModel == null) {
            return;
        }
        // The cover value is handed to ImageBindingAdapter.loadThumbnail together with the view;
        // how it is loaded is up to that adapter.
        me.bolo.android.image.ImageBindingAdapter.loadThumbnail(liveSubjectCover, mCellModel.getCover());
        liveSubjectTitle.setText(mCellModel.mLiveSubject.title);
        // Puts the getBottomIcon drawable at the left of the title at its intrinsic size; a null
        // icon removes any left drawable, and the other three sides are always cleared.
        liveSubjectTitle.setCompoundDrawablesWithIntrinsicBounds(mCellModel.getBottomIcon(), null, null, null);
    }

    public static LiveSubjectItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (LiveSubjectItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_subject_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view is the tagged root of live_subject_item.
     */
    public static LiveSubjectItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/live_subject_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveSubjectItemBinding(bindingComponent, view);
    }
}
