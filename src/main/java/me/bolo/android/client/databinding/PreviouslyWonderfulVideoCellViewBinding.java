/*
 * Fills one video cell from a PreviouslyWonderfulVideoModel: poster image, name, play count and
 * like count, read straight from the model's fields. The model is not observed, so onFieldChange
 * always returns false. Edits to the model's fields reach the views only after setViewModel or
 * invalidateAll schedules another executeBindings pass. Bit 0x1 marks a new model and 0x2 a full
 * rebind, and either one runs the same single update block.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.live.model.PreviouslyWonderfulVideoModel;
import me.bolo.android.image.ImageBindingAdapter;

public class PreviouslyWonderfulVideoCellViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final SimpleDraweeView ivPoster;
    public final TextView likes;
    public final RelativeLayout pastShowVideoCell;
    public final TextView text;
    public final TextView views;
    // variables
    private PreviouslyWonderfulVideoModel mViewModel;
    /**
     * The constructor's invalidateAll call replaces this all-ones start with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PreviouslyWonderfulVideoCellViewBinding(View root) {
        // Zero observable slots, so nothing here receives change notifications.
        super(DataBindingUtil.getDefaultComponent(), root, 0);
        // There is no id map, so all five views, indices 0–4, come from binding tags, and each tag
        // is cleared below.
        final Object[] bindings = mapBindings(DataBindingUtil.getDefaultComponent(), root, 5, sIncludes, sViewsWithIds);
        this.ivPoster = (SimpleDraweeView) bindings[1];
        this.ivPoster.setTag(null);
        this.likes = (TextView) bindings[4];
        this.likes.setTag(null);
        this.pastShowVideoCell = (RelativeLayout) bindings[0];
        this.pastShowVideoCell.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        this.views = (TextView) bindings[3];
        this.views.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    private void log(String className, long flag) {
        Log.d("BINDER", className + ":" + Long.toHexString(flag));
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 59 :
                setViewModel((PreviouslyWonderfulVideoModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(PreviouslyWonderfulVideoModel ViewModel) {
        // No updateRegistration call is made. The cell refreshes only because bit 0x1 is set and a
        // rebind is requested, so later field edits on the same model stay unseen until the next
        // pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public PreviouslyWonderfulVideoModel getViewModel() {
        return mViewModel;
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
        java.lang.String viewModelPlay = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelPoster = null;
        java.lang.String viewModelLike = null;

        PreviouslyWonderfulVideoModel viewModel = mViewModel;
        // Either bit rebinds all four views together. With a null model every value stays null, so
        // the three texts are cleared and loadThumbnail receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.play
                    viewModelPlay = viewModel.play;
                }
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                if (viewModel != null) {
                    // read viewModel.poster
                    viewModelPoster = viewModel.poster;
                }
                if (viewModel != null) {
                    // read viewModel.like
                    viewModelLike = viewModel.like;
                }
            // Mapping from model to view: poster goes to ivPoster, like to likes, name to text and
            // play to views.
            ImageBindingAdapter.loadThumbnail(this.ivPoster, viewModelPoster);
            this.likes.setText(viewModelLike);
            this.text.setText(viewModelName);
            this.views.setText(viewModelPlay);
        }
    }
    public static PreviouslyWonderfulVideoCellViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With a parent, DataBindingUtil inflates the layout and creates the binding, and
        // attachToRoot decides whether the cell is added to that parent.
        return DataBindingUtil.<PreviouslyWonderfulVideoCellViewBinding>inflate(inflater, R.layout.previously_wonderful_video_cell_view, root, attachToRoot);
    }
    public static PreviouslyWonderfulVideoCellViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.previously_wonderful_video_cell_view, null, false));
    }
    public static PreviouslyWonderfulVideoCellViewBinding bind(View view) {
        // Only a root tagged for this cell layout is accepted. Anything else throws a
        // RuntimeException before the constructor casts views.
        if (!"layout/previously_wonderful_video_cell_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviouslyWonderfulVideoCellViewBinding(view);
    }
}
