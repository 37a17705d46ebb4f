/*
 * Binds a header layout of one title image and three banner images to a GuideBlock and a
 * BannerItemClickListener. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and refreshes only the
 * views whose inputs changed. Bit 0x1 stands for the listener, 0x2 for the guide block and 0x4 for
 * a full invalidation, so the masks 0x5 and 0x6 each mean "this input or everything". The static
 * inflate and bind methods build the binding from the live_header_banner layout, and bind rejects
 * a view that lacks that layout's tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.live.event.BannerItemClickListener;
import me.bolo.android.client.model.live.GuideBlock;
import me.bolo.android.image.ImageBindingAdapter;

public class LiveHeaderBannerBinding extends ViewDataBinding {
    
    /**
     * Both are null because the layout has no included layouts and no extra views found only by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    public final SimpleDraweeView sdvBanner1;
    public final SimpleDraweeView sdvBanner2;
    public final SimpleDraweeView sdvBanner3;
    public final SimpleDraweeView sdvTitle;
    // variables
    private BannerItemClickListener mEvent;
    private GuideBlock mGuideBlock;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4, so the
     * first executeBindings refreshes every view.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private OnClickListenerImpl mClickListener;

    public LiveHeaderBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills five slots: 0 is the root, 1 the title and 2 to 4 the three banners, which the
        // casts below rely on.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags that identified views for mapping are cleared once each view is assigned.
        this.rootLayout.setTag(null);
        this.sdvBanner1 = (SimpleDraweeView) bindings[2];
        this.sdvBanner1.setTag(null);
        this.sdvBanner2 = (SimpleDraweeView) bindings[3];
        this.sdvBanner2.setTag(null);
        this.sdvBanner3 = (SimpleDraweeView) bindings[4];
        this.sdvBanner3.setTag(null);
        this.sdvTitle = (SimpleDraweeView) bindings[1];
        this.sdvTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so any pending 0x1 or 0x2 folds into 0x4, which both masks
        // in executeBindings cover.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {        switch(variableId) {
            case 52 :
                setEvent((BannerItemClickListener) variable);
                return true;
            case 65 :
                setGuideBlock((GuideBlock) variable);
                return true;
        }
        return false;
    }

    public void setEvent(BannerItemClickListener Event) {
        this.mEvent = Event;
        synchronized(this) {
            // Sets only the listener bit, so the next pass reattaches click listeners without
            // reloading images.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public BannerItemClickListener getEvent() {
        return mEvent;
    }
    public void setGuideBlock(GuideBlock GuideBlock) {
        this.mGuideBlock = GuideBlock;
        synchronized(this) {
            // Sets only the guide block bit, so the next pass reloads the four images and leaves
            // the click listeners unchanged.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public GuideBlock getGuideBlock() {
        return mGuideBlock;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is observed here (the constructor passes 0 slots), so a change inside a
        // GuideBlock triggers no rebind until setGuideBlock is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
        // bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guideBlockBanner2 = null;
        me.bolo.android.client.live.event.BannerItemClickListener event = mEvent;
        java.lang.String guideBlockTitle = null;
        android.view.View.OnClickListener eventViewOnClickListener = null;
        me.bolo.android.client.model.live.GuideBlock guideBlock = mGuideBlock;
        java.lang.String guideBlockBanner1 = null;
        java.lang.String guideBlockBanner3 = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null event the listener stays null and the views below get
                // setOnClickListener(null), which removes earlier click handling.
                if(event != null) {
                    // read event::onBannerItemClick
                    if (mClickListener == null) { mClickListener = new OnClickListenerImpl(); }
                    eventViewOnClickListener = mClickListener.setValue(event);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null guide block leaves all four URLs null, and each is still passed to
                // loadBanner below.
                if(guideBlock != null) {
                    // read guideBlock.banner2
                    guideBlockBanner2 = guideBlock.banner2;
                    // read guideBlock.title
                    guideBlockTitle = guideBlock.title;
                    // read guideBlock.banner1
                    guideBlockBanner1 = guideBlock.banner1;
                    // read guideBlock.banner3
                    guideBlockBanner3 = guideBlock.banner3;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: after setGuideBlock alone dirtyFlags is 0x2; 0x2 & 0x6 is nonzero so the
            // images reload, while 0x2 & 0x5 is zero so the click block is skipped.
            ImageBindingAdapter.loadBanner(this.sdvBanner1, guideBlockBanner1);
            ImageBindingAdapter.loadBanner(this.sdvBanner2, guideBlockBanner2);
            ImageBindingAdapter.loadBanner(this.sdvBanner3, guideBlockBanner3);
            ImageBindingAdapter.loadBanner(this.sdvTitle, guideBlockTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title image gets no click listener; only the three banners forward taps.
            this.sdvBanner1.setOnClickListener(eventViewOnClickListener);
            this.sdvBanner2.setOnClickListener(eventViewOnClickListener);
            this.sdvBanner3.setOnClickListener(eventViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Only installed on views after a non-null setValue, so onClick always has a listener to
         * forward to.
         */
        private BannerItemClickListener value;
        public OnClickListenerImpl setValue(BannerItemClickListener value) {
            this.value = value;
            // Returning null for a null listener lets the result go straight to setOnClickListener
            // to clear it.
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            // Reports the click to VdsAgent first, then passes the tapped view on, so the listener
            // receives which banner was pressed.
            VdsAgent.onClick(this, arg0);
            this.value.onBannerItemClick(arg0); 
        }
    }
    // Inflate
    public static LiveHeaderBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiveHeaderBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.<LiveHeaderBannerBinding>inflate(inflater, me.bolo.android.client.R.layout.live_header_banner, root, attachToRoot, bindingComponent);
    }
    public static LiveHeaderBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiveHeaderBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates and wraps the view through bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.live_header_banner, null, false), bindingComponent);
    }
    public static LiveHeaderBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiveHeaderBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails fast with a RuntimeException when the view was not inflated from this layout,
        // including a view with no tag.
        if (!"layout/live_header_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveHeaderBannerBinding(bindingComponent, view);
    }
}
