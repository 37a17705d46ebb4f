/*
 * Shows one live show: a video player, a three-tab pager (catalog, public talk, merchant talk) and
 * a chat input joined to an instant-messaging room. onActivityCreated either builds a
 * LiveShowModel through requestData or calls rebindViews at once. rebindViews wires the shared
 * VideoPlayerFrame, registers the feedback callback, sends the command to enter the room and
 * builds the pager. The feedback callback then drives the message lists, the send button state,
 * unread dots and reconnection. The wake lock is held between onResume and onPause, and onDestroy
 * leaves the room, removes the callback and hands the player back in SIZE_COMMON.
 */
package me.bolo.android.client.fragments;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.LiveRoomPagerAdapter;
import me.bolo.android.client.config.BolomeDataBase;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.layout.GuideView;
import me.bolo.android.client.layout.play.LoginPopupDialog;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.layout.play.VideoPlayerFrame;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowModel;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.core.BaseTalkUser;
import me.bolo.android.im.core.CommandStuff;
import me.bolo.android.im.core.GotyeHelper;
import me.bolo.android.im.core.ImCallback;
import me.bolo.android.im.core.TalkRoom;
import me.bolo.android.im.core.TalkService;
import me.bolo.android.im.core.TalkUserType;
import me.bolo.android.play.image.CircleCropTransformation;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.Utils;

/**
 * Acts as the text watcher, long-click, focus and touch listener of the input and send views, the
 * page-change listener of the pager, and a live-status listener registered on the player.
 */
