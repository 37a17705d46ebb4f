/*
 * Shows one FAQ entry: the question and answer text of a FAQModel. setFaqModel registers the model
 * as observed field 0 and sets the dirty bit. Later property changes on the model then arrive in
 * onFieldChange, which marks the row dirty again and causes another rebind. executeBindings copies
 * and clears the dirty bits, then rewrites both texts whenever the model or a full invalidation is
 * pending.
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
 * One question with its answer, as the adapter colours them.
 */
public class FaqCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faq_question, 1);
        sViewsWithIds.put(R.id.faq_answer, 2);
    }
    public final android.widget.TextView faqQuestion;
    public final android.widget.TextView faqAnswer;
    private me.bolo.android.client.liveroom.model.FAQModel mFaqModel;
    /**
     * Bit 0x1 means the model was set or changed, and bit 0x2 means invalidateAll. The all-ones
     * start is replaced in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FaqCellBinding(DataBindingComponent bindingComponent, View root) {
        // One local field slot, used by updateRegistration(0, ...) for the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.faqQuestion = (android.widget.TextView) bindings[1];
        this.faqAnswer = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    public void setFaqModel(me.bolo.android.client.liveroom.model.FAQModel faqModel) {
        // Moves observation in slot 0 from the previous model to this one, so only the current
        // model's changes redraw the row.
        updateRegistration(0, faqModel);
        this.mFaqModel = faqModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.liveroom.model.FAQModel getFaqModel() {
        return mFaqModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any property of the observed FAQModel redraws the row
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class the change was handled, so it schedules a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change arriving during the pass
            // then sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.liveroom.model.FAQModel faqModel = mFaqModel;
        // Either bit triggers a redraw. After the constructor the flags are 0x2 and after
        // setFaqModel they are 0x1, and both give a non-zero result against 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model sets both texts to null, blanking the row.
            TextViewBindingAdapter.setText(this.faqQuestion, faqModel == null ? null : faqModel.getQuestionString());
            TextViewBindingAdapter.setText(this.faqAnswer, faqModel == null ? null : faqModel.getAnswerString());
        }
    }

    public static FaqCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates into the given parent, attaching only if attachToRoot is true, and builds the
        // binding through DataBindingUtil.
        return (FaqCellBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.faq_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FaqCellBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.faq_cell, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static FaqCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, stops binding with a RuntimeException.
        if (!"layout/faq_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FaqCellBinding(bindingComponent, view);
    }
}
