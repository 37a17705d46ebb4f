/*
 * Wires the views of comment_verify_layout to one VerifyCommentHandler. The code picture and the
 * change link both call onClickLoadVerification, and the cancel and confirm links call
 * onClickCancel and onClickVerify. setEventHandler stores the handler, marks the binding dirty and
 * asks for a rebind. executeBindings then clears the flag and sets a fresh listener on each view.
 * The input field is only exposed and never bound. Instances come from inflate or bind, which
 * check the root's layout tag first.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.comment.event.VerifyCommentHandler;

/**
 * Binds the comment_verify_layout layout (a code's picture, its field and buttons) to its event
 * handler: the picture and the change link load a new picture, the buttons verify or cancel.
 */
public class CommentVerifyLayoutBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids take slots 1 to 5, matching the casts in the constructor.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.verification_code_img, 1);
        sViewsWithIds.put(R.id.tv_change_verification, 2);
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.verify_cancel, 4);
        sViewsWithIds.put(R.id.verify_confirm, 5);
    }
    // views
    public final ImageView verificationCodeImg;
    public final TextView tvChangeVerification;
    public final EditText input;
    public final TextView verifyCancel;
    public final TextView verifyConfirm;
    // variables
    private VerifyCommentHandler mEventHandler;
    /**
     * A single dirty bit, 0x1, covers the handler. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public CommentVerifyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.verificationCodeImg = (ImageView) bindings[1];
        this.tvChangeVerification = (TextView) bindings[2];
        this.input = (EditText) bindings[3];
        this.verifyCancel = (TextView) bindings[4];
        this.verifyConfirm = (TextView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings. On that pass the
        // listeners are attached, or cleared if no handler has been set yet.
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
     * No variable is settable by id here: every id returns false, so callers must use
     * setEventHandler.
     */
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setEventHandler(VerifyCommentHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The listeners change only on the rebind, so until executeBindings runs the views keep
        // the listeners built for the previous handler.
        super.requestRebind();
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
        // Listeners are rebuilt on every pass. With a null handler each view gets a null listener,
        // which removes any earlier one.
        verificationCodeImg.setOnClickListener(click(mEventHandler, 0));
        tvChangeVerification.setOnClickListener(click(mEventHandler, 0));
        verifyCancel.setOnClickListener(click(mEventHandler, 1));
        verifyConfirm.setOnClickListener(click(mEventHandler, 2));
    }

    /**
     * Builds one listener that routes a click by what: 0 loads a new picture, 1 cancels and 2
     * verifies. Any other value makes the click do nothing.
     */
    private static View.OnClickListener click(final VerifyCommentHandler handler, final int what) {
        return handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0: handler.onClickLoadVerification(v); break;
                    case 1: handler.onClickCancel(v); break;
                    case 2: handler.onClickVerify(v); break;
                }
            }
        };
    }

    public static CommentVerifyLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommentVerifyLayoutBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.comment_verify_layout, null, false), bindingComponent);
    }
    public static CommentVerifyLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the tag layout/comment_verify_layout_0. Any
        // other tag, null included, stops binding with a RuntimeException.
        if (!"layout/comment_verify_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentVerifyLayoutBinding(bindingComponent, view);
    }
}
