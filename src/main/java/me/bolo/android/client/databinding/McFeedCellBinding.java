/*
 * Binds a feed cell layout to a HomeTabEventHandler. A click anywhere on the root layout is
 * forwarded to the handler's onClickFeedMore. The top image is loaded from a value held in
 * DictionaryPreferences. Setting the handler marks only the click binding dirty, while the image
 * is reloaded only on a full invalidation. No field is observed for changes.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.home.event.HomeTabEventHandler;
import me.bolo.android.image.ImageBindingAdapter;

public class McFeedCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.separator_top, 2);
        sViewsWithIds.put(R.id.tweet_wrapper, 3);
        sViewsWithIds.put(R.id.content_1, 4);
        sViewsWithIds.put(R.id.content_2, 5);
        sViewsWithIds.put(R.id.tweet_wrapper_next, 6);
        sViewsWithIds.put(R.id.content_next_1, 7);
        sViewsWithIds.put(R.id.content_next_2, 8);
    }

    /**
     * Bit 0x1 means the event handler changed and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    private OnClickListenerImpl mEventHandlerOnFeedMoreClickListener;
    private final RelativeLayout rootLayout;
    private HomeTabEventHandler mEventHandler;
    public final TextView content1;
    public final TextView content2;
    public final TextView contentNext1;
    public final TextView contentNext2;
    public final View separatorTop;
    public final SimpleDraweeView tweetImage;
    public final RelativeLayout tweetWrapper;
    public final RelativeLayout tweetWrapperNext;

    public McFeedCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Nine slots, from 0 to 8, matching the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.content1 = (android.widget.TextView) bindings[4];
        this.content2 = (android.widget.TextView) bindings[5];
        this.contentNext1 = (android.widget.TextView) bindings[7];
        this.contentNext2 = (android.widget.TextView) bindings[8];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorTop = (android.view.View) bindings[2];
        this.tweetImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.tweetImage.setTag(null);
        this.tweetWrapper = (android.widget.RelativeLayout) bindings[3];
        this.tweetWrapperNext = (android.widget.RelativeLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only 0x2, which still passes the 0x3 listener mask as
                // well as the 0x2 image check.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 53 :
                setEventHandler((HomeTabEventHandler) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEventHandler(HomeTabEventHandler EventHandler) {
        // No field is registered here, so changes inside the handler object do not trigger a
        // rebind.
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public HomeTabEventHandler getEventHandler() {
        return mEventHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered through updateRegistration, so there is never an observed change
        // to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl eventHandlerOnFeedMoreClickListener = null;
        HomeTabEventHandler eventHandler = mEventHandler;

        // Runs on a handler change or a full invalidation; a null handler leaves the listener
        // null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (eventHandler != null) {
                    // read eventHandler::onClickFeedMore
                    if (mEventHandlerOnFeedMoreClickListener == null) {
                        mEventHandlerOnFeedMoreClickListener = new OnClickListenerImpl();
                    }
                    eventHandlerOnFeedMoreClickListener = mEventHandlerOnFeedMoreClickListener.setValue(eventHandler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener here removes the root's click handling.
            this.rootLayout.setOnClickListener(eventHandlerOnFeedMoreClickListener);
        }
        // Only a full invalidation reloads the image, so setEventHandler does not load it again.
        if ((dirtyFlags & 0x2L) != 0) {

            // The preference value is read when the binding runs; a later change to it shows only
            // after another full invalidation.
            ImageBindingAdapter.loadIcon(this.tweetImage, DictionaryPreferences.dicKeyHomeDyCellImage.get());
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeTabEventHandler value;
        /**
         * Returns null for a null handler so the root's listener is cleared, while this wrapper is
         * kept for the next handler.
         */
        public OnClickListenerImpl setValue(HomeTabEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // VdsAgent is called before the click reaches onClickFeedMore.
            VdsAgent.onClick(this, view);
            this.value.onClickFeedMore(view);
        }
    }
    public static McFeedCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static McFeedCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<McFeedCellBinding>inflate(inflater, R.layout.mc_feed_cell, root, attachToRoot, bindingComponent);
    }
    public static McFeedCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static McFeedCellBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mc_feed_cell, null, false), bindingComponent);
    }
    public static McFeedCellBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static McFeedCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or with no tag, fails here with a RuntimeException
        // instead of being bound with the wrong view indices.
        if (!"layout/mc_feed_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new McFeedCellBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): eventHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
