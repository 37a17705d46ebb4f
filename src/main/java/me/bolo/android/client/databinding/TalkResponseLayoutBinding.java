/*
 * Shows a TextMessage as a chat line with its answer: content_key goes to chat_content and
 * response_key to chat_resp_content, while the name view is only exposed. setLoad stores the
 * message, sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags and writes both texts when either bit is set.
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
 * The merchant's answer: its name and content, over the line it answers.
 */
public class TalkResponseLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_name, 1);
        sViewsWithIds.put(R.id.chat_content, 2);
        sViewsWithIds.put(R.id.chat_resp_content, 3);
    }
    public final android.widget.TextView chatName;
    public final android.widget.TextView chatContent;
    public final android.widget.TextView chatRespContent;
    private me.bolo.android.client.im.TextMessage mLoad;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TalkResponseLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root at 0 and the views at 1 to 3 make four slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.chatName = (android.widget.TextView) bindings[1];
        this.chatContent = (android.widget.TextView) bindings[2];
        this.chatRespContent = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full refresh, and the 0x3 mask in executeBindings also covers the
            // setLoad bit.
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

    public void setLoad(me.bolo.android.client.im.TextMessage load) {
        // No registration is made, so later edits to the message appear only after another setLoad
        // or invalidateAll.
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
            // Copying and clearing under the lock keeps a bit set during the rebind for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.bolo.android.client.im.TextMessage load = mLoad;
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are written together, and a null message clears both.
            TextViewBindingAdapter.setText(this.chatContent, load == null ? null : load.content_key);
            TextViewBindingAdapter.setText(this.chatRespContent, load == null ? null : load.response_key);
        }
    }

    public static TalkResponseLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast assumes DataBindingUtil maps talk_response_layout to this class.
        return (TalkResponseLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.talk_response_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TalkResponseLayoutBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, and bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.talk_response_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static TalkResponseLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's marker tag passes; any other tag, including null, throws.
        if (!"layout/talk_response_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TalkResponseLayoutBinding(bindingComponent, view);
    }
}
