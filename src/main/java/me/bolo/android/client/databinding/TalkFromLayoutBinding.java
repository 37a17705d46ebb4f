/*
 * Shows a TextMessage's content in the chat_content view and exposes the name view. setLoad stores
 * the message, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears both bits and sets the content when either one is present.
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
 * A chat line from another member: the sender's name and the content.
 */
public class TalkFromLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_name, 1);
        sViewsWithIds.put(R.id.chat_content, 2);
    }
    public final android.widget.TextView chatName;
    public final android.widget.TextView chatContent;
    private me.bolo.android.client.im.TextMessage mLoad;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TalkFromLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root at 0, the name at 1 and the content at 2 make three slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.chatName = (android.widget.TextView) bindings[1];
        this.chatContent = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means refresh everything. Together with bit 0x1 from setLoad, it forms the
            // 0x3 mask tested in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from either source, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setLoad(me.bolo.android.client.im.TextMessage load) {
        // No registration is made, so edits to the message after this call show only after another
        // setLoad or invalidateAll.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps any bit set during the rebind for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.im.TextMessage load = mLoad;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null message clears the content. Example: setLoad(null) leaves the flags at 0x1,
            // the mask test passes, and the text is set to null.
            TextViewBindingAdapter.setText(this.chatContent, load == null ? null : load.content_key);
        }
    }

    public static TalkFromLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TalkFromLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.talk_from_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TalkFromLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.talk_from_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static TalkFromLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag isn't this layout's marker, null included, throws.
        if (!"layout/talk_from_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TalkFromLayoutBinding(bindingComponent, view);
    }
}
