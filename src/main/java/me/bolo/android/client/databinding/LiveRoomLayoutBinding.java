/*
 * Connects the live room screen's views to three view models. The constructor finds every view and
 * nested layout binding, each setter stores a model and raises a dirty bit, and executeBindings
 * turns the dirty bits into view updates. All of these share one long, mDirtyFlags, guarded by
 * synchronized(this): setters and onFieldChange OR bits into it, and executeBindings takes a
 * snapshot and clears it before touching any view. Property-change callbacks arrive through
 * onFieldChange, keyed by a listener slot from 0 to 7, and each property id maps to a bit so that
 * only the dependent views are refreshed. The four nested bindings receive the models and are
 * invalidated, checked and executed together with this one.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Exposes the layout's views as public final fields, and keeps private fields for the bound views
 * that have no id and for the three models.
 */
public class LiveRoomLayoutBinding extends ViewDataBinding {
    /**
     * 39 is the total number of bound slots; it matches the size passed to mapBindings, and
     * therefore the bindings array the constructor reads from.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(39);
    /**
     * Maps view resource ids to slots 23 to 38 for views that are located by id and have no
     * binding expression of their own.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three layouts are included under the view in slot 1 (resizeParent) and land in slots 19,
        // 20 and 21, which the constructor reads as videoFrameContainer, videoControllerContainer
        // and liveBroadcastContainer.
        sIncludes.setIncludes(1, new String[] {"video_player_layout", "video_control_layout", "live_broadcast_layout"}, new int[] {19, 20, 21}, new int[] {me.bolo.android.client.R.layout.video_player_layout, me.bolo.android.client.R.layout.video_control_layout, me.bolo.android.client.R.layout.live_broadcast_layout});
        // One layout is included under the view in slot 4 (effectStuffContainer) and lands in slot
        // 22, which the constructor reads as conversationPanelContainer.
        sIncludes.setIncludes(4, new String[] {"talk_input_layout"}, new int[] {22}, new int[] {me.bolo.android.client.R.layout.talk_input_layout});
        // Views found this way keep their own tags, because the constructor never calls
        // setTag(null) on slots 23 to 38.
        sViewsWithIds.put(me.bolo.android.client.R.id.live_content_container, 23);
        sViewsWithIds.put(me.bolo.android.client.R.id.preview_tag, 24);
        sViewsWithIds.put(me.bolo.android.client.R.id.rl_profile_photo, 25);
        sViewsWithIds.put(me.bolo.android.client.R.id.effect_content, 26);
        sViewsWithIds.put(me.bolo.android.client.R.id.live_notification_animation, 27);
        sViewsWithIds.put(me.bolo.android.client.R.id.watch_show, 28);
        sViewsWithIds.put(me.bolo.android.client.R.id.notification_close, 29);
        sViewsWithIds.put(me.bolo.android.client.R.id.web_framelayout, 30);
        sViewsWithIds.put(me.bolo.android.client.R.id.introduce_booking_layout, 31);
        sViewsWithIds.put(me.bolo.android.client.R.id.live_bottom_container, 32);
        sViewsWithIds.put(me.bolo.android.client.R.id.introduce_text, 33);
        sViewsWithIds.put(me.bolo.android.client.R.id.live_tab_layout, 34);
        sViewsWithIds.put(me.bolo.android.client.R.id.buy_tab_layout, 35);
        sViewsWithIds.put(me.bolo.android.client.R.id.buy_tab_text, 36);
        sViewsWithIds.put(me.bolo.android.client.R.id.live_buy_arrow, 37);
        sViewsWithIds.put(me.bolo.android.client.R.id.live_catalog_container, 38);
    }
    // views
    public final android.view.View allDivider;
    public final android.widget.RelativeLayout buyTabLayout;
    public final android.widget.TextView buyTabText;
    /**
     * Nested binding for an included layout: it is invalidated, polled and executed along with
     * this binding, and receives viewModel in executeBindings.
     */
    public final TalkInputLayoutBinding conversationPanelContainer;
    public final android.widget.GridView effectContent;
    public final android.widget.LinearLayout effectStuffContainer;
    public final android.widget.ImageButton ibNewMessageNotification;
    public final android.widget.LinearLayout introduceBookingLayout;
    public final android.widget.TextView introduceLiveLike;
    public final android.widget.LinearLayout introduceParent;
    public final android.widget.RelativeLayout introduceTabLayout;
    public final android.widget.TextView introduceText;
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatar;
    public final com.facebook.drawee.view.SimpleDraweeView ivVipLevel;
    public final android.widget.LinearLayout liveBottomContainer;
    public final LiveBroadcastLayoutBinding liveBroadcastContainer;
    public final android.widget.ImageView liveBuyArrow;
    public final android.widget.FrameLayout liveCatalogContainer;
    public final android.widget.FrameLayout liveContentContainer;
    public final android.widget.ImageView liveNotificationAnimation;
    public final android.widget.RelativeLayout liveStartNotification;
    public final android.widget.RelativeLayout liveTabLayout;
    /**
     * Bound views without an id, updated only from executeBindings: slot 0 is the root, slots 12
     * and 13 take the booking texts, and slot 5 follows the preview flag.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView13;
    private final android.widget.RelativeLayout mboundView5;
    public final android.widget.ImageButton notificationClose;
    public final android.widget.ImageView previewTag;
    public final com.facebook.drawee.view.SimpleDraweeView promotionImageView;
    // variables
    private me.bolo.android.client.liveroom.vm.LiveRoomViewModel mViewModel;
    private me.bolo.android.client.liveroom.vm.VideoControlViewModel mVideoControlModel;
    private me.bolo.android.client.liveroom.vm.VideoPlayerViewModel mVideoPlayerModel;
    public final me.bolo.android.client.liveroom.view.ResizeLayout resizeParent;
    public final android.widget.RelativeLayout rlProfilePhoto;
    public final android.widget.TextView tvPreview;
    public final android.widget.TextView tvRoomTalkReminder;
    public final VideoControlLayoutBinding videoControllerContainer;
    public final VideoPlayerLayoutBinding videoFrameContainer;
    public final android.view.View trailerDivider;
    public final android.widget.ImageButton watchShow;
    public final android.widget.FrameLayout webFramelayout;
    public final android.widget.LinearLayout webLayout;

    /**
     * Builds the binding from an already inflated root: mapBindings walks the tree once and fills
     * a 39-slot array, and each field is then cast from its slot.
     */
    public LiveRoomLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the number of listener slots, matching cases 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8);
        // The slot numbers here must agree with sIncludes and sViewsWithIds, because every field
        // below is cast straight from this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.allDivider = (android.view.View) bindings[16];
        // This view was found through its binding tag; clearing the tag once the slot is mapped
        // leaves the view's tag free for other use.
        this.allDivider.setTag(null);
        this.buyTabLayout = (android.widget.RelativeLayout) bindings[35];
        this.buyTabText = (android.widget.TextView) bindings[36];
        this.conversationPanelContainer = (TalkInputLayoutBinding) bindings[22];
        this.effectContent = (android.widget.GridView) bindings[26];
        this.effectStuffContainer = (android.widget.LinearLayout) bindings[4];
        this.effectStuffContainer.setTag(null);
        this.ibNewMessageNotification = (android.widget.ImageButton) bindings[3];
        this.ibNewMessageNotification.setTag(null);
        this.introduceBookingLayout = (android.widget.LinearLayout) bindings[31];
        this.introduceLiveLike = (android.widget.TextView) bindings[14];
        this.introduceLiveLike.setTag(null);
        this.introduceParent = (android.widget.LinearLayout) bindings[11];
        this.introduceParent.setTag(null);
        this.introduceTabLayout = (android.widget.RelativeLayout) bindings[15];
        this.introduceTabLayout.setTag(null);
        this.introduceText = (android.widget.TextView) bindings[33];
        this.ivAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.ivAvatar.setTag(null);
        this.ivVipLevel = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.ivVipLevel.setTag(null);
        this.liveBottomContainer = (android.widget.LinearLayout) bindings[32];
        this.liveBroadcastContainer = (LiveBroadcastLayoutBinding) bindings[21];
        this.liveBuyArrow = (android.widget.ImageView) bindings[37];
        this.liveCatalogContainer = (android.widget.FrameLayout) bindings[38];
        this.liveContentContainer = (android.widget.FrameLayout) bindings[23];
        this.liveNotificationAnimation = (android.widget.ImageView) bindings[27];
        this.liveStartNotification = (android.widget.RelativeLayout) bindings[9];
        this.liveStartNotification.setTag(null);
        this.liveTabLayout = (android.widget.RelativeLayout) bindings[34];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.notificationClose = (android.widget.ImageButton) bindings[29];
        this.previewTag = (android.widget.ImageView) bindings[24];
        this.promotionImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[18];
        this.promotionImageView.setTag(null);
        this.resizeParent = (me.bolo.android.client.liveroom.view.ResizeLayout) bindings[1];
        this.resizeParent.setTag(null);
        this.rlProfilePhoto = (android.widget.RelativeLayout) bindings[25];
        this.trailerDivider = (android.view.View) bindings[17];
        this.trailerDivider.setTag(null);
        this.tvPreview = (android.widget.TextView) bindings[8];
        this.tvPreview.setTag(null);
        this.tvRoomTalkReminder = (android.widget.TextView) bindings[2];
        this.tvRoomTalkReminder.setTag(null);
        this.videoControllerContainer = (VideoControlLayoutBinding) bindings[20];
        this.videoFrameContainer = (VideoPlayerLayoutBinding) bindings[19];
        this.watchShow = (android.widget.ImageButton) bindings[28];
        this.webFramelayout = (android.widget.FrameLayout) bindings[30];
        this.webLayout = (android.widget.LinearLayout) bindings[10];
        this.webLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-refresh bit and invalidates the
        // includes, so the first executeBindings updates every view.
        invalidateAll();
    }

    /**
     * Marks everything stale. Bit 0x4000000 is part of every mask that guards a view write in
     * executeBindings, so this one bit forces a complete rebind. The four includes are invalidated
     * too, and then a single rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // The includes are invalidated before requestRebind, so the one pass that follows also
        // finds them dirty when it runs their pending bindings.
        videoFrameContainer.invalidateAll();
        videoControllerContainer.invalidateAll();
        liveBroadcastContainer.invalidateAll();
        conversationPanelContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or any of the four includes does;
     * the checks stop at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each include is asked in turn, because its own bindings can be dirty while this
        // binding's flags are zero.
        if (videoFrameContainer.hasPendingBindings()) {
            return true;
        }
        if (videoControllerContainer.hasPendingBindings()) {
            return true;
        }
        if (liveBroadcastContainer.hasPendingBindings()) {
            return true;
        }
        if (conversationPanelContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id: 170, 165 and 167 go to the typed setters, and any other
     * id returns false without changing state. A value of the wrong type for a known id fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 170 is the same id that setViewModel passes to notifyPropertyChanged, and the same
            // holds for 165 and 167 with their setters.
            case 170 :
                setViewModel((me.bolo.android.client.liveroom.vm.LiveRoomViewModel) variable);
                break;
            case 165 :
                setVideoControlModel((me.bolo.android.client.liveroom.vm.VideoControlViewModel) variable);
                break;
            case 167 :
                setVideoPlayerModel((me.bolo.android.client.liveroom.vm.VideoPlayerViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Replacing the view model first moves listener slot 0, so change events from the old model
     * stop and the new model's events arrive through onChangeViewModel.
     */
    public void setViewModel(me.bolo.android.client.liveroom.vm.LiveRoomViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask that reads viewModel, so a swap re-reads all of its
            // properties and hands the new model to the four includes.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 170 changed; requestRebind then schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    public me.bolo.android.client.liveroom.vm.LiveRoomViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Same sequence for the video control model, with listener slot 2 and bit 0x4; only the check
     * that forwards the model to videoControllerContainer tests that bit.
     */
    public void setVideoControlModel(me.bolo.android.client.liveroom.vm.VideoControlViewModel videoControlModel) {
        updateRegistration(2, videoControlModel);
        this.mVideoControlModel = videoControlModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }
    public me.bolo.android.client.liveroom.vm.VideoControlViewModel getVideoControlModel() {
        return mVideoControlModel;
    }
    /**
     * Same sequence for the video player model, with listener slot 4 and bit 0x10; only the
     * forward to videoFrameContainer tests that bit.
     */
    public void setVideoPlayerModel(me.bolo.android.client.liveroom.vm.VideoPlayerViewModel videoPlayerModel) {
        updateRegistration(4, videoPlayerModel);
        this.mVideoPlayerModel = videoPlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }
    public me.bolo.android.client.liveroom.vm.VideoPlayerViewModel getVideoPlayerModel() {
        return mVideoPlayerModel;
    }

    /**
     * Called when an observed object reports a change. localFieldId is the listener slot the
     * object was registered on and picks the handler that turns fieldId into dirty bits. A true
     * result asks for a rebind, while an unknown slot returns false and nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the main view model, registered in setViewModel; slots 2 and 4 hold
                // the two video models from their setters.
                return onChangeViewModel((me.bolo.android.client.liveroom.vm.LiveRoomViewModel) object, fieldId);
            case 1 :
                return onChangeVideoFrameContainer((VideoPlayerLayoutBinding) object, fieldId);
            case 2 :
                return onChangeVideoControl((me.bolo.android.client.liveroom.vm.VideoControlViewModel) object, fieldId);
            case 3 :
                return onChangeVideoControlLayout((VideoControlLayoutBinding) object, fieldId);
            case 4 :
                return onChangeVideoPlayerModel((me.bolo.android.client.liveroom.vm.VideoPlayerViewModel) object, fieldId);
            case 5 :
                // Slot 5 holds the LiveShow registered during executeBindings, not a model set
                // from outside.
                return onChangeLiveShowView((me.bolo.android.client.model.live.LiveShow) object, fieldId);
            case 6 :
                return onChangeConversation((TalkInputLayoutBinding) object, fieldId);
            case 7 :
                return onChangeLiveBroadcast((LiveBroadcastLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id of the view model to the bit that guards its reads. Id 0 sets 0x1 and
     * so refreshes every viewModel-derived value, just as a swap does. For example, id 22 sets
     * 0x200, and only the check masked with 0x4000201 tests that bit, so only the text of
     * tvRoomTalkReminder is rebuilt. Ids with no case return false and cause no rebind.
     */
    private boolean onChangeViewModel(me.bolo.android.client.liveroom.vm.LiveRoomViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            case 5 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                    }
                    return true;
                }
            case 10 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x200000L;
                    }
                    return true;
                }
            case 12 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x400000L;
                    }
                    return true;
                }
            // Ids 13 and 85 set 0x800 and 0x1000; both bits lie inside mask 0x4001801, so either
            // id recomputes the new-message button's visibility.
            case 13 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x800L;
                    }
                    return true;
                }
            case 22 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x200L;
                    }
                    return true;
                }
            case 23 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x400L;
                    }
                    return true;
                }
            case 60 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2000000L;
                    }
                    return true;
                }
            case 68 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1000000L;
                    }
                    return true;
                }
            // Shares bit 0x20 with onChangeLiveShowView, so property id 74 and a change inside the
            // LiveShow object both lead to the same reload of promotionImageView.
            case 74 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
            case 85 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                    }
                    return true;
                }
            case 104 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                    }
                    return true;
                }
            case 109 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                    }
                    return true;
                }
            case 110 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                    }
                    return true;
                }
            case 119 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
            // Ids 132 and 157 set 0x80000 and 0x100000; both bits lie inside mask 0x4180001, which
            // drives introduceParent's visibility.
            case 132 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x80000L;
                    }
                    return true;
                }
            case 133 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                    }
                    return true;
                }
            case 156 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x800000L;
                    }
                    return true;
                }
            case 157 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x100000L;
                    }
                    return true;
                }
            case 171 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                    }
                    return true;
                }
        }
        // Property ids not listed leave the flags untouched and return false, so no rebind is
        // requested for them.
        return false;
    }
    /**
     * This handler and the five after it react only to id 0 and set one bit each: slots 1 to 7 map
     * in turn to 0x2, 0x4, 0x8, 0x10, 0x20, 0x40 and 0x80. Returning true still triggers a pass,
     * and that pass always runs the includes' pending bindings.
     */
    private boolean onChangeVideoFrameContainer(VideoPlayerLayoutBinding VideoFrameContainer, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeVideoControl(me.bolo.android.client.liveroom.vm.VideoControlViewModel VideoControl, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeVideoControlLayout(VideoControlLayoutBinding VideoControlLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeVideoPlayerModel(me.bolo.android.client.liveroom.vm.VideoPlayerViewModel VideoPlayerModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * Bit 0x20 makes executeBindings read liveShow again and pass its presentIcon to loadBanner.
     */
    private boolean onChangeLiveShowView(me.bolo.android.client.model.live.LiveShow LiveShowView, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeConversation(TalkInputLayoutBinding Conversation, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeLiveBroadcast(LiveBroadcastLayoutBinding LiveBroadcast, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Applies pending changes in three phases: it reads model values for each set of dirty bits,
     * combines the values that depend on each other, and writes to a view only where the guarding
     * mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being written sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at false, 0 or null, so with a null model every visibility behaves as if
        // its property were false. For example, hasIntroduce stays false and introduceTabLayout
        // becomes GONE, while position stays 0, which makes allDivider and webLayout VISIBLE and
        // trailerDivider GONE.
        me.bolo.android.client.liveroom.vm.LiveRoomViewModel viewModel = mViewModel;
        int viewModelHasIntroduceViewVISIBLEViewGONE = 0;
        int viewModelPreviewViewVISIBLEViewGONE = 0;
        me.bolo.android.client.liveroom.vm.VideoControlViewModel videoControlModel = mVideoControlModel;
        int viewModelReconnectedColor = 0;
        boolean viewModelHasIntroduce = false;
        boolean viewModelPreview = false;
        boolean viewModelNewMsg = false;
        boolean viewModelSubscribed = false;
        java.lang.String viewModelIntroduceSubscribedCount = null;
        java.lang.String viewModelChatStatusMessage = null;
        boolean viewModelShowLiveNotification = false;
        java.lang.String liveShowViewPresentIcon = null;
        boolean viewModelNotReconnected = false;
        java.lang.String viewModelPreviewInputText = null;
        int viewModelPosition = 0;
        java.lang.String viewModelSubscribedCount = null;
        java.lang.String viewModelBookingTitle = null;
        int viewModelIsChatStatusMessageShownViewVISIBLEViewGONE = 0;
        boolean viewModelSubscribedCountNotEmpty = false;
        java.lang.String viewModelBookinigDescription = null;
        int viewModelVipHeaderEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelIsChatStatusMessageShown = false;
        int viewModelPositionInt1ViewVISIBLEViewGONE = 0;
        me.bolo.android.client.liveroom.vm.VideoPlayerViewModel videoPlayerModel = mVideoPlayerModel;
        boolean viewModelBottomReached = false;
        boolean viewModelReconnected = false;
        me.bolo.android.client.model.live.LiveShow liveShowView = null;
        boolean viewModelShowIntroduceBooking = false;
        int viewModelPositionInt0ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelSubscribedBtnFollowDisableIcLiveFollowHighlight = null;
        java.lang.String viewModelAvatar = null;
        boolean viewModelNotBottomReached = false;
        int viewModelShowIntroduceBookingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelVipHeader = null;
        int viewModelNewMsgViewVISIBLEViewGONE = 0;
        int viewModelLiveNotificationVisibility = 0;

        // 0x7ffff21 is the union of the masks in this block: bit 0x1, bit 0x20 and bits 0x100
        // through 0x4000000. A pass raised only by the bits 0x2 to 0x10, 0x40 or 0x80 skips the
        // whole block.
        if ((dirtyFlags & 0x7ffff21L) != 0) {
                // hasIntroduce is re-read on a full refresh, a model swap or property id 60, which
                // sets bit 0x2000000.
                if ((dirtyFlags & 0x6000001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasIntroduce
                        viewModelHasIntroduce = viewModel.isHasIntroduce();
                    }
                    if ((dirtyFlags & 0x6000001L) != 0) {
                        // The branch bit is ORed into the local copy of the flags only;
                        // mDirtyFlags was already cleared, so such bits live only for this pass.
                        if(viewModelHasIntroduce) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                    // read (viewModel.hasIntroduce) ? (View.VISIBLE) : (View.GONE)
                    viewModelHasIntroduceViewVISIBLEViewGONE = ((viewModelHasIntroduce) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The preview flag shows or hides mboundView5; property id 109 sets bit 0x2000 for
                // it.
                if ((dirtyFlags & 0x4002001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.preview
                        viewModelPreview = viewModel.isPreview();
                    }
                    if ((dirtyFlags & 0x4002001L) != 0) {
                        if(viewModelPreview) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // read viewModel.preview ? (View.VISIBLE) : (View.GONE)
                    viewModelPreviewViewVISIBLEViewGONE = ((viewModelPreview) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // subscribed picks the drawable placed above introduceLiveLike's text:
                // btn_follow_disable when true, and ic_live_follow_highlight when false, which
                // includes a null model.
                if ((dirtyFlags & 0x4800001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subscribed
                        viewModelSubscribed = viewModel.isSubscribed();
                    }
                    if ((dirtyFlags & 0x4800001L) != 0) {
                        if(viewModelSubscribed) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                    }
                    // read viewModel.subscribed ? @drawable/btn_follow_disable : @drawable/ic_live_follow_highlight
                    viewModelSubscribedBtnFollowDisableIcLiveFollowHighlight = viewModelSubscribed ? getDrawableFromResource(me.bolo.android.client.R.drawable.btn_follow_disable) : getDrawableFromResource(me.bolo.android.client.R.drawable.ic_live_follow_highlight);
                }
                // String reads such as this one leave null when the model is null, and that null
                // is what TextViewBindingAdapter.setText later receives.
                if ((dirtyFlags & 0x5000001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.introduceSubscribedCount
                        viewModelIntroduceSubscribedCount = viewModel.getIntroduceSubscribedCount();
                    }
                }
                // chatStatusMessage and isChatStatusMessageShown use separate bits (0x200 and
                // 0x400), so the reminder's text and its visibility refresh independently.
                if ((dirtyFlags & 0x4000201L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.chatStatusMessage
                        viewModelChatStatusMessage = viewModel.getChatStatusMessage();
                    }
                }
                // showLiveNotification maps straight to liveStartNotification's visibility;
                // property id 133 sets bit 0x20000.
                if ((dirtyFlags & 0x4020001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showLiveNotification
                        viewModelShowLiveNotification = viewModel.isShowLiveNotification();
                    }
                    if ((dirtyFlags & 0x4020001L) != 0) {
                        if(viewModelShowLiveNotification) {
                                dirtyFlags |= 0x10000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000L;
                        }
                    }
                    // read viewModel.showLiveNotification ? (View.VISIBLE) : (View.GONE)
                    viewModelLiveNotificationVisibility = ((viewModelShowLiveNotification) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // previewInputText is copied into tvPreview unchanged; null when the model is
                // null.
                if ((dirtyFlags & 0x4010001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.previewInputText
                        viewModelPreviewInputText = viewModel.getPreviewInputText();
                    }
                }
                // position is compared with 0 and with 1 separately: 0 shows allDivider and
                // webLayout, 1 shows trailerDivider, and any other value, say 2, hides all three.
                if ((dirtyFlags & 0x4040001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.position
                        viewModelPosition = viewModel.getPosition();
                    }
                    // read (viewModel.position) == (1)
                    boolean viewModelPositionInt1 = (viewModelPosition) == (1);
                    // read (viewModel.position) == (0)
                    boolean viewModelPositionInt0 = (viewModelPosition) == (0);
                    if((dirtyFlags & 0x4040001L) != 0) {
                        if(viewModelPositionInt1) {
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000L;
                        }
                    }
                    if((dirtyFlags & 0x4040001L) != 0) {
                        if(viewModelPositionInt0) {
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000L;
                        }
                    }
                    viewModelPositionInt1ViewVISIBLEViewGONE = ((viewModelPositionInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelPositionInt0ViewVISIBLEViewGONE = ((viewModelPositionInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The booking title and description go to the two id-less text views in slots 12
                // and 13, each under its own bit.
                if ((dirtyFlags & 0x4200001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bookingTitle
                        viewModelBookingTitle = viewModel.getBookingTitle();
                    }
                }
                if ((dirtyFlags & 0x4400001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bookinigDescription
                        viewModelBookinigDescription = viewModel.getBookinigDescription();
                    }
                }
                // isChatStatusMessageShown alone decides tvRoomTalkReminder's visibility.
                if ((dirtyFlags & 0x4000401L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isChatStatusMessageShown
                        viewModelIsChatStatusMessageShown = viewModel.isChatStatusMessageShown();
                    }
                    if ((dirtyFlags & 0x4000401L) != 0) {
                        if(viewModelIsChatStatusMessageShown) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }
                    viewModelIsChatStatusMessageShownViewVISIBLEViewGONE = ((viewModelIsChatStatusMessageShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // bottomReached is inverted here, and its branch bit decides below whether newMsg
                // is read at all.
                if ((dirtyFlags & 0x4001801L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bottomReached
                        viewModelBottomReached = viewModel.isBottomReached();
                    }
                    // read !viewModel.bottomReached
                    viewModelNotBottomReached = !viewModelBottomReached;
                    if ((dirtyFlags & 0x4001801L) != 0) {
                        if(viewModelNotBottomReached) {
                                // Set only when the list is not at the bottom; the newMsg read
                                // further down tests exactly this bit, 0x100000000.
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                }
                // reconnected picks the reminder background, light_grey when true and
                // bolo_red_transparent when false; the reminder is enabled only while not
                // reconnected.
                if ((dirtyFlags & 0x4000101L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.reconnected
                        viewModelReconnected = viewModel.isReconnected();
                    }
                    if ((dirtyFlags & 0x4000101L) != 0) {
                        if(viewModelReconnected) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                    }
                    // read viewModel.reconnected ? @color/light_grey : @color/bolo_red_transparent
                    viewModelReconnectedColor = viewModelReconnected ? android.databinding.DynamicUtil.getColorFromResource(getRoot(), me.bolo.android.client.R.color.light_grey) : android.databinding.DynamicUtil.getColorFromResource(getRoot(), me.bolo.android.client.R.color.bolo_red_transparent);
                    // read !viewModel.reconnected
                    viewModelNotReconnected = !viewModelReconnected;
                }
                // liveShow is read on bit 0x20, a full refresh or a model swap. presentIcon is
                // read only when the show is non-null; otherwise loadBanner gets null.
                if ((dirtyFlags & 0x4000021L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.liveShow
                        liveShowView = viewModel.getLiveShow();
                    }
                    // Moves listener slot 5 onto the LiveShow just read, so later edits inside the
                    // current show arrive through onChangeLiveShowView as bit 0x20.
                    updateRegistration(5, liveShowView);
                    if (liveShowView != null) {
                        // read viewModel.liveShow.presentIcon
                        liveShowViewPresentIcon = liveShowView.presentIcon;
                    }
                }
                // showIntroduceBooking only sets a branch bit here; its visibility is combined
                // with subscribedCount after this block.
                if ((dirtyFlags & 0x4180001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showIntroduceBooking
                        viewModelShowIntroduceBooking = viewModel.isShowIntroduceBooking();
                    }
                    if ((dirtyFlags & 0x4180001L) != 0) {
                        if(viewModelShowIntroduceBooking) {
                                // This bit, 0x10000000, makes the subscribedCount read below
                                // happen only when booking is shown.
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                }
                // The avatar URL is handed to loadThumbnail for ivAvatar; null when the model is
                // null.
                if ((dirtyFlags & 0x4004001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.getAvatar();
                    }
                }
                // vipHeader feeds two things: the image URL for ivVipLevel and that view's
                // visibility.
                if ((dirtyFlags & 0x4008001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.vipHeader
                        viewModelVipHeader = viewModel.getVipHeader();
                    }
                    // TextUtils.isEmpty is true for both null and "", so a null model or an empty
                    // header hides ivVipLevel.
                    boolean viewModelVipHeaderEmpty = android.text.TextUtils.isEmpty(viewModelVipHeader);
                    if ((dirtyFlags & 0x4008001L) != 0) {
                        if(viewModelVipHeaderEmpty) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                    // read TextUtils.isEmpty(viewModel.vipHeader) ? (View.GONE) : (View.VISIBLE)
                    viewModelVipHeaderEmptyViewGONEViewVISIBLE = ((viewModelVipHeaderEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // newMsg is read only when the bottomReached check set its branch bit, that is, only when
        // its value can change the result.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.newMsg
                viewModelNewMsg = viewModel.isNewMsg();
            }
        }
        // Read only when showIntroduceBooking was true; otherwise subscribedCountNotEmpty keeps
        // its initial false.
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.subscribedCount
                viewModelSubscribedCount = viewModel.getSubscribedCount();
            }
            // read !TextUtils.isEmpty(viewModel.subscribedCount)
            viewModelSubscribedCountNotEmpty = !android.text.TextUtils.isEmpty(viewModelSubscribedCount);
        }
        // introduceParent is VISIBLE only when booking is shown and subscribedCount is non-empty.
        // For example, showIntroduceBooking true with subscribedCount "" gives false, so GONE;
        // with "12" it gives VISIBLE.
        if ((dirtyFlags & 0x4180001L) != 0) {
            // read viewModel.showIntroduceBooking ? !TextUtils.isEmpty(viewModel.subscribedCount) : false
            boolean viewModelShowIntroduceBookingSubscribedCountNotEmpty = ((viewModelShowIntroduceBooking) ? (viewModelSubscribedCountNotEmpty) : (false));
            if ((dirtyFlags & 0x4180001L) != 0) {
                if(viewModelShowIntroduceBookingSubscribedCountNotEmpty) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            viewModelShowIntroduceBookingViewVISIBLEViewGONE = ((viewModelShowIntroduceBookingSubscribedCountNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The new-message button shows only when the list is not at the bottom and newMsg is true;
        // at the bottom it is GONE whatever newMsg holds.
        if ((dirtyFlags & 0x4001801L) != 0) {
            // read !viewModel.bottomReached ? viewModel.newMsg : false
            boolean viewModelNotBottomReachedViewModelNewMsg = ((viewModelNotBottomReached) ? (viewModelNewMsg) : (false));
            if ((dirtyFlags & 0x4001801L) != 0) {
                if(viewModelNotBottomReachedViewModelNewMsg) {
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000L;
                }
            }
            viewModelNewMsgViewVISIBLEViewGONE = ((viewModelNotBottomReachedViewModelNewMsg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // View writes start here. Each write is guarded by the same mask as the reads that
        // produced its value, so a view is touched only when something it depends on changed or a
        // full refresh is pending.
        if ((dirtyFlags & 0x4040001L) != 0) {
            this.allDivider.setVisibility(viewModelPositionInt0ViewVISIBLEViewGONE);
            this.trailerDivider.setVisibility(viewModelPositionInt1ViewVISIBLEViewGONE);
            this.webLayout.setVisibility(viewModelPositionInt0ViewVISIBLEViewGONE);
        }
        // All four includes receive the same LiveRoomViewModel, but only on a full refresh or a
        // model swap, not on property changes inside the model.
        if ((dirtyFlags & 0x4000001L) != 0) {
            this.conversationPanelContainer.setViewModel(viewModel);
            this.liveBroadcastContainer.setViewModel(viewModel);
            this.videoControllerContainer.setViewModel(viewModel);
            this.videoFrameContainer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x4001801L) != 0) {
            this.ibNewMessageNotification.setVisibility(viewModelNewMsgViewVISIBLEViewGONE);
        }
        // The drawable and the text of introduceLiveLike come from different properties and are
        // written under separate masks.
        if ((dirtyFlags & 0x4800001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.introduceLiveLike, viewModelSubscribedBtnFollowDisableIcLiveFollowHighlight);
        }
        // The text is the introduce subscribed count, re-read when property id 68 sets bit
        // 0x1000000.
        if ((dirtyFlags & 0x5000001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introduceLiveLike, viewModelIntroduceSubscribedCount);
        }
        // Uses the combined booking result from above, not showIntroduceBooking alone.
        if ((dirtyFlags & 0x4180001L) != 0) {
            this.introduceParent.setVisibility(viewModelShowIntroduceBookingViewVISIBLEViewGONE);
        }
        // introduceTabLayout follows hasIntroduce directly.
        if ((dirtyFlags & 0x6000001L) != 0) {
            this.introduceTabLayout.setVisibility(viewModelHasIntroduceViewVISIBLEViewGONE);
        }
        // Image loading goes through ImageBindingAdapter; the avatar URL may be null when the
        // model is null.
        if ((dirtyFlags & 0x4004001L) != 0) {
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.ivAvatar, viewModelAvatar);
        }
        // Visibility is set before the load, so an empty header hides the view while the adapter
        // still receives the empty or null URL.
        if ((dirtyFlags & 0x4008001L) != 0) {
            this.ivVipLevel.setVisibility(viewModelVipHeaderEmptyViewGONEViewVISIBLE);
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.ivVipLevel, viewModelVipHeader);
        }
        // liveStartNotification follows showLiveNotification directly.
        if ((dirtyFlags & 0x4020001L) != 0) {
            this.liveStartNotification.setVisibility(viewModelLiveNotificationVisibility);
        }
        // The id-less text views in slots 12 and 13 get the booking title and description.
        if ((dirtyFlags & 0x4200001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelBookingTitle);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelBookinigDescription);
        }
        // mboundView5 follows the preview flag.
        if ((dirtyFlags & 0x4002001L) != 0) {
            this.mboundView5.setVisibility(viewModelPreviewViewVISIBLEViewGONE);
        }
        // The banner URL is the presentIcon of the current LiveShow, or null when the model or its
        // show is null.
        if ((dirtyFlags & 0x4000021L) != 0) {
            me.bolo.android.image.ImageBindingAdapter.loadBanner(this.promotionImageView, liveShowViewPresentIcon);
        }
        // tvPreview shows previewInputText, or null text when the model is null.
        if ((dirtyFlags & 0x4010001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPreview, viewModelPreviewInputText);
        }
        // The background colour and the enabled state both come from reconnected and are written
        // together.
        if ((dirtyFlags & 0x4000101L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvRoomTalkReminder, android.databinding.adapters.Converters.convertColorToDrawable(viewModelReconnectedColor));
            this.tvRoomTalkReminder.setEnabled(viewModelNotReconnected);
        }
        // tvRoomTalkReminder gets three separate writes (style, text and visibility), each under
        // its own mask, so one property change does not rewrite the others.
        if ((dirtyFlags & 0x4000201L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomTalkReminder, viewModelChatStatusMessage);
        }
        if ((dirtyFlags & 0x4000401L) != 0) {
            this.tvRoomTalkReminder.setVisibility(viewModelIsChatStatusMessageShownViewVISIBLEViewGONE);
        }
        // The control and player models go only to the include that uses them, each on its setter
        // bit or a full refresh.
        if ((dirtyFlags & 0x4000004L) != 0) {
            this.videoControllerContainer.setVideoControlModel(videoControlModel);
        }
        if ((dirtyFlags & 0x4000010L) != 0) {
            this.videoFrameContainer.setVideoPlayerModel(videoPlayerModel);
        }
        // Running the includes' pending bindings here makes them apply the models passed in above
        // during this same pass, rather than in a later pass.
        videoFrameContainer.executePendingBindings();
        videoControllerContainer.executePendingBindings();
        liveBroadcastContainer.executePendingBindings();
        conversationPanelContainer.executePendingBindings();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Each inflate overload without a component uses DataBindingUtil's default component.
     */
    public static LiveRoomLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates live_room_layout under root, attaching it when attachToRoot is true, and returns
     * the binding DataBindingUtil creates for it.
     */
    public static LiveRoomLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiveRoomLayoutBinding) DataBindingUtil.inflate(inflater, me.bolo.android.client.R.layout.live_room_layout, root, attachToRoot, bindingComponent);
    }

    public static LiveRoomLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then binds the new root, so the root tag check in bind applies
     * to it.
     */
    public static LiveRoomLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.bolo.android.client.R.layout.live_room_layout, null, false), bindingComponent);
    }

    /**
     * Binds an existing view with the default component.
     */
    public static LiveRoomLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binding requires the root view to carry the tag layout/live_room_layout_0; any other tag, or
     * none, throws RuntimeException with that tag in the message.
     */
    public static LiveRoomLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/live_room_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding is built on every call, and its constructor immediately schedules a full
        // refresh.
        return new LiveRoomLayoutBinding(bindingComponent, view);
    }
}
