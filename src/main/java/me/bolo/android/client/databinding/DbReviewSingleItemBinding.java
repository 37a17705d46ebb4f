/*
 * Binds one review list item to a CommentCellModel, copying the comment's user name, SKU name,
 * content, rate and formatted creation date onto five views. setCellModel and whole-object change
 * notifications from the model set dirty bit 0x1, invalidateAll sets 0x2, and both request a
 * rebind. executeBindings then consumes the bits and, when either bit is set, rewrites every one
 * of those views from the current model.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.comment.Comment;
import me.bolo.android.client.model.comment.CommentCellModel;

public class DbReviewSingleItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by layout id; all six views are found through their binding tags.
        sViewsWithIds = null;
    }
    private final RelativeLayout itemLayout;
    private final TextView userNameText;
    private final TextView skuNameText;
    public final TextView commentContent;
    private final RatingBar ratingBar;
    public final TextView commentCreateDate;
    /**
     * Current model; if it is null, the next bind leaves every text null and the rating at 0.
     */
    private CommentCellModel mCellModel;

    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DbReviewSingleItemBinding(View root) {
        super(null, root, 1);
        // Passes a null binding component and fills a six-slot array indexed by each view's
        // binding tag.
        final Object[] bindings = mapBindings(null, root, 6, sIncludes, sViewsWithIds);
        this.commentContent = (TextView) bindings[4];
        // The binding tag is cleared on each view once it has been mapped.
        this.commentContent.setTag(null);
        this.commentCreateDate = (TextView) bindings[2];
        this.commentCreateDate.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.ratingBar = (RatingBar) bindings[1];
        this.ratingBar.setTag(null);
        this.userNameText = (TextView) bindings[3];
        this.userNameText.setTag(null);
        this.skuNameText = (TextView) bindings[5];
        this.skuNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone passes every 0x3 check in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    private void log(String msg, long i){
            Log.d("BINDER", msg + ":" + Long.toHexString(i));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 7 is the only id accepted; other ids return false.
            case 7 :
                setCellModel((CommentCellModel) variable);
                return true;
            default:
                variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setCellModel(CommentCellModel CellModel) {
        // Registers the model in slot 0 so its change notifications reach onFieldChange.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CommentCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((CommentCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(CommentCellModel cellModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the all-properties notification, marks the model dirty; other ids
            // return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock lets a change during the view updates
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellModelDataUserName = null;
        java.lang.String cellModelCommentFormatDate = null;
        Comment cellModelData = null;
        float cellModelDataRate = 0;
        java.lang.String cellModelDataSkuName = null;
        java.lang.String cellModelDataContent = null;
        CommentCellModel cellModel = mCellModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // The comment fields need both the model and its data, but the date needs only the
                // model, so a model with null data can still show a date while the other texts
                // stay null.
                if (cellModel != null) {
                    // read cellModel.data
                    cellModelData = cellModel.getData();
                }

                if (cellModelData != null) {
                    // read cellModel.data.skuName
                    cellModelDataSkuName = cellModelData.skuName;
                }

                if (cellModelData != null) {
                    // read cellModel.data.content
                    cellModelDataContent = cellModelData.content;
                }

                if (cellModelData != null) {
                    // read cellModel.data.rate
                    cellModelDataRate = cellModelData.rate;
                }

                if (cellModelData != null) {
                    // read cellModel.data.userName
                    cellModelDataUserName = cellModelData.userName;
                }

                if (cellModel != null) {
                    // read cellModel.commentFormatDate
                    cellModelCommentFormatDate = cellModel.getCommentFormatDate();
                }
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.commentContent.setText(cellModelDataContent);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.commentCreateDate.setText(cellModelCommentFormatDate);
        }
        if((dirtyFlags & 0x3L) != 0) {
            // A missing model or comment leaves the rate at 0, so the bar shows no stars.
            this.ratingBar.setRating(cellModelDataRate);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.userNameText.setText(cellModelDataUserName);
        }
        if((dirtyFlags & 0x3L) != 0) {
            this.skuNameText.setText(cellModelDataSkuName);
        }
    }
    public static DbReviewSingleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<DbReviewSingleItemBinding>inflate(inflater, R.layout.db_review_single_item, root, attachToRoot);
    }
    public static DbReviewSingleItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.db_review_single_item, null, false));
    }
    public static DbReviewSingleItemBinding bind(View view) {
        // Only a root carrying this layout's root tag is accepted; any other view raises a
        // RuntimeException.
        if (!"layout/db_review_single_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DbReviewSingleItemBinding(view);
    }
}
