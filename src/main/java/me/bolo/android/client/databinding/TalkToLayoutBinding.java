/*
 * Shows one text message in the talk_to_layout row by copying the message's content_key into the
 * chat_content text view. A caller inflates or binds the row, then passes the message to setLoad.
 * setLoad stores it, marks it dirty and asks for a rebind. executeBindings later reads the dirty
 * bits and the stored message and sets the text. The dirty bits are the only state shared between
 * callers and the drawing pass, and every access to them holds the binding's lock.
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
 * A chat line the user sent: its content, on the right.
 */
public class TalkToLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // chat_content goes to slot 1 of the array that mapBindings fills; slot 0 is always the
        // root view.
        sViewsWithIds.put(R.id.chat_content, 1);
    }
    public final android.widget.TextView chatContent;
    private me.bolo.android.client.im.TextMessage mLoad;
    /**
     * Every bit is set at first, so the binding reports pending work from the moment it exists;
     * the constructor's invalidateAll then narrows the bits to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TalkToLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers the root plus chat_content, the highest slot used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.chatContent = (android.widget.TextView) bindings[1];
        // Attaches this binding to the root view so the data binding library can find it again
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means "redraw everything" and bit 0x1 means "the message changed";
            // executeBindings tests the mask 0x3, so either bit redraws the text.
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
        // No variable id is handled, so the generic setter always refuses, and the message can
        // only be set through setLoad.
        return false;
    }

    public void setLoad(me.bolo.android.client.im.TextMessage load) {
        this.mLoad = load;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.im.TextMessage getLoad() {
        return mLoad;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The message is not observed, so editing its fields after setLoad redraws nothing until
        // setLoad is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a setLoad that arrives during the
            // pass is left for the next pass.
            mDirtyFlags = 0;
        }
        me.bolo.android.client.im.TextMessage load = mLoad;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null message clears the text. For example, setLoad(null) followed by a pass leaves
            // chat_content empty.
            TextViewBindingAdapter.setText(this.chatContent, load == null ? null : load.content_key);
        }
    }

    public static TalkToLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TalkToLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.talk_to_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TalkToLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.talk_to_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static TalkToLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that was not inflated from talk_to_layout fails here with the tag it actually
        // has, before any slot is cast.
        if (!"layout/talk_to_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TalkToLayoutBinding(bindingComponent, view);
    }
}
