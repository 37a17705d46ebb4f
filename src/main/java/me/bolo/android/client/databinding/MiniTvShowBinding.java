/*
 * Binds a small live-show card (root layout, poster image, name and address text, play button) to
 * one HomeBrowseViewModel and the LiveShow it returns. The setter and the observer callbacks
 * record what changed as bits in mDirtyFlags, and the setter and invalidateAll then request a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * view groups whose bits are set. The click listeners are cached objects that forward to the view
 * model's event handler, and the root's visibility follows the background-playing flag.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.home.viewmodel.HomeBrowseViewModel;
import me.bolo.android.client.model.live.LiveShow;

public class MiniTvShowBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have no binding expression and are found by id, at binding indexes 5 to 8;
     * indexes 0 to 4 are the views the bindings write to.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator_top_line, 5);
        sViewsWithIds.put(R.id.live_poster_frame, 6);
        sViewsWithIds.put(R.id.live_gif, 7);
        sViewsWithIds.put(R.id.v_separator_line, 8);
    }

    public final android.widget.ImageView btnHomePlay;
    public final com.facebook.drawee.view.SimpleDraweeView liveGif;
    public final android.widget.TextView liveName;
    public final android.widget.FrameLayout livePosterFrame;
    public final android.view.View separatorTopLine;
    public final android.view.View vSeparatorLine;
    // views
    private final android.widget.RelativeLayout mRootLayout;
    private final com.facebook.drawee.view.SimpleDraweeView mPosterView;
    private final android.widget.TextView mAddressView;
    // variables
    private HomeBrowseViewModel mViewModel;
    /**
     * Listener objects are created on first use and kept, so later rebinds only swap the handler
     * they forward to.
     */
    private OnClickListenerImpl mStopClickListener;
    private OnClickListenerImpl1 mLiveClickListener;
    /**
     * Bit 0x1 is a new or wholly changed view model, 0x2 is a changed live show, 0x4 is view-model
     * field 6 and 0x8 is invalidateAll; the starting value of -1 keeps hasPendingBindings true
     * until the first pass.
     */
    private long mDirtyFlags = -1;

    public MiniTvShowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed slots: slot 0 holds the view model and slot 1 holds the live show.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnHomePlay = (android.widget.ImageView) bindings[4];
        // Views that carry expressions have their tags cleared once they are found, so the root
        // tag that bind checks stays the only layout tag.
        this.btnHomePlay.setTag(null);
        this.liveGif = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.liveName = (android.widget.TextView) bindings[2];
        this.liveName.setTag(null);
        this.livePosterFrame = (android.widget.FrameLayout) bindings[6];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mPosterView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mPosterView.setTag(null);
        this.mAddressView = (android.widget.TextView) bindings[3];
        this.mAddressView.setTag(null);
        this.separatorTopLine = (android.view.View) bindings[5];
        this.vSeparatorLine = (android.view.View) bindings[8];
        setRootTag(root);
        // Marks everything dirty, so the first pass fills in every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every group mask (0x9, 0xb, 0xd), so every group runs.
            mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 170 is the only variable this layout accepts; any other id returns false and
            // leaves the binding unchanged.
            case 170:
                setViewModel((HomeBrowseViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(HomeBrowseViewModel ViewModel) {
        // Observes the new model in slot 0, so its change events reach onFieldChange with local id
        // 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed, then schedules the rebind
        // that applies it.
        notifyPropertyChanged(170);
        super.requestRebind();
    }

    public HomeBrowseViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((HomeBrowseViewModel) object, fieldId);
            case 1:
                return onChangeLiveShowView((LiveShow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(HomeBrowseViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed, so it is treated like setting a new model.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveShowView(LiveShow LiveShowView, int fieldId) {
        // Any change of the live show sets bit 0x2, which reruns only the name, poster and address
        // group.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset inside one lock, so a change that arrives during this
            // pass marks a new pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelIsBackgroundPlaying = false;
        java.lang.String publicNameLiveShowView = null;
        me.bolo.android.client.model.live.LiveShow LiveShowView = null;
        java.lang.String liveShowViewGetThumbnailUrl = null;
        java.lang.String liveShowViewGetAddress = null;
        android.view.View.OnClickListener ViewModelEventHandlerAndroidViewViewOnClickListenerNullStopClickListener = null;
        int ViewModelIsBackgroundPlayingViewGONEViewVISIBLE = 0;
        me.bolo.android.client.home.viewmodel.HomeBrowseViewModel ViewModel = mViewModel;
        android.view.View.OnClickListener ViewModelEventHandlerAndroidViewViewOnClickListenerNullLiveClickListener = null;
        me.bolo.android.client.home.event.HomeBrowseEventHandler ViewModelEventHandler = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // For example, after only a live-show change the flags are 0x2, and 0x2 & 0x9 is 0, so
            // the listeners are left as they are.
            if ((dirtyFlags & 0x9L) != 0) {
                if (ViewModel != null) {
                    ViewModelEventHandler = ViewModel.getEventHandler();
                }
                // With no view model or no handler, both listener locals stay null, and the
                // setOnClickListener calls below then pass null.
                if (ViewModelEventHandler != null) {
                    // read ((ViewModel.eventHandler) != (null))?(ViewModel.eventHandler.onClickHomeLiveStop(null)):(null)
                    ViewModelEventHandlerAndroidViewViewOnClickListenerNullStopClickListener = ((mStopClickListener == null) ? (mStopClickListener = new OnClickListenerImpl()) : mStopClickListener).setValue(ViewModelEventHandler);
                    // read ((ViewModel.eventHandler) != (null))?(ViewModel.eventHandler.onClickHomeLive(null)):(null)
                    ViewModelEventHandlerAndroidViewViewOnClickListenerNullLiveClickListener = ((mLiveClickListener == null) ? (mLiveClickListener = new OnClickListenerImpl1()) : mLiveClickListener).setValue(ViewModelEventHandler);
                }
            }

            // The card is VISIBLE while background playing is true and GONE when it is false or
            // when there is no view model.
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.isBackgroundPlaying
                    ViewModelIsBackgroundPlaying = ViewModel.isBackgroundPlaying();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (ViewModelIsBackgroundPlaying) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read ViewModel.isBackgroundPlaying ? View.VISIBLE : View.GONE
                ViewModelIsBackgroundPlayingViewGONEViewVISIBLE = ViewModelIsBackgroundPlaying ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.liveShow
                    LiveShowView = ViewModel.getLiveShow();
                }
                // Moves observer slot 1 to the live show just read, so changes to it now set bit
                // 0x2 through onFieldChange.
                updateRegistration(1, LiveShowView);


                // With no live show, name, address and poster URL stay null and are passed to the
                // adapters below as null.
                if (LiveShowView != null) {
                    // read ViewModel.liveShow.name
                    publicNameLiveShowView = LiveShowView.name;
                    // read ViewModel.liveShow.address
                    liveShowViewGetAddress = LiveShowView.address;
                    // read ViewModel.liveShow.poster
                    liveShowViewGetThumbnailUrl = LiveShowView.poster;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // The stop listener goes on the play button, and a tap anywhere on the root layout
            // goes to the live listener.
            this.btnHomePlay.setOnClickListener(ViewModelEventHandlerAndroidViewViewOnClickListenerNullStopClickListener);
            this.mRootLayout.setOnClickListener(ViewModelEventHandlerAndroidViewViewOnClickListenerNullLiveClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.liveName, publicNameLiveShowView);
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.mPosterView, liveShowViewGetThumbnailUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mAddressView, liveShowViewGetAddress);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mRootLayout.setVisibility(ViewModelIsBackgroundPlayingViewGONEViewVISIBLE);
        }
    }

    /**
     * Forwards clicks to the event handler's onClickHomeLiveStop.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private me.bolo.android.client.home.event.HomeBrowseEventHandler value;

        /**
         * Returns null for a null handler, so a caller that uses the result would install no
         * listener at all.
         */
        public OnClickListenerImpl setValue(me.bolo.android.client.home.event.HomeBrowseEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the handler's stop callback.
            this.value.onClickHomeLiveStop(arg0);
        }
    }

    /**
     * Forwards clicks to the event handler's onClickHomeLive, reused in the same way as the stop
     * listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private me.bolo.android.client.home.event.HomeBrowseEventHandler value;

        public OnClickListenerImpl1 setValue(me.bolo.android.client.home.event.HomeBrowseEventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickHomeLive(arg0);
        }
    }

    public static MiniTvShowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MiniTvShowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through the data binding utility, which builds this binding from the inflated
        // layout.
        return android.databinding.DataBindingUtil.<MiniTvShowBinding>inflate(inflater, R.layout.mini_tv_show, root, attachToRoot, bindingComponent);
    }

    public static MiniTvShowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MiniTvShowBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.mini_tv_show, null, false), bindingComponent);
    }

    public static MiniTvShowBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MiniTvShowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so a binding is never built
        // over another layout.
        if (!"layout/mini_tv_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MiniTvShowBinding(bindingComponent, view);
    }
}