public class LiveRoomFragment extends PageFragment implements TextWatcher, View.OnLongClickListener, ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener, View.OnFocusChangeListener, View.OnTouchListener,
	OnLiveStatusChangedListener {

    /**
     * Used in onRecieveMessage: with 40 messages and first visible index 30, 40 - 30 = 10 <= 15,
     * so the list scrolls to its end; with first visible index 20 the gap is 20, so the list stays
     * where it is.
     */
    private static final int THREHOLD = 15;
    private static final int REVIVE_OK = 1;
    private static final int REVIVE_FAILED = 2;
    private static final int REVIVEING = 3;
    private static final int UNREVIVE = 0;

    public static final boolean RESIZE_ENABLED = true;

    /**
     * Normal and vip message lists of the room's conversation; rebindViews falls back to empty
     * lists so the size() calls in the callbacks always have a list.
     */
    private List<MessageBean> mSource;
    private List<MessageBean> mCsSource;

    /**
     * mRestoreSelectedPanel of -1 means no saved tab is waiting to be restored.
     */
    public LiveRoomFragment() {
        isFirstBind = true;
        mRestoreSelectedPanel = -1;
        mFragmentObjectMap = new ObjectMap();
    }

    /**
     * Comes from newInstance or from restoreState, and is the id handed to LiveShowModel.
     */
    private String mLiveShowId;
    private LiveShowModel mLiveShowModel;
    private LiveRoomPagerAdapter mPagerAdapter;

    private Dialog mGuideDialog;

    private ViewPager mViewPager;
    private PlayTabContainer mTabContainer;
    private BrowseTab[] mBrowseTab;

    private InputMethodManager mInputMethodManager;
    private ImageView mAvator;
    private ImageView mReminder;

    private ImageView mCsReminder;

    private EditText mContent;
    private Button mSend;
    private ViewGroup mMainPanel;
    private ViewGroup mTalkPanel;

    private TextView mConnectReminder;

    private LiveShow mLiveShow;
    private VideoPlayerFrame mVideoPlayerFrame;

    private PopupWindow mPasteWindow;
    private LoginPopupDialog mLoginWindow;
    private ClipboardManager mCManager;

    /**
     * Each counter grows by one per received message while its tab is not selected, and drops back
     * to zero when that tab is selected.
     */
    private int unReadMessage = 0;
    private int unReadCsMessage = 0;

    /**
     * The key ends with the app version name, so the result is true once per installed version:
     * the first call reads the default true and stores false, and every later call reads false.
     */
    private boolean firstLiveRoomEnter() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("bolome", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("first_live_room_enter" + Utils.getAppVersionName(getActivity()), true);
        if(isFirst){
            sharedPreferences.edit().putBoolean("first_live_room_enter" + Utils.getAppVersionName(getActivity()), false).commit();
        }
        return isFirst;
    }

    private void handleGuidePageVisiblity() {
        if(firstLiveRoomEnter()){
            doAddGuidePage();
        }
    }

    /**
     * Shows two guide pages in a dialog that can't be cancelled; playback starts only when the
     * guide hides, because rebindViews skips tryPlay while this dialog is showing.
     */
    private void doAddGuidePage(){
        GuideView guideView = new GuideView(getActivity());
        List<View> viewList = new ArrayList<View>();
        View guideView1 = createGuideView(R.layout.live_room_guide1, R.id.live_room_guide1, R.drawable.guide_video1);
        viewList.add(guideView1);
        View guideView2 = createGuideView(R.layout.live_room_guide2, R.id.live_room_guide2, R.drawable.guide_video2);
        viewList.add(guideView2);

        guideView.setViewList(viewList);
        mGuideDialog = new Dialog(getActivity(), R.style.price_dialog);
        mGuideDialog.setCancelable(false);
        guideView.setOnGuideViewHideListener(new GuideView.onGuideViewHideListener(){
            @Override
            public void onGuiViewHide() {
                mGuideDialog.dismiss();
                tryPlay();
            }
        });
        mGuideDialog.setContentView(guideView);
        mGuideDialog.show();
    }

    /**
     * The drawable is loaded only to read its intrinsic size, so Glide decodes the resource at
     * exactly that width and height.
     */
    private View createGuideView(int rootLayoutId, int imageViewId, int drawableId){
        View guideView = LayoutInflater.from(getActivity()).inflate(rootLayoutId, null);
        ImageView imageView = (ImageView) guideView.findViewById(imageViewId);

        Drawable drawable = getResources().getDrawable(drawableId);
        Glide.with(getActivity())
                .fromResource()
                .override(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
                .load(drawableId)
                .into(imageView);

        return guideView;
    }

    /**
     * Setup Command.
     */
    public void enterLiveRoom(String rid){
        // Carries the show's createDate as the room start date, and command code 3; needs
        // mLiveShow set, so it is called only after rebindViews has read the show.
        CommandStuff stuff = new CommandStuff();
        TalkRoom room = new TalkRoom();
        room.id = rid;
        room.startDate = mLiveShow.createDate;
        stuff.target = room;
        stuff.command = 3;
        BolomeApp.get().mImBinder.getService().setupCommand(stuff);
    }

    /**
     * Registered in rebindViews only when the talk service has no room yet, and unregistered in
     * onDestroy; its methods read views and the adapter, so they assume rebindViews has already
     * run.
     */
    private ImCallback feedback = new ImCallback(){
        @Override
        public void onStartConversation(BaseTalkUser u, int info) {
            VolleyLog.e("step into %d", info);
            // The success branch (info 0) and the failure branch both touch views, so nothing runs
            // once the fragment is detached.
            if(!isDetached()){
                if(info == 0){
                    VolleyLog.e("start conversation ok");
                    // Mirrors afterTextChanged: the button becomes usable again only if text was
                    // typed while the conversation was still starting.
                    if(mContent.getText() != null && mContent.getText().length() > 0){
                        mSend.setEnabled(true);
                        mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_normal));
                    }
                    // The input panel appears only when the talk tab is current; other tabs keep
                    // it hidden, as onPageSelected does.
                    if(mViewPager.getCurrentItem() == LiveRoomPagerAdapter.LIVEROOM_TALK && mTalkPanel.getVisibility() == View.GONE){
                        mTalkPanel.setVisibility(View.VISIBLE);
                    }
                    // Switches both lists to the conversation's own lists for the room that
                    // answered, so later size checks match what the adapter shows.
                    mSource = BolomeApp.get().getTalkService().findMessageByName(u).normalList;
                    mCsSource = BolomeApp.get().getTalkService().findMessageByName(u).vipList;

                    // Lets onPageSelected show the input panel when the user returns to the talk
                    // tab.
                    mEnterSucc = 1;
                    BolomeApp.get().getTalkService().clearCurrentTalkMessage();
                }else{
                    // Any nonzero info disables sending and issues another enter command for the
                    // same room.
                    mSend.setEnabled(false);
                    mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_disable));
                    String rid = mLiveShow.gotyeRoomId;
                    enterLiveRoom(rid);
                }
                // Set only when still -1, so a time stored by onStopConversation is kept.
                if(mSavedTime == -1){
                    mSavedTime = mLiveShow.startDate;
                }
                rebindAvatar();
            }
        }

        @Override
        public void onStopConversation(BaseTalkUser u, int info) {
            VolleyLog.d("step out");
            if(u.type == TalkUserType.ROOM){
                mSend.setEnabled(false);
                mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_disable));
                if(info != 0){
                    mSavedTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onSendMessage(MessageBean mb, int info) {
            VolleyLog.e("send status %d", info);
            mPagerAdapter.refreshTabData();
            // In SIZE_COMMON the keyboard is closed after each send. Focusing the input moves
            // the player from SIZE_COMMON to SIZE_MINI.
            if(mVideoPlayerFrame.getSizeMode() == VideoPlayerFrame.SIZE_COMMON){
                mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
            }
        }

        @Override
        public void onRecieveMessage(MessageBean mb, int info) {
            VolleyLog.e("recieve status %d", info);
            if(mb != null && info == 0){
                mPagerAdapter.refreshTabData();
                // Pages 1 and 2 are checked separately, each against its own list and THREHOLD, so
                // one list can scroll to its end while the other keeps its place.
                int firstVisiblePos = mPagerAdapter.findFirstVisiblePosition(1);
                int s = mSource.size() - firstVisiblePos;
                if(s <= THREHOLD)
                    mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_TALK);
                int firstCsVisiblePos = mPagerAdapter.findFirstVisiblePosition(2);
                int cs = mCsSource.size() - firstCsVisiblePos;
                if(cs <= THREHOLD)
                    mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_CS);

                // Every message counts as unread talk when the talk tab is not current; a
                // merchant's message also counts for the cs tab, so on the catalog tab one
                // merchant message raises both counters.
                int cpos = mViewPager.getCurrentItem();
                if(cpos != LiveRoomPagerAdapter.LIVEROOM_TALK){
                    unReadMessage++;
                    setMessageReminder();
                }

                if(cpos != LiveRoomPagerAdapter.LIVEROOM_CS && mb.user.isMerchant()){
                    unReadCsMessage++;
                    setCsMessageReminder();
                }
            }
        }

        @Override
        public void onStartVoice(int info) {
        }

        @Override
        public void onStopVoice(int info) {
        }

        @Override
        public void onKickOff(final BaseTalkUser u, final int info) {
            if(BolomePreferences.token.get() != null){
                BolomePreferences.token.put(null);
                BolomePreferences.userId.put(null);
                BolomePreferences.avatar.put(null);
                BolomePreferences.nickName.put(null);
                mNavigationManager.gotoAggregatedHome("home");
                mPageFragmentHost.showLoginDialog();
            }
        }

        @Override
        public void login(int info) {
            // Info 0 or 5 hides the connection notice and enters the room again; the adapter
            // rebinds its data for every info.
            if(info == 0 || info == 5){
                mConnectReminder.setVisibility(View.GONE);
                String rid = mLiveShow.gotyeRoomId;
                enterLiveRoom(rid);
            }
            mPagerAdapter.rebindData();
        }

        @Override
        public void logout(int info) {
            // Any info other than 0 or 600 shows the connection notice and disables sending; 0 and
            // 600 only put the lists into the refreshing state.
            if(info != 0 && info != 600){
                mConnectReminder.setVisibility(View.VISIBLE);
                mSend.setEnabled(false);
            }else{
                mPagerAdapter.setRefreshing(true);
            }
        }

        @Override
        public void historyCallback(int sz, int info) {
            // Ends the pull-to-refresh first so the spinner stops even when nothing arrived.
            mPagerAdapter.onRefreshComplete();
            if(sz > 0 && info == 0){
                mPagerAdapter.refreshTabData();
                // Location here, if out of 10 entire page, we will reset
                // invisible position.
                if (mSource.size() <= 10) {
                    mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_TALK);
                }
            }
        }
    };

    /**
     * Bound to pages 1 and 2; loading more history is asked for only when a room exists, otherwise
     * the refresh ends at once because no historyCallback would follow.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onTalkRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            TalkService service = BolomeApp.get().getTalkService();
            if (service.getRoom() != null) {
                service.pullHistoryIncrebly();
            } else {
                refreshView.onRefreshComplete();
            }
        }
    };

    /**
     * Created in onActivityCreated with SCREEN_BRIGHT_WAKE_LOCK, so the screen stays on while the
     * fragment is resumed.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Makes tryPlay start the player only once per fragment instance.
     */
    private boolean isFirstBind = true;
    /**
     * Shared by the send button, the avatar and the player's extra control panel; only the
     * send_btn id does anything, other ids fall through.
     */
    private View.OnClickListener mHandleOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.send_btn:
                if(BolomePreferences.token.get() != null){
                    // Whitespace-only input such as "   " is dropped here, although the text sent
                    // is the untrimmed editable text.
                    if(!TextUtils.isEmpty(mContent.getText().toString().trim())){
                        // Sending needs a joined room and a current user with a nickname;
                        // otherwise the click is ignored and the text kept.
                        if(BolomeApp.get().getTalkService().getRoom() != null && BolomeApp.get().getTalkService().getCurrentUser() != null
                                && (BolomeApp.get().getTalkService().getCurrentUser() == null || BolomeApp.get().getTalkService().getCurrentUser().nickName != null)){
                            GotyeHelper.makeSendMessage(BolomeApp.get().getTalkService().getRoom(), mContext, BolomeApp.get().getTalkService(), mContent.getEditableText().toString());
                            // Clearing the text triggers afterTextChanged, which disables the send
                            // button until new text is typed.
                            mContent.setText("");
                            mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_TALK);
                        }
                    }
                }else{
                    // Without a token the keyboard is hidden and the login popup shown, once,
                    // while it is not already showing.
                    if(!mLoginWindow.isShowing()){
                        mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
                        mLoginWindow.show();
                    }
                }
                break;
            }
        }
    };

    /**
     * -1 means unset; onStartConversation fills it with the show's start date only in that case.
     */
    private long mSavedTime = -1;
    private Handler playHandler = new Handler();

    /**
     * try play now...
     */
    private void tryPlay(){
        if(isFirstBind){
            isFirstBind = false;
            playHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoPlayerFrame.tryPlay();
                }
            }, 100);
        }
    }

    /** 工厂方法 直播详情 */
    public static LiveRoomFragment newInstance(String liveShowId) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        fragment.mLiveShowId = liveShowId;
        return fragment;
    }

    /**
     * Three tabs with templet 0, 1 and 2, titled catalog, talk and cs; this array is passed to
     * LiveRoomPagerAdapter in rebindViews.
     */
    private void initialBrowserTab() {
        mBrowseTab = new BrowseTab[3];
        mBrowseTab[0] = new BrowseTab();
        mBrowseTab[0].templet = 0;
        mBrowseTab[0].title = mContext.getResources().getString(R.string.live_catalog_list);
        mBrowseTab[1] = new BrowseTab();
        mBrowseTab[1].templet = 1;
        mBrowseTab[1].title = mContext.getResources().getString(R.string.live_talk_detail);
        mBrowseTab[2] = new BrowseTab();
        mBrowseTab[2].templet = 2;
        mBrowseTab[2].title = mContext.getResources().getString(R.string.live_cs_detail);
    }

    /**
     * The popup is focusable, and the empty BitmapDrawable background lets outside touches dismiss
     * it on older platform versions.
     */
    private void initialTalkPanel(View v) {
        mPasteWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPasteWindow.setBackgroundDrawable(new BitmapDrawable());
        mPasteWindow.setTouchable(true);
        mPasteWindow.setOutsideTouchable(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_room_main;
    }

    @Override
    protected boolean isDataReady() {
        return (this.mLiveShowModel != null && mLiveShowModel.isReady());
    }

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    protected void rebindViews() {
        handleGuidePageVisiblity();
        switchToData();
        rebindActionBar();
        this.mLiveShow = this.mLiveShowModel.getLiveShow();
        // The callback is registered and the room entered only when the service holds no room yet.
        if(this.mLiveShow != null && this.mLiveShow.gotyeRoomId != null){
            if(BolomeApp.get().getTalkService().getRoom() == null){
                BolomeApp.get().getTalkService().registerCallback(feedback);
                String rid = this.mLiveShow.gotyeRoomId;
                enterLiveRoom(rid);
            }
        }

        BolomeDataBase.liveRoomInsert(mContext,
                this.mLiveShow.name,
                Long.valueOf(this.mLiveShow.id), false);

        // The player belongs to mLiveRoomController and is shared; the listener and size callback
        // set here are removed again in onDestroy.
        mVideoPlayerFrame = mLiveRoomController.getVideoPlayer();
        mVideoPlayerFrame.addLiveStatusChangeListener(LiveRoomFragment.this);
        //make player
        mVideoPlayerFrame.prepareForShow(this.mLiveShow);
        mVideoPlayerFrame.setExtraControlPanelOnClickListener(mHandleOnClick);
        mVideoPlayerFrame.setCallback(mSizeListener);

        // The paste popup inserts clipboard text at the cursor position and then always dismisses;
        // mContent is assigned further down but is only read when the button is clicked.
        View v = View.inflate(mContext, R.layout.talk_paster_popup, null);
        v.findViewById(R.id.talk_pop_paste).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mCManager.hasText()){
                    if(mContent.getText() != null){
                        Editable editor = mContent.getEditableText();
                        editor.insert(mContent.getSelectionStart(), mCManager.getText());
                    }
                }
                mPasteWindow.dismiss();
            }
        });
        initialTalkPanel(v);

        mMainPanel = (ViewGroup)mDataView.findViewById(R.id.main_panel);
        mTalkPanel = (ViewGroup)mDataView.findViewById(R.id.conversation_panel);
        mContent = (EditText)mDataView.findViewById(R.id.content);
        mAvator = (ImageView)mDataView.findViewById(R.id.im_avator);
        mSend = (Button)mDataView.findViewById(R.id.send_btn);
        mConnectReminder = (TextView)mDataView.findViewById(R.id.room_talk_reminder);
        mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
        mReminder = (ImageView)mDataView.findViewById(R.id.unknow_num);
        mCsReminder = (ImageView)mDataView.findViewById(R.id.unknow_cs_num);

        // Both unread dots use the same circle-cropped red bitmap.
        CircleCropTransformation circleCropTransformation = new CircleCropTransformation(mContext.getResources());
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.text_bg_red);
        mReminder.setImageBitmap(circleCropTransformation.transform(b));
        mCsReminder.setImageBitmap(circleCropTransformation.transform(b));

        mViewPager.setOnPageChangeListener(this);
        mLoginWindow = new LoginPopupDialog(mContext, mBolomeApi, mNavigationManager);
        mTabContainer = (PlayTabContainer) mDataView.findViewById(R.id.pager_tab_container);
        mTabContainer.setTabStripTextColor(getResources().getColor(R.color.darkgrey));
        mTabContainer.setSelectedTextColor(getResources().getColor(R.color.bolo_red));
        mTabContainer.setUnselectedTextColor(getResources().getColor(R.color.darkgrey));
        mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));

        // This room object is used for the message lookup and handed to the adapter; with no room
        // id or no conversation yet, empty lists are used instead.
        TalkRoom room = new TalkRoom();
        room.id = this.mLiveShow.gotyeRoomId;
        // Here is trick about if createing conversation fail. we need create one null for
        // adapter
        if(room.id != null && BolomeApp.get().getTalkService().findMessageByName(room) != null){
            mSource = BolomeApp.get().getTalkService().findMessageByName(room).normalList;
            mCsSource = BolomeApp.get().getTalkService().findMessageByName(room).vipList;
        }else{
            mSource = new ArrayList<MessageBean>();
            mCsSource = new ArrayList<MessageBean>();
        }

        initialBrowserTab();
        mPagerAdapter = new LiveRoomPagerAdapter(mContext, getActivity().getLayoutInflater(), mBolomeApi, mNavigationManager,
                mBrowseTab, 0, mFragmentObjectMap, room, mLiveShowModel);
        mViewPager.setAdapter(mPagerAdapter);

        // Pull-to-refresh on pages 1 and 2 loads older history through the same listener.
        mPagerAdapter.bindRefreshListener(1, onTalkRefreshListener);
        mPagerAdapter.bindRefreshListener(2, onTalkRefreshListener);

        mTabContainer.setViewPager(mViewPager);
        mTabContainer.setVisibility(View.VISIBLE);
        mSend.setOnClickListener(mHandleOnClick);
        mAvator.setOnClickListener(mHandleOnClick);

        mContent.setOnLongClickListener(this);

        rebindAvatar();

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mContent.addTextChangedListener(this);
        mContent.setOnFocusChangeListener(this);
        // Clicking an input that already has focus does the same as gaining focus, since
        // onFocusChange fires only when focus changes.
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoPlayerFrame.getSizeMode() == VideoPlayerFrame.SIZE_COMMON) {
                    mVideoPlayerFrame.setSizeType(VideoPlayerFrame.SIZE_MINI);
                }
                mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_TALK);
                mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_CS);
            }
        });
        // Restore state if possible.
        int restoreTab = 0;
        if (mRestoreSelectedPanel != -1) {
            restoreTab = mRestoreSelectedPanel;
            mRestoreSelectedPanel = -1;
        }
        onPageScrolled(restoreTab, 0, 0);
        mViewPager.setCurrentItem(restoreTab);

        // Setup reminder.
        setMessageReminder();
        setCsMessageReminder();
        mSend.setOnTouchListener(this);

        int horizontal = PlayUtils.dipToPixels(mContext, 15);
        mContent.setPadding(horizontal, 0, horizontal, 0);

        // Autoplay waits while the guide dialog is showing; the guide's hide listener starts it
        // instead.
        if(mGuideDialog == null || !mGuideDialog.isShowing()){
            tryPlay();
        }

        // A trailer show is recorded with onVideoDirectPlay, any other with onVideoRecordPlay.
        if (mLiveShowModel != null) {
            if (this.mLiveShowModel.isInTrailer()) {
                UmengStatisticsUtil.onVideoDirectPlay(getActivity());
            } else {
                UmengStatisticsUtil.onVideoRecordPlay(getActivity());
            }
        }
    }

    /**
     * Returns early when the fragment has no activity, as can happen when IM callbacks arrive
     * late; a stored avatar path is built into a medium-size URL and drawn as a circle, otherwise
     * the default avatar is shown.
     */
    private void rebindAvatar() {
        if(getActivity() == null) {
            return;
        }
        if(!TextUtils.isEmpty(BolomePreferences.avatar.get())){
            Glide.with(this).load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, BolomePreferences.avatar.get(), FifeImageSize.MEDIUM))
                    .asBitmap()
                    .transform(new CircleBitmapTransformation(mContext))
                    .placeholder(R.drawable.avatar_default)
                    .into(mAvator);
        }else{
            Glide.with(this).load(R.drawable.avatar_default).crossFade().into(mAvator);
        }
    }

    @Override
    public void rebindActionBar() {
        mLiveRoomController.enableLiveRoomOverlay();
        mActionBarController.enableActionBarOverlay();
    }

    /**
     * 0 until onStartConversation succeeds, then 1; onPageSelected reads it to decide whether the
     * talk panel may appear.
     */
    private int mEnterSucc = 0;

    /**
     * A zero count hides the dot; a nonzero count shows it only when the talk tab is not current,
     * and otherwise leaves the visibility as it is.
     */
    private void setMessageReminder() {
        if(unReadMessage == 0){
            mReminder.setVisibility(View.GONE);
        }else if (mViewPager.getCurrentItem() != LiveRoomPagerAdapter.LIVEROOM_TALK) {
            mReminder.setVisibility(View.VISIBLE);
        }
    }

    private void setCsMessageReminder() {
        if(unReadCsMessage == 0){
            mCsReminder.setVisibility(View.GONE);
        }else if (mViewPager.getCurrentItem() != LiveRoomPagerAdapter.LIVEROOM_CS) {
            mCsReminder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses command code 4 and sends only the room id, without a start date.
     */
    public void exitLiveRoom(String rid){
        CommandStuff stuff = new CommandStuff();
        TalkRoom room = new TalkRoom();
        room.id = rid;
        stuff.target = room;
        stuff.command = 4;
        BolomeApp.get().mImBinder.getService().setupCommand(stuff);
        VolleyLog.d("step out room...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The room is left, and the callback unregistered, whenever the show has a room id.
        if(this.mLiveShow != null && this.mLiveShow.gotyeRoomId != null){
            exitLiveRoom(this.mLiveShow.gotyeRoomId);
            BolomeApp.get().getTalkService().unregisterCallback(feedback);
        }
        if (mVideoPlayerFrame != null) {
            mVideoPlayerFrame.dismissShare();
            mVideoPlayerFrame.setCallback(null);
            // The shared player is returned to SIZE_COMMON and stripped of this fragment's
            // callback and listener.
            mVideoPlayerFrame.setSizeType(VideoPlayerFrame.SIZE_COMMON);
            mVideoPlayerFrame.removeLiveStatusChangeListener(LiveRoomFragment.this);
        }

        // The guide dialog is dismissed if the fragment is destroyed while it is still showing.
        if (mGuideDialog != null && mGuideDialog.isShowing()) {
            mGuideDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPageFragmentHost.toggleActionBar(false);
        mActionBarController.enableActionBarOverlay();
        mCManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        PowerManager pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Bolome-Live");

        if (!isDataReady()) {
            requestData();
            switchToLoading();
        } else {
            rebindViews();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acquired on every resume and released in onPause.
        mWakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turning reference counting off makes one release free the lock however many acquires
        // happened before.
        mWakeLock.setReferenceCounted(false);
        mWakeLock.release();
    }

    @Override
    protected void requestData() {
        clearState();
        this.mLiveShowModel = new LiveShowModel(mBolomeApi, mLiveShowId);
        this.mLiveShowModel.addDataChangedListener(this);
        this.mLiveShowModel.addErrorListener(this);
    }

    /**
     * Safe to call before any views exist, since each part is checked for null first.
     */
    private void clearState() {
        if(mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }

        if (this.mLiveShowModel != null) {
            this.mLiveShowModel.removeDataChangedListener(this);
            this.mLiveShowModel.removeErrorListener(this);
            this.mLiveShowModel = null;
        }
    }

    @Override
    protected void recordState() {
        if (isDataReady()) {
            mSavedInstanceState.putString("LiveRoomFragment.LiveShowId", this.mLiveShowId);
            if (this.mViewPager != null) {
                mSavedInstanceState.putInt("LiveRoomFragment.CurrentTab", this.mViewPager.getCurrentItem());
                mPagerAdapter.onSaveInstanceState(mFragmentObjectMap);
            }
        }
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey("LiveRoomFragment.LiveShowId")) {
            this.mLiveShowId = mSavedInstanceState.getString("LiveRoomFragment.LiveShowId");
        }
        if (mSavedInstanceState.containsKey("LiveRoomFragment.CurrentTab")) {
            this.mRestoreSelectedPanel = mSavedInstanceState.getInt("LiveRoomFragment.CurrentTab");
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if(edit != null && edit.length() > 0){
            mSend.setEnabled(true);
            mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_normal));
        }else{
            mSend.setEnabled(false);
            mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_disable));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onLongClick(View v) {
        mPasteWindow.showAsDropDown(mContent, PlayUtils.dipToPixels(mContext, 200), -PlayUtils.dipToPixels(mContext, 95));

        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mTabContainer.onPageSelected(position);
        mPagerAdapter.onPageSelected(position);
        mViewPager.setCurrentItem(position);
        if(position == LiveRoomPagerAdapter.LIVEROOM_CS){
            mTalkPanel.setVisibility(View.GONE);
            mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
            unReadCsMessage = 0;
            setCsMessageReminder();
            mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_CS);
        }else if(position == LiveRoomPagerAdapter.LIVEROOM_CATALOG){
            mTalkPanel.setVisibility(View.GONE);
            mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
        }else{
            if(mEnterSucc == 1){
                mTalkPanel.setVisibility(View.VISIBLE);
            }
            unReadMessage = 0;
            setMessageReminder();
            mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_TALK);
            UmengStatisticsUtil.onEnterChatRoom(getActivity());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabContainer.onPageScrollStateChanged(state);
    }

    @Override
    public void onDismiss() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus enlarges the player from SIZE_COMMON to SIZE_MINI, and both message lists jump to their
        // ends.
        if (mVideoPlayerFrame.getSizeMode() == VideoPlayerFrame.SIZE_COMMON && hasFocus) {
            mVideoPlayerFrame.setSizeType(VideoPlayerFrame.SIZE_MINI);
        }
        mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_TALK);
        mPagerAdapter.upsetToEnd(LiveRoomPagerAdapter.LIVEROOM_CS);
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_press));
        } else if(ev.getAction() == MotionEvent.ACTION_UP) {
            mSend.setTextColor(mContext.getResources().getColor(R.color.talk_send_normal));
        }
        return false;
    }

    /**
     * Holds the tab index from a saved state, or -1.
     */
    private int mRestoreSelectedPanel;
    /**
     * Created in the constructor, handed to the adapter and filled by the adapter in recordState.
     */
    private ObjectMap mFragmentObjectMap;
    /**
     * Passed to the player in rebindViews and cleared in onDestroy; it ignores every size change.
     */
    private VideoPlayerFrame.OnSizeChangedListener mSizeListener = new VideoPlayerFrame.OnSizeChangedListener() {
        @Override
        public void onSizeChanged(int sizeMode, int orientation) {
        }
    };

    @Override
    public void onLiveStatusChanged(int status) {
        // Refresh catalog
        mPagerAdapter.refreshCatalogData();
    }
}
