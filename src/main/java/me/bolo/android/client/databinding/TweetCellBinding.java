/*
 * Binds the tweet_cell row layout. It looks up the play-count and date text views and the root
 * linear layout once in the constructor. It keeps a Tweet that callers pass through setTweet,
 * which marks the binding dirty and requests a rebind. Each binding pass only clears the dirty
 * bits; it reads nothing from the stored Tweet, so the views keep whatever text they were given
 * directly. Static inflate and bind helpers create the binding from a new or existing view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds tweet_cell: a tweet: its plays and its date.
 */
public class TweetCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the play count and slot 2 the date; slot 0, the root, is kept as mboundView0.
        sViewsWithIds.put(R.id.tweet_play_count, 1);
        sViewsWithIds.put(R.id.tweet_date, 2);
    }
    // views
    public final android.widget.TextView tweetPlayCount;
    public final android.widget.TextView tweetDate;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.live.Tweet mTweet;
    /**
     * All bits are set at first, so the binding counts as pending until a pass runs.
     */
    private long mDirtyFlags = -1L;

    public TweetCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two mapped text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tweetPlayCount = (android.widget.TextView) bindings[1];
        this.tweetDate = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the views are mapped; setRootTag on the next line then
        // attaches the binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll and setTweet both use bit 0x1, so the two kinds of request cannot be
            // told apart afterwards.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Generic variable ids are refused; the Tweet is set only through setTweet.
        return false;
    }

    public void setTweet(me.bolo.android.client.model.live.Tweet Tweet) {
        // The Tweet is only stored here; getTweet returns the same reference.
        this.mTweet = Tweet;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public me.bolo.android.client.model.live.Tweet getTweet() {
        return mTweet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only clears the flags, which makes hasPendingBindings false until the next
            // setTweet or invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static TweetCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflation goes through DataBindingUtil with the default component and the tweet_cell
        // layout.
        return DataBindingUtil.<TweetCellBinding>inflate(inflater, R.layout.tweet_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TweetCellBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.tweet_cell, null, false));
    }

    public static TweetCellBinding bind(View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TweetCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not layout/tweet_cell_0 is rejected with an exception that names the
        // tag found.
        if (!"layout/tweet_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TweetCellBinding(bindingComponent, view);
    }
}
