/*
 * Runs a live-show room screen. It loads a LiveShow through LiveShowViewModel, and rebindViews
 * then wires the video player frame from mLiveRoomController, a two-page pager (catalog at index
 * 0, talk at index 1), the talk input panel and an appointment panel. checkChatRoomStatus reads
 * the show's status to decide which panels appear and whether to log into the chat room manager.
 * The manager's callbacks (loginSuccess, enterRoomSuccess, receiveNewMessage and the rest) then
 * drive the pager adapter and danMuViewShotListener. A PushService poll delivers PollCollection
 * updates; it starts from rebindViews or onResume and stops in onPause. onCreate and
 * onActivityCreated must run before rebindViews, because they create the push service, player
 * frame, clipboard and image delegate it uses.
 */
package me.bolo.android.client.liveroom.concreate;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.dialog.LoginDialogFragment;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.base.view.PollTextView;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.LiveShowSubscriptionDialog;
import me.bolo.android.client.fragments.OnLiveStatusChangedListener;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.im.MessageReceiverListener;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.layout.play.VideoPlayerFrame;
import me.bolo.android.client.live.model.LiveShowSubscriptionStatus;
import me.bolo.android.client.live.model.LiveSubscriptionModel;
import me.bolo.android.client.liveroom.DanMuHelper;
import me.bolo.android.client.liveroom.LiveRoomPagerAdapter;
import me.bolo.android.client.liveroom.view.CustomerTalkTab;
import me.bolo.android.client.liveroom.view.EnableSwipeViewPager;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.live.Barrage;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.model.poll.BookShow;
import me.bolo.android.client.model.poll.LiveShowBroadcast;
import me.bolo.android.client.model.poll.LiveShowOnline;
import me.bolo.android.client.model.poll.LuckMoney;
import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.model.poll.ScreenMessage;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.push.PushService;
import me.bolo.android.client.receivers.NetworkStateChangedReceiver;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;
import me.bolo.android.client.utils.BookAlarmUtil;
import me.bolo.android.client.utils.NetStatusDetector;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.play.image.CircleCropTransformation;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.PlayUtils;

/**
 * Show user direct-broadcasting;
 */
public class LiveRoomFragment extends PageFragment implements TextWatcher, View.OnLongClickListener,
		ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener, View.OnFocusChangeListener, OnLiveStatusChangedListener,
		LoginResultListener, MessageReceiverListener {

	/**
	 * Result codes for connectStatusHint. RECONNECT_CODE gives the grey, non-clickable reconnect
	 * text, and any other value gives the clickable force-logout text.
	 */
	private static final int RECONNECT_CODE = 0;
	private static final int FORCE_LOGOUT_CODE = 1;

	/**
	 * Values of the "actionType" extra carried by broadcasts sent with
	 * BOLOME_LIVE_ROOM_RECEIVER_ACTION, which mLiveRoomBroadcastReceiver switches on.
	 */
	public static final int VIDEO_PLAYER_FRAME_RESIZE_MAX = 12;
	public static final int VIDEO_PLAYER_HIDE_SOFT_INPUT = 13;
	public static final String BOLOME_LIVE_ROOM_RECEIVER_ACTION = "me.bolo.android.client.liveroom.action";
	/**
	 * True until the first getMessageListSuccess, which then fully rebinds the talk list instead
	 * of just refreshing it. offlineResult sets it back to true so the next load rebinds again,
	 * and onActivityCreated clears stale talk messages while it is true.
	 */
	private boolean isFirstEnterRoom = true;

	/**
	 * Posted with a delay from checkChatRoomStatus(true) so that the room status is checked again
	 * when a trailer's chat room is due to open.
	 */
	private static final int MSG_ROOM_STATUS_CHANGE = 0x01;

	/**
	 * Set in onPageSelected. connectStatusHint hides the reconnect reminder while this is 0, the
	 * catalog page.
	 */
	private int mCurrentPageIndex;
	/**
	 * Counts messages that arrive while the talk page is not shown, and is reset to 0 when a page
	 * other than 0 is selected.
	 */
	private int unReadMessage = 0;
	private long mSavedTime = -1;

	/**
	 * Used only to delay the first tryPlay call on the player frame.
	 */
	private Handler playHandler = new Handler();

	private LiveRoomPagerAdapter mPagerAdapter;
	private InputMethodManager mInputMethodManager;

	/**
	 * Static, so every LiveRoomFragment instance shares it. Each rebindViews sets it to that
	 * instance's player frame, and the poll, send and receive paths call shot on it without a null
	 * check.
	 */
	private static DanMuHelper.DanMuViewShotListener danMuViewShotListener;
	/**
	 * Makes tryPlay start playback on this instance's first rebindViews only.
	 */
	private boolean isFirstBind = true;
	private String mLiveShowId;
	private LiveShowViewModel mLiveShowModel;
	/**
	 * Set to false by loginFail, disconnect and offlineResult, and to true by loginSuccess and
	 * enterRoomSuccess. connectStatusHint shows the reminder only while it is false and the
	 * current page is not 0.
	 */
	private boolean mChatAvailabe = true;

	private FrescoImageDelegate mImageDelegate;

	/**
	 * Records that a message arrived on the talk page while the list was not at its bottom, so the
	 * new-message button can be shown again when the talk page is reselected.
	 */
	private boolean isReceiveNewMessage = false;

	/**
	 * Handles only MSG_ROOM_STATUS_CHANGE and returns false for any other what. onDestroyView
	 * removes pending room-status messages.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ROOM_STATUS_CHANGE : {
					checkChatRoomStatus(false);
					return true;
				}
			}
			return false;
		}
	});

	/**
	 * Given to the player frame in rebindViews and cleared in onDestroy. Any message it receives
	 * re-runs checkChatRoomStatus(false) whatever its what value.
	 */
	public final Handler messageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			checkChatRoomStatus(false);
			return false;
		}
	});
	private ClipboardManager mCManager;
	private PopupWindow mPasteWindow;
	/**
	 * Screen-bright lock created in onActivityCreated, acquired in each onResume and released in
	 * onPause.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PushService mPushService;

	/**
	 * Keeps startPoll and stopPoll paired, so the push listener is added once per start and
	 * removed once per stop.
	 */
	private boolean isStartPollService;

	private PollTextView mPollTextView;
	private VideoPlayerFrame mVideoPlayerFrame;

	/**
	 * No-op size callback passed to the player frame in rebindViews and detached in onDestroy.
	 */
	private VideoPlayerFrame.OnSizeChangedListener mSizeListener = new VideoPlayerFrame.OnSizeChangedListener() {
		@Override
		public void onSizeChanged(int w, int h) {
		}
	};

	/**
	 * Limits the connection-advice toast to once per instance, whether mobileNetHint or the
	 * network listener shows it.
	 */
	private boolean isCheckedNetStatus;
	private PlayTabContainer mTabContainer;
	private SimpleDraweeView mAvator;
	private EnableSwipeViewPager mViewPager;
	private ViewGroup mTalkPanel;
	private EditText mContent;
	private Button mSend;
	private TextView mConnectReminder;
	private ImageView mReminder;
	private TextView tv_video_cover;

	// appointment
	private LinearLayout mAppointmentView;
	private TextView tvAppointmentUserCount;
	private TextView tvAppointmentHint;

	private Button btnAppointmentLive;
	/**
	 * Taken from the model in rebindViews, replaced by updateLiveShow and onLoginResult responses,
	 * and nulled in onDestroy. The chat manager callbacks check it for null so they do nothing
	 * once the fragment is gone.
	 */
	private LiveShow mLiveShow;
	private RelativeLayout rl_client_server_temp;
	private RelativeLayout mClientServerView;
	private RelativeLayout iv_unable_subscribe_hint;
	private RelativeLayout mAppointmentPanelView;
	private View tab_divide_line;
	private LinearLayout ll_tab_container;
	private ImageButton ib_new_message_notification;

	/**
	 * mRestoreSelectedPanel of -1 means no tab waits to be restored. mFragmentObjectMap carries
	 * the pager adapter's saved state between recordState and a later adapter.
	 */
	public LiveRoomFragment() {
		isFirstBind = true;
		mRestoreSelectedPanel = -1;
		mFragmentObjectMap = new ObjectMap();
	}

	/**
	 * 设置弹幕回调方法
	 *
	 * @param danMuViewShotListener
	 */
	public void setMessageListener(DanMuHelper.DanMuViewShotListener danMuViewShotListener) {
		// Writes the static field, so it replaces the listener for every instance, not just this
		// one.
		LiveRoomFragment.danMuViewShotListener = danMuViewShotListener;
	}

	public static final boolean RESIZE_ENABLED = true;

	/**
	 * Scales the given params to a 4:3 box from the window width. For example, windowWidth 1080
	 * with sizeType 1 gives 1080 by 810. The same params object is changed and returned.
	 */
	private ViewGroup.LayoutParams resizePanelSize(float sizeType, int windowWidth, ViewGroup.LayoutParams params){
		if (RESIZE_ENABLED) {
			int fitWidth = (int) (windowWidth * sizeType);
			int fitHeight = (int) (windowWidth * 0.75 * sizeType);

			params.width = fitWidth;
			params.height = fitHeight;
		}
		return params;
	}

	/**
	 * The order matters. The data view is shown, the chat listener and broadcast receiver are
	 * registered (onDestroyView undoes both), the cover is sized, and only then is data requested
	 * or the views rebound.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		switchToData();
		rebindActionBar();
		
		mCManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
	    PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Bolome-Live");
        
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
        // The chat room manager comes from the app object and outlives this fragment, so messages
        // from an earlier room are cleared on first entry.
        if(isFirstEnterRoom){
        	 BolomeApp.get().getIMRoomManager().clearCurrentTalkMessage();
  		}
        
        BolomeApp.get().getIMRoomManager().setMessageReceiverListener(this);
        
        IntentFilter mIntentFilter = new IntentFilter(BOLOME_LIVE_ROOM_RECEIVER_ACTION);
        getActivity().registerReceiver(mLiveRoomBroadcastReceiver, mIntentFilter);
        
        tv_video_cover = (TextView) mDataView.findViewById(R.id.tv_video_cover);
        // Only the computed height is copied onto the cover, and its width is left as laid out. A
        // 720 px wide display gives a cover 540 px high.
        ViewGroup.LayoutParams layoutParams = resizePanelSize(1f, PlayUtils.getDisplayWidth(getActivity()), tv_video_cover.getLayoutParams());
		ViewGroup.LayoutParams tv_layoutParams = tv_video_cover.getLayoutParams();
		tv_layoutParams.height = layoutParams.height;
		tv_video_cover.setLayoutParams(tv_layoutParams);
        
        mVideoPlayerFrame = mLiveRoomController.getVideoPlayer();
        mVideoPlayerFrame.resizePlayerSize(1f);

		// If the model is not ready, requestData starts loading and the loading view shows until
		// onDataChanged passes a ready model to PageFragment. Otherwise the views bind at once.
		if (!isDataReady()) {
			requestData();
			switchToLoading();
		}else{
			rebindViews();
		}
		
		mobileNetHint();
		
		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the talk input at the
		// bottom stays visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Shows the same one-time toast as mobileNetHint when connectivity changes to
		// connectivityType 1 while the room is open.
		netStatusChangedListener = new NetworkStateChangedReceiver.NetStatusChangedListener() {
			@Override
			public void onChanged() {
				if(!isCheckedNetStatus &&
						NetworkStateChangedReceiver.connectivityType == 1){
                    Toast.makeText(mContext, getString(R.string.connection_advise), Toast.LENGTH_SHORT).show();
				    isCheckedNetStatus = true;
				}
			}
		};
		// The receiver holds a single static listener slot. Setting it here replaces any other,
		// and onDestroy clears it.
		NetworkStateChangedReceiver.netStatusChangedListener = netStatusChangedListener;
	}

	private NetworkStateChangedReceiver.NetStatusChangedListener netStatusChangedListener;
	
	/**
	 * Refreshes the cached network info first so connectivityType is current, then applies the
	 * same once-only check as the network listener.
	 */
	private void mobileNetHint(){
		NetworkStateChangedReceiver.updateCachedNetworkInfo(mContext);
		if(NetworkStateChangedReceiver.connectivityType == 1 && !isCheckedNetStatus){
			Toast.makeText(mContext, getString(R.string.connection_advise), Toast.LENGTH_SHORT).show();
			isCheckedNetStatus = true;
		}
	}

	/**
	 * The id is assigned directly. restoreState may later overwrite it from the saved bundle.
	 */
	public static LiveRoomFragment newInstance(String liveShowId) {
		LiveRoomFragment fragment = new LiveRoomFragment();
		fragment.mLiveShowId = liveShowId;
		return fragment;
	}

	/** The room's tabs a caller may open it on; LIVEROOM is the room's talk. */
	public enum LiveTab {
		LIVEROOM
	}

	/** An article of the show, opened over the room once the room is bound. */
	private String mLink;

	/**
	 * The link is opened once at the end of rebindViews. A LIVEROOM tab makes that rebind select
	 * the talk page, and any other tab leaves the default page 0.
	 */
	public static LiveRoomFragment newInstance(String liveShowId, String link, LiveTab tab) {
		LiveRoomFragment fragment = newInstance(liveShowId);
		fragment.mLink = link;
		if (tab == LiveTab.LIVEROOM) {
			fragment.mRestoreSelectedPanel = LiveRoomPagerAdapter.LIVE_ROOM_TALK;
		}
		return fragment;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.live_room_main;
	}

	/**
	 * Ready only when a model exists and reports itself ready; requestData and clearState replace
	 * or null the model.
	 */
	@Override
	protected boolean isDataReady() {
		return mLiveShowModel != null && mLiveShowModel.isReady();
	}

	@Override
	protected void onInitViewBinders() {
		// Do nothing..
	}

	/**
	 * Passes notifications on to PageFragment only once the model is ready, so partial loads do
	 * not trigger a rebind.
	 */
	@Override
	public void onDataChanged() {
		if (isDataReady()) {
			super.onDataChanged();
		}
	}

	/**
	 * Runs after the show has loaded. mLiveShow must be read first because almost every later step
	 * checks its status. All views are looked up before checkChatRoomStatus(true), which touches
	 * the talk panel, appointment views and pager.
	 */
	@Override
	protected void rebindViews() {
		BoloLog.i("LiveRoomFragment", "mLiveShowId=" + mLiveShowId);
		
		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		mLiveShow = mLiveShowModel.getLiveShow();
		
		// The player frame also outlives the fragment, so onDestroy removes each of these hookups.
		mVideoPlayerFrame.addLiveStatusChangeListener(this);
		mVideoPlayerFrame.setMessageHandler(messageHandler);
		mVideoPlayerFrame.prepareForShow(mLiveShowModel);
		mVideoPlayerFrame.setExtraControlPanelOnClickListener(mHandleOnClick);
		mVideoPlayerFrame.setCallback(mSizeListener);
		// The player frame itself becomes the target for poll, chat and barrage messages.
		setMessageListener(mVideoPlayerFrame);

		mPollTextView = (PollTextView) getActivity().findViewById(R.id.live_show_broadcast_text);
		// Clears any broadcast text left from an earlier show before this show's text is set
		// below.
		mPollTextView.reset();

		View paste = View.inflate(mContext, R.layout.talk_paster_popup, null);
		// Inserts clipboard text at the cursor when both exist. The popup is dismissed either way.
		paste.findViewById(R.id.talk_pop_paste).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCManager.hasText() && mContent.getText() != null) {
					Editable editor = mContent.getEditableText();
					editor.insert(mContent.getSelectionStart(), mCManager.getText());
				}
				mPasteWindow.dismiss();
			}
		});
		initialTalkPanel(paste);

		mTalkPanel = (ViewGroup) mDataView.findViewById(R.id.conversation_panel);

		mContent = (EditText) mDataView.findViewById(R.id.content);
		// A trailer whose chat room is not open uses the input for barrage text. The watcher below
		// restores the hint whenever the trimmed text becomes empty, while showChatRoomPanel
		// clears the hint once the room opens.
		if(mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom()){
			mContent.setHint(mContext.getString(R.string.shot_barrage));
			mContent.setHintTextColor(getResources().getColor(R.color.light_grey));
			
			mContent.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {}
				
				@Override
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
				
				@Override
				public void afterTextChanged(Editable editable) {
					if(mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom() && TextUtils.isEmpty(editable.toString().trim())){
						mContent.setHint(mContext.getString(R.string.shot_barrage));
					}
				}
			});
		}

		mAvator = (SimpleDraweeView) mDataView.findViewById(R.id.im_avator);
		mSend = (Button) mDataView.findViewById(R.id.send_btn);
		rl_client_server_temp = (RelativeLayout) mDataView.findViewById(R.id.rl_client_server_temp);
		// With a stored token, this opens the FAQ page under the configured h5 base URL; without
		// one, it asks the user to log in. mClientServerView below uses the same logic.
		rl_client_server_temp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BoloLog.i("BoloLog","用户点击了客服按钮");
				if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
					mNavigationManager.goToCommonWebFragment(BolomePreferences.h5Url.get() + "/html5/faq/index.html", "");
				}else{
					showLoginDialog();
				}
			}
		});
		mConnectReminder = (TextView) mDataView.findViewById(R.id.room_talk_reminder);
		
		mViewPager = (EnableSwipeViewPager) mDataView.findViewById(R.id.viewpager);
		mReminder = (ImageView) mDataView.findViewById(R.id.unknow_num);
		// Crops the red badge bitmap to a circle for the unread-message reminder.
		CircleCropTransformation transformation = new CircleCropTransformation(mContext.getResources());
		Bitmap srcR = BitmapFactory.decodeResource(getResources(), R.drawable.text_bg_red);
		Bitmap destR = transformation.transform(srcR);
		mReminder.setImageBitmap(destR);
		// appointment
		mAppointmentView = (LinearLayout) mDataView.findViewById(R.id.ll_appointment);
		mAppointmentPanelView = (RelativeLayout) mDataView.findViewById(R.id.rl_appointment_panel);
		tvAppointmentUserCount = (TextView) mDataView.findViewById(R.id.tv_appointment_user_count);
		tvAppointmentHint = (TextView) mDataView.findViewById(R.id.tv_appointment_hint);
		btnAppointmentLive = (Button) mDataView.findViewById(R.id.btn_appointment_live);

		mClientServerView = (RelativeLayout) mDataView.findViewById(R.id.rl_client_server);
		tab_divide_line = mDataView.findViewById(R.id.tab_divide_line);
		mClientServerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BoloLog.i("BoloLog","用户点击了客服按钮");
				if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
					mNavigationManager.goToCommonWebFragment(BolomePreferences.h5Url.get() + "/html5/faq/index.html", "");
				}else{
					showLoginDialog();
				}
			}
		});
		
		mViewPager.addOnPageChangeListener(this);
		mTabContainer = (PlayTabContainer) mDataView.findViewById(R.id.pager_tab_container);
		mTabContainer.setTabStripTextColor(getResources().getColor(R.color.darkgrey));
		mTabContainer.setSelectedTextColor(getResources().getColor(R.color.bolo_red));
		mTabContainer.setUnselectedTextColor(getResources().getColor(R.color.darkgrey));
		mTabContainer.setVisibility(View.VISIBLE);

		iv_unable_subscribe_hint = (RelativeLayout) mDataView.findViewById(R.id.iv_unable_subscribe_hint);

		ll_tab_container = (LinearLayout) mDataView.findViewById(R.id.ll_tab_container);

		// Built with the two tabs from getLiveRoomBrowserTab. Index 1 is the talk list that the
		// refresh listener, scroll calls and bottom detection all target.
		mPagerAdapter = new LiveRoomPagerAdapter(mContext, LayoutInflater.from(mContext), mBolomeApi, mNavigationManager,
				getLiveRoomBrowserTab(), 0, mFragmentObjectMap, mLiveShowModel);
		ib_new_message_notification = (ImageButton) mDataView.findViewById(R.id.ib_new_message_notification);
		// Clears the pending flag and hides the keyboard, then scrolls the talk list to its end
		// after 200 ms rather than at once.
		ib_new_message_notification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isReceiveNewMessage = false;
				ib_new_message_notification.setVisibility(View.GONE);
				hideKeyBoard();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPagerAdapter.scrollToBottom(1);
					}
				},200);
			}
		});
		// Only the talk page (index 1) gets pull-to-refresh, which reloads the message list.
		mPagerAdapter.bindRefreshListener(1, onTalkRefreshListener);
		mPagerAdapter.setRefreshing(false);
		mViewPager.setAdapter(mPagerAdapter);
		mTabContainer.setViewPager(mViewPager);
		mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));
		
		setMessageReminder();

		// A tab from newInstance or restoreState is used once and reset to -1. onPageScrolled is
		// fed by hand so the tab strip matches the page before setCurrentItem.
		int listPosition = 0;
		if (mRestoreSelectedPanel != -1) {
			listPosition = mRestoreSelectedPanel;
			mRestoreSelectedPanel = -1;
		}
		onPageScrolled(listPosition, 0f, 0);
		mViewPager.setCurrentItem(listPosition);
		// Only this first call passes true, which may schedule the delayed room-open check for a
		// trailer.
		checkChatRoomStatus(true);

		mAvator.setOnClickListener(mHandleOnClick);

		rebindAvatar();
		tryPlay();
		checkTabViewStatus();
		checkTalkPanelStatus();

		// Only an in-progress show shows the online count, seeded from attendTotal until poll data
		// replaces it. A trailer and any other status hide it, and each case is reported to
		// statistics.
		if (mLiveShow.status == LiveShow.STATUS_IN_PROGRESS) {
			UmengStatisticsUtil.onVideoDirectPlay(mContext);
			mVideoPlayerFrame.mOnLineNum.setVisibility(View.VISIBLE);
			mVideoPlayerFrame.mOnLineNum.setText(mContext.getString(R.string.people_watch_for_live_str, mLiveShow.attendTotal));
		} else if (mLiveShow.status == LiveShow.STATUS_TRAILER) {
			UmengStatisticsUtil.onVideoTrailPlay(mContext);
			mVideoPlayerFrame.mOnLineNum.setVisibility(View.GONE);
		} else {
			UmengStatisticsUtil.onVideoRecordPlay(mContext);
			mVideoPlayerFrame.mOnLineNum.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mLiveShow.broadcast)) {
			mPollTextView.setPollText(mLiveShow.broadcast);
			startPollText();
		}

		// startPoll does nothing if polling has already started, so a later onResume does not
		// register twice.
		startPoll();

		// mLink is cleared before navigating so a later rebind does not open the article again.
		if (!TextUtils.isEmpty(mLink)) {
			String link = mLink;
			mLink = null;
			mNavigationManager.goToCommonWebFragment(link, "");
		}
	}

	/**
	 * Static, so it is shared across instances. DetectScrollBottomListener sets it, and
	 * receiveNewMessage reads it to decide whether to show the new-message button.
	 */
	private static boolean isListViewReachBottom = false;

	/**
	 * Reports whether the talk list is scrolled to its bottom by writing the shared static flag.
	 */
	private static final class DetectScrollBottomListener implements CustomerTalkTab.OnDetectScrollBottomListener {
		
		@Override
		public void onScrollToBottom() {
			isListViewReachBottom = true;
			
		}

		@Override
		public void onBottomNotReached() {
			isListViewReachBottom = false;
		}
	};
	
	/**
	 * Created lazily the first time a page other than 0 is selected and attached to tab 1.
	 * onDestroy unregisters bottom listeners for every tab.
	 */
	private DetectScrollBottomListener detectScrollBottomListener;

	/**
	 * Offline, this ends the refresh at once and redraws the talk tab from messages already held.
	 * Online, it asks the manager for the list, and getMessageListSuccess or getMessageListIsNull
	 * later ends the refresh.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onTalkRefreshListener =
			new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					if (!NetStatusDetector.isNetAvailable(getActivity())) {
						mPagerAdapter.onRefreshComplete();
						mPagerAdapter.refreshTabData();
						mPagerAdapter.upsetToEnd(1);
						return;
					}

					BolomeApp.get().getIMRoomManager().getMessageList(mLiveShow.gotyeRoomId);
				}
			};
	
	/**
	 * Ignores broadcasts after detach or before a show is bound. A missing actionType extra reads
	 * as -1, which matches no case.
	 */
	private BroadcastReceiver mLiveRoomBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent data) {
			if(data != null){

				if(isDetached() || mLiveShow == null){
					return;
				}
				final int type = data.getIntExtra("actionType", -1);
				
				switch (type) {
					case VIDEO_PLAYER_FRAME_RESIZE_MAX : {
						// A player in size mode 2 is set back to size type 1. Other modes are left
						// alone.
						if(mVideoPlayerFrame.getSizeMode() == 2){
							mVideoPlayerFrame.setSizeType(1);
						}
						break;
					}
					case VIDEO_PLAYER_HIDE_SOFT_INPUT :{
						hideKeyBoard();
						break;
					}
				}
			}
		}
	}; 

	/**
	 * Loads the stored avatar URL as a "middleWebp" thumbnail, or the default drawable when none
	 * is stored. It skips everything when the fragment has no activity.
	 */
	private void rebindAvatar() {
		if (getActivity() != null) {
			if(!TextUtils.isEmpty(BolomePreferences.avatar.get())){
				mImageDelegate.loadThumbnail(mAvator, BolomePreferences.avatar.get(), "middleWebp");
			} else {
				mImageDelegate.loadDrawable(mAvator, R.drawable.avatar_default);
			}
		}
	}

	/**
	 * Starts playback 100 ms later, once per instance, since isFirstBind is cleared before
	 * posting.
	 */
	private void tryPlay() {
		if (isFirstBind) {
			isFirstBind = false;
			playHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mVideoPlayerFrame.tryPlay();
				}
			}, 100);
		}
	}

	/**
	 * The entry order fixes page indexes: 0 is the catalog with templet 0 and 1 is the talk detail
	 * with templet 1, which the rest of the class hard-codes.
	 */
	private BrowseTab[] getLiveRoomBrowserTab() {
		BrowseTab[] tabEntries = new BrowseTab[2];
		BrowseTab browseTab = new BrowseTab();
		browseTab.templet = 0;
		browseTab.title = mContext.getString(R.string.live_catalog_list);
		tabEntries[0] = browseTab;
		BrowseTab browseTabSec = new BrowseTab();
		browseTabSec.templet = 1;
		browseTabSec.title = mContext.getString(R.string.live_talk_detail);
		tabEntries[1] = browseTabSec;
		return tabEntries;
	}

	/**
	 * A focusable popup sized to its content. The background drawable together with
	 * outside-touchable lets a touch outside the popup dismiss it.
	 */
	private void initialTalkPanel(View paste) {
		mPasteWindow = new PopupWindow(paste, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPasteWindow.setBackgroundDrawable(new BitmapDrawable());
		mPasteWindow.setTouchable(true);
		mPasteWindow.setOutsideTouchable(true);
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.toggleActionBar(false);
		mLiveRoomController.enableLiveRoomOverlay();
		mActionBarController.enableActionBarOverlay();
	}

	/**
	 * The badge is hidden when there are no unread messages or the player frame reports its
	 * overlay open. Otherwise it is shown only off the talk page; on the talk page its visibility
	 * is left as it was.
	 */
	private void setMessageReminder(){
		if (unReadMessage == 0 || (mVideoPlayerFrame != null && mVideoPlayerFrame.isDanMuOpened())) {
			mReminder.setVisibility(View.GONE);
		} else {
			if (mViewPager.getCurrentItem() != 1) {
				mReminder.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Detaches every callback given to the shared player frame and resets its size. It also
	 * unregisters bottom listeners and clears the static network listener, then nulls mLiveShow so
	 * late callbacks return early.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mVideoPlayerFrame != null) {
			mVideoPlayerFrame.dismissShare();
			mVideoPlayerFrame.setCallback(null);
			mVideoPlayerFrame.setMessageHandler(null);
			mVideoPlayerFrame.setSizeType(1);
			mVideoPlayerFrame.removeLiveStatusChangeListener(this);
			mVideoPlayerFrame.setExtraControlPanelOnClickListener(null);
		}
		if(mPagerAdapter != null){
			for (int i = 0; i < mPagerAdapter.getCount(); i++) {
				mPagerAdapter.unRegisterDetectBottomReachedListener(i);
			}
		}
		NetworkStateChangedReceiver.netStatusChangedListener = null;

		BoloLog.i("LiveRoomFragment", "onDestroy");

		mLiveShow = null;
		if (mPollTextView != null) {
			mPollTextView.reset();
		}
	}

	/**
	 * Removes the pending room-status message and the manager and broadcast registrations. It
	 * leaves and logs out of the chat room only in the states where checkChatRoomStatus logged in:
	 * in progress, stand-by, or trailer with an open room (&& binds tighter than ||).
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		mHandler.removeMessages(MSG_ROOM_STATUS_CHANGE);
		BolomeApp.get().getIMRoomManager().setMessageReceiverListener(null);
		getActivity().unregisterReceiver(mLiveRoomBroadcastReceiver);

		if (mLiveShow != null && !TextUtils.isEmpty(mLiveShow.gotyeRoomId) &&
				(mLiveShow.isInProgress() || mLiveShow.isStandBy()
						|| mLiveShow.isInTrailer() && mLiveShow.enableLiveRoom())) {
			BolomeApp.get().getIMRoomManager().leaveRoom(mLiveShow.gotyeRoomId);
			BolomeApp.get().getIMRoomManager().logout();
		}
	}

	/**
	 * Needs a bound show, so an onResume before data has loaded starts nothing; rebindViews then
	 * calls it again.
	 */
	private void startPoll() {
		if (mLiveShow != null && !isStartPollService) {

			isStartPollService = true;
			mPushService.addPushListener(mPushListener);
            mPushService.startPoll(mLiveShowId);

			startPollText();
		}
	}

	/**
	 * Reverses startPoll: it stops polling, halts the scroll text and removes the push listener.
	 */
	private void stopPoll() {
		if (isStartPollService) {
			isStartPollService = false;

			mPushService.stopPoll();

			stopPollText();

			mPushService.removeListener(mPushListener);
		}
	}

	/**
	 * Starts scrolling only when text exists and scrolling has not already started, so repeated
	 * calls are harmless.
	 */
	private void startPollText() {
		if (mPollTextView != null && !mPollTextView.hasStartPoll() && !mPollTextView.isPollTextEmpty()) {
			mPollTextView.startScroll();
		}
	}

	private void stopPollText() {

		if (mPollTextView != null && mPollTextView.hasStartPoll() && !mPollTextView.isPollTextEmpty()) {
			mPollTextView.stopScroll();
		}
	}

    /**
     * Only the first PollCollection of each batch is applied; an empty or null batch is ignored.
     */
    private PushService.PushListener<PollCollection> mPushListener = new PushService.PushListener<PollCollection>(PollCollection.class) {

        @Override
        public void onDataChanged(List<PollCollection> datas) {
            if (datas != null && !datas.isEmpty()) {
                setLiveShowPollMessage(datas.get(0));
            }
        }
    };

	/**
	 * Each section of the collection is handled on its own, and each is skipped when its list is
	 * null or empty. Every section except catalog steps needs the bound show.
	 */
	private void setLiveShowPollMessage(PollCollection pollCollection) {

		if(mLiveShow != null){

			// For each entry matching this show, it adds min(fakeCount, 19) empty placeholders,
			// then inserts the real entry at a random index below min(fakeCount, 20). With
			// fakeCount 5 there are 5 placeholders and an index from 0 to 4, giving 6 items. With
			// fakeCount 30 there are 19 placeholders and an index from 0 to 19, giving 20 items.
			// The list is sent even when no entry matched.
			if (pollCollection.luckMoneys != null && pollCollection.luckMoneys.size() > 0) {
				ArrayList<LuckMoney> mLuckMoneys = new ArrayList<LuckMoney>();

				int size = pollCollection.luckMoneys.size();
				for (int i = 0; i < size; i++) {
					LuckMoney luckMoney = pollCollection.luckMoneys.get(i);
					if (TextUtils.equals(luckMoney.showId, mLiveShow.id)) {
						int totalCount = luckMoney.fakeCount > 20 ? 20 : luckMoney.fakeCount;
						for (int j = 0; j < (luckMoney.fakeCount < 19 ? luckMoney.fakeCount : 19); j++) {
							LuckMoney lm = new LuckMoney();
							mLuckMoneys.add(lm);
						}

						int randomIndex = (int) (Math.random() * totalCount) + 1;
						mLuckMoneys.add(randomIndex - 1, luckMoney);
					}
				}
				// danMuViewShotListener must already be set, which happens in rebindViews.
				danMuViewShotListener.shot(mLuckMoneys);
			}

			// Scans at most the first 50 messages and keeps those for this show, so messages past
			// index 49 are dropped even if they match.
			if (pollCollection.screenMessages != null && pollCollection.screenMessages.size() > 0) {
				ArrayList<ScreenMessage> screenMessages = new ArrayList<ScreenMessage>();
				int size = pollCollection.screenMessages.size();
				for (int i = 0; i < (size < 50 ? size : 50); i++) {
					ScreenMessage screenMessage = pollCollection.screenMessages.get(i);
					if (TextUtils.equals(screenMessage.showId, mLiveShow.id)) {
						screenMessages.add(screenMessage);
					}
				}
				danMuViewShotListener.shot(screenMessages);
			}

			// Online counts are applied only while the show is in progress.
			if (mLiveShow.isInProgress() && pollCollection.liveShowOnlineList != null
					&& !pollCollection.liveShowOnlineList.isEmpty()) {
				LiveShowOnline liveShowOnline = pollCollection.getLiveShowOnline(mLiveShowId);
				if (liveShowOnline != null) {
					mVideoPlayerFrame.mOnLineNum.setText(mContext.getString(R.string.people_watch_for_live_str, liveShowOnline.attendTotal));
					mVideoPlayerFrame.mOnLineNum.setVisibility(View.VISIBLE);
				}
			}

			// Booking counts arrive as strings and are parsed with Integer.parseInt, so they must
			// be decimal integers, which holds only while the show is a trailer.
			if (mLiveShow.isInTrailer() && pollCollection.bookShowList != null && !pollCollection.bookShowList.isEmpty()) {
				BookShow bookShow = pollCollection.getBookShow(mLiveShowId);
				if (bookShow != null) {
					int liveShowStatus = LiveShowSubscriptionStatus.getSubscriptionStatus(mLiveShow);

					setAppointment(liveShowStatus, Integer.parseInt(bookShow.bookingTotal), Integer.parseInt(bookShow.bookingLimit));
				}
			}

			// New broadcast text is set at any time, but scrolling starts only while the fragment
			// is not paused; onResume restarts it through startPoll.
			if (pollCollection.liveShowBroadcastList != null && !pollCollection.liveShowBroadcastList.isEmpty()) {
				LiveShowBroadcast liveShowBroadcast = pollCollection.getLiveShowBroadcast(mLiveShowId);
				if (liveShowBroadcast != null) {
					mPollTextView.setPollText(liveShowBroadcast.broadcast);
					if(!isFragmentPause){
						startPollText();
					}
				}
			}

			if (pollCollection.catalogSteps != null && !pollCollection.catalogSteps.isEmpty()) {
				if(mPagerAdapter != null){
					mPagerAdapter.refreshQuantity(pollCollection.catalogSteps);
				}
			}
        }
	}
	
	/**
	 * Set in onPause and cleared in onResume; the poll handler reads it before starting the scroll
	 * text.
	 */
	private boolean isFragmentPause;

	/**
	 * Acquires the wake lock and restarts polling, then resumes the player overlay at size type 1.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mWakeLock.acquire();

		startPoll();
		
		isFragmentPause = false;

		if (mVideoPlayerFrame != null) {
			mVideoPlayerFrame.resumeDanMu();
			mVideoPlayerFrame.setSizeType(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Reference counting is turned off first, so this one release drops the lock however many
		// onResume calls acquired it, whether or not polling had started.
		mWakeLock.setReferenceCounted(false);
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		
		// Stopping the poll here means no poll updates arrive while the fragment is paused.
		stopPoll();
		
		isFragmentPause = true;
		
		if (mVideoPlayerFrame != null) {
			mVideoPlayerFrame.stopDanMuEngine();
			mVideoPlayerFrame.setSizeType(1);
		}
	}


	/**
	 * clearState drops any previous pager and model first, so an old model's listeners cannot call
	 * back into this fragment.
	 */
	@Override
	protected void requestData() {
		clearState();
		mLiveShowModel = new LiveShowViewModel(mBolomeApi);
		mLiveShowModel.addDataChangedListener(this);
		mLiveShowModel.addErrorListener(this);
		mLiveShowModel.loadLiveShow(mLiveShowId);
	}

	/**
	 * Detaches this fragment from the old pager and model and nulls both. isDataReady is false
	 * afterwards.
	 */
	private void clearState() {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
			mViewPager.setAdapter(null);
			mViewPager = null;
		}

		if (mLiveShowModel != null) {
			mLiveShowModel.removeDataChangedListener(this);
			mLiveShowModel.removeErrorListener(this);
			mLiveShowModel = null;
		}
	}

	/**
	 * Saves only when data is ready: the show id, and when the pager exists its current tab and
	 * the adapter state in mFragmentObjectMap.
	 */
	@Override
	protected void recordState() {
		if (isDataReady()) {
			mSavedInstanceState.putString("LiveRoomFragment.LiveShowId", mLiveShowId);
			if (mViewPager != null) {
				mSavedInstanceState.putInt("LiveRoomFragment.CurrentTab", mViewPager.getCurrentItem());

				mPagerAdapter.onSaveInstanceState(mFragmentObjectMap);
			}
		}
	}

	/**
	 * The restored tab is not applied here. It goes into mRestoreSelectedPanel, which rebindViews
	 * uses once.
	 */
	@Override
	protected void restoreState() {
		if (mSavedInstanceState.containsKey("LiveRoomFragment.LiveShowId")) {
			mLiveShowId = mSavedInstanceState.getString("LiveRoomFragment.LiveShowId");
		}

		if (mSavedInstanceState.containsKey("LiveRoomFragment.CurrentTab")) {
			mRestoreSelectedPanel = mSavedInstanceState.getInt("LiveRoomFragment.CurrentTab");
		}
	}

	/**
	 * enableSend registers this fragment as a TextWatcher on the input, but all three callbacks do
	 * nothing.
	 */
	@Override
	public void afterTextChanged(Editable editor) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}

	/**
	 * Shows the paste popup below the input, shifted 200 dp right and 95 dp up. Returning true
	 * consumes the long press.
	 */
	@Override
	public boolean onLongClick(View view) {
		mPasteWindow.showAsDropDown(mContent, PlayUtils.dipToPixels(mContext, 200),
				-PlayUtils.dipToPixels(mContext, 95));
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	/**
	 * Depends on mInputMethodManager and mContent, both set in rebindViews.
	 */
	private void  hideKeyBoard() {
		mInputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
	}

	/**
	 * Page 0 hides the keyboard, shows the subscription panel and hides the new-message button.
	 * Any other page attaches bottom detection once, updates the reconnect hint, shows the button
	 * if a message is pending, clears the unread count and moves the list to its end. It also
	 * hides the appointment panel when isShowAppointmentLiveView is true.
	 */
	@Override
	public void onPageSelected(int position) {
		mCurrentPageIndex = position;
		mTabContainer.onPageSelected(position);
		mPagerAdapter.onPageSelected(position);
		mViewPager.setCurrentItem(position);
		modifyTalkPanelStatus();
		if(position == 0){
			hideKeyBoard();
			checkSubscriptionPanelStatus();
			ib_new_message_notification.setVisibility(View.GONE);
		}else{
			if(detectScrollBottomListener == null){
				detectScrollBottomListener = new DetectScrollBottomListener();
				mPagerAdapter.setOnDetectScrollBottomListener(1, detectScrollBottomListener);
			}
			connectStatusHint(RECONNECT_CODE);
			if(isReceiveNewMessage){
				ib_new_message_notification.setVisibility(View.VISIBLE);
			}
			unReadMessage = 0;
			setMessageReminder();
			mPagerAdapter.upsetToEnd(1);
			UmengStatisticsUtil.onEnterChatRoom(mContext);
			if(isShowAppointmentLiveView()){

				mAppointmentPanelView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabContainer.onPageScrollStateChanged(state);
	}

	/**
	 * Moves the pager to the talk page whenever a popup reporting to this listener is dismissed.
	 */
	@Override
	public void onDismiss() {
		mViewPager.setCurrentItem(LiveRoomPagerAdapter.LIVE_ROOM_TALK);
	}

	/**
	 * Gaining focus while the player is in size mode 1 switches it to size type 2. The talk list
	 * moves to its end on any focus change.
	 */
	@Override
	public void onFocusChange(View view, boolean focus) {
		if(mVideoPlayerFrame.getSizeMode() == 1 && focus){
		    mVideoPlayerFrame.setSizeType(2);
		}
		mPagerAdapter.upsetToEnd(1);
	}

	/**
	 * The player frame reports the new status, which is stored on the show before panels are
	 * rechecked and the catalog refreshed.
	 */
	@Override
	public void onLiveStatusChanged(int status) {
		mLiveShow.status = status;
		checkChatRoomStatus(false);
		mPagerAdapter.refreshCatalogData();
	}

	/**
	 * The default text shows total and limit. An unlimited status or a limit of -1 uses the
	 * unlimited text with only the total: total 12 and limit 100 give the first form, and limit -1
	 * gives the second.
	 */
	private void setAppointment(int liveShowStatus, int bookingTotal, int bookLimit) {

		String appointmentResult = mContext.getString(R.string.live_show_appointment_user_count, bookingTotal, bookLimit);
		if (liveShowStatus == LiveShowSubscriptionStatus.UNLIMITED || bookLimit == -1) {
			appointmentResult = mContext.getString(R.string.live_show_appointment_unlimited_count, bookingTotal);
		}

		tvAppointmentUserCount.setText(appointmentResult);
	}


	/**
	 * Clears and re-enables the input and attaches this fragment's listeners, then shows the send
	 * button wired to mHandleOnClick.
	 */
	private void enableSend() {
		mContent.setText("");
		mContent.setEnabled(true);
		mContent.setTextColor(mContext.getResources().getColor(R.color.bolo_black));
		mContent.setOnLongClickListener(this);
		mContent.addTextChangedListener(this);
		mContent.setOnFocusChangeListener(this);
		mContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the input while the player is in size mode 1 switches it to size type 2,
				// as focus does.
				if(mVideoPlayerFrame.getSizeMode() == 1){
				    mVideoPlayerFrame.setSizeType(2);
				}
				mPagerAdapter.upsetToEnd(1);
			}
		});
		mSend.setVisibility(View.VISIBLE);
		mSend.setOnClickListener(mHandleOnClick);
	}

	/**
	 * In-progress and stand-by shows get the chat panel and a chat login. A trailer gets the
	 * appointment panel, plus chat when its room is open. Any other status only updates the player
	 * drawer. When checked is true and the trailer room is not open, a recheck is scheduled for
	 * the room start time: a start 90 s away posts after 90000 ms, and a start in the past posts
	 * at once.
	 */
	private void checkChatRoomStatus(boolean checked) {
		if(mVideoPlayerFrame != null) {
			mVideoPlayerFrame.showDrawer(mLiveShow.isInProgress());
		}

		BoloLog.i("BoloLog","Enter checkChatRoomStatus()");
		// Computed once from the current show and used by both the in-progress and trailer
		// branches.
		int liveShowStatus = LiveShowSubscriptionStatus.getSubscriptionStatus(mLiveShow);
		if(mLiveShow.isInProgress() || mLiveShow.isStandBy()) {
			showChatRoomPanel();
			mAppointmentPanelView.setVisibility(View.GONE);
			if(mLiveShow.isInProgress()) {
				BoloLog.i("BoloLog","Enter mLiveShow.isInProgress()");
				if (liveShowStatus == LiveShowSubscriptionStatus.SUBSCRIBED) {
					mAppointmentView.setVisibility(View.VISIBLE);
				} else {
					mAppointmentView.setVisibility(View.INVISIBLE);
				}
				enableSend();
				mVideoPlayerFrame.mOnLineNum.setVisibility(View.VISIBLE);
				mVideoPlayerFrame.mOnLineNum.setText(mContext.getString(R.string.people_watch_for_live_str, mLiveShow.attendTotal));
				mVideoPlayerFrame.mOnLineNum.setVisibility(View.VISIBLE);
			} else if(mLiveShow.isStandBy()) {
				BoloLog.i("BoloLog","Enter mLiveShow.isStandBy()");
				mContent.setTextColor(mContext.getResources().getColor(R.color.talk_send_disable));
				mContent.setText(mContext.getString(R.string.live_show_chat_rebroadcast_hint));
				mContent.setEnabled(false);
				mSend.setVisibility(View.GONE);
				mVideoPlayerFrame.mOnLineNum.setVisibility(View.GONE);
			}
			// Login result arrives in loginSuccess or loginFail, and loginSuccess goes on to enter
			// the room.
			BolomeApp.get().getIMRoomManager().login(mLiveShow.gotyeRoomId);
		} else if(mLiveShow.isInTrailer()) {
			BoloLog.i("BoloLog","Enter mLiveShow.isInTrailer()");
			mVideoPlayerFrame.mOnLineNum.setVisibility(View.GONE);
			mAppointmentView.setVisibility(View.INVISIBLE);
			if(mLiveShow.enableLiveRoom()) {
				showChatRoomPanel();
				enableSend();
				BolomeApp.get().getIMRoomManager().login(mLiveShow.gotyeRoomId);
			} else {			
				// Swiping is disabled so the user stays on the page showing the barrage input and
				// appointment panel until the room opens.
				mViewPager.enableSwipe(false);
				enableSend();
				if(checked){
					long countDownTime = mLiveShow.getRoomStartDate() - System.currentTimeMillis();
					BoloLog.i("BoloLog", "countDownTime = " + countDownTime / 1000 / 60);
					mHandler.sendEmptyMessageDelayed(MSG_ROOM_STATUS_CHANGE, countDownTime);
				}
			}
			// Subscribed shows a disabled button with an 18 dp tick. Full shows a disabled end
			// label. Under limit or unlimited shows an enabled button that calls subscribe. Any
			// other status leaves the button as it was.
			checkSubscriptionPanelStatus();
			Booking booking = mLiveShow.booking;
			if(liveShowStatus == LiveShowSubscriptionStatus.SUBSCRIBED) {
				setAppointment(liveShowStatus, booking.bookingTotal, booking.limitCount);
				tvAppointmentHint.setText(booking.bookedTitle);
				btnAppointmentLive.setText(mContext.getString(R.string.live_show_then_appointment));
				btnAppointmentLive.setEnabled(false);
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_tick_big);
				drawable.setBounds(0, 0, PlayUtils.dipToPixels(mContext, 18), PlayUtils.dipToPixels(mContext, 18));
				btnAppointmentLive.setCompoundDrawables(drawable, null, null, null);
				btnAppointmentLive.setTextColor(mContext.getResources().getColor(R.color.white_text));
				btnAppointmentLive.setPadding(PlayUtils.dipToPixels(mContext, 10), 0, 0, 0);
			} else if(liveShowStatus == LiveShowSubscriptionStatus.FULL){
				setAppointment(liveShowStatus, booking.bookingTotal, booking.limitCount);
				tvAppointmentHint.setText(booking.unbookedTitle);
				btnAppointmentLive.setText(mContext.getString(R.string.live_show_appointment_end));
				btnAppointmentLive.setEnabled(false);
				btnAppointmentLive.setCompoundDrawables(null, null, null, null);
				btnAppointmentLive.setTextColor(mContext.getResources().getColor(R.color.white_text));
				btnAppointmentLive.setPadding(0, 0, 0, 0);
			} else if(liveShowStatus == LiveShowSubscriptionStatus.UNDER ||
					liveShowStatus == LiveShowSubscriptionStatus.UNLIMITED) {
				setAppointment(liveShowStatus, booking.bookingTotal, booking.limitCount);
				tvAppointmentHint.setText(booking.unbookedTitle);
				btnAppointmentLive.setText(mContext.getString(R.string.live_show_appointment_live));
				btnAppointmentLive.setEnabled(true);
				btnAppointmentLive.setCompoundDrawables(null, null, null, null);
				btnAppointmentLive.setTextColor(mContext.getResources().getColor(R.color.white_text));
				btnAppointmentLive.setPadding(0, 0, 0, 0);
				btnAppointmentLive.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								subscribe();
							}
						});
			}


		}
	}

	/**
	 * Clears the trailer hint, enables swiping and shows the tab strip. It hides the talk input on
	 * page 0 and leaves it as it was on page 1.
	 */
	private void showChatRoomPanel(){
		mContent.setHint("");
		mViewPager.enableSwipe(true);
		ll_tab_container.setVisibility(View.VISIBLE);
		tab_divide_line.setVisibility(View.VISIBLE);
		mAppointmentPanelView.setVisibility(View.GONE);
		if(mViewPager.getCurrentItem() == 0){
			mTalkPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the room start date to the manager before entering. Nothing happens without a bound
	 * show and a non-empty room id.
	 */
	private void enterRoom() {
		if(mLiveShow != null && !TextUtils.isEmpty(mLiveShow.gotyeRoomId)){
			BolomeApp.get().getIMRoomManager().setStartLiveDate(mLiveShow.roomStartDate);
			BolomeApp.get().getIMRoomManager().enterRoom(mLiveShow.gotyeRoomId);
		}
	}

	/**
	 * Opens the subscription dialog for the current show. When the model reports an updated show,
	 * it replaces mLiveShow, rechecks the panels and may schedule a start notification.
	 */
	public void subscribe() {
		LiveSubscriptionModel liveSubscriptionModel = new LiveSubscriptionModel();
		liveSubscriptionModel.setBolomeApi(BolomeApp.get().getBolomeApi());
		liveSubscriptionModel.addDataChangedListener(new LiveShowViewModelSubscriber() {
			@Override
			public void onDataChanged() {

			}

			@Override
			public void updateSessionStatus(boolean isLogin) {
				BoloLog.i("BoloLog","updateSessionStatus isLogin = " + isLogin);
			}

			@Override
			public void updateLiveShow(LiveShow liveShow) {
				mLiveShow = liveShow;
				checkChatRoomStatus(false);
				sendNotification(liveShow);
			}
		});
		new LiveShowSubscriptionDialog.Builder();
		LiveShowSubscriptionDialog.Builder.delegate(this).setViewModel(liveSubscriptionModel);
		LiveShowSubscriptionDialog.Builder.delegate(this).show(mLiveShow, mContext);
		liveSubscriptionModel.notifyDataSetChanged();
	}

	/**
	 * startDate is in seconds and is turned into milliseconds. A notification is scheduled only
	 * for a trailer starting more than 120000 ms away: 5 minutes ahead (300000 ms) schedules one,
	 * and 1 minute ahead does not.
	 */
	private void sendNotification(LiveShow liveShow){
		//活动给予(预告开始时间 - 当前时间)允许两分钟的误差
		if(liveShow.isInTrailer()
				&& (liveShow.startDate * 1000L - System.currentTimeMillis()) > 1000L * 60 * 2){
			BookAlarmUtil.sendNotification(mContext, liveShow.startDate * 1000L, liveShow.id);
		}else{
			return;
		}
	}

	/**
	 * Updates the reconnect hint and the talk input visibility together after a login change.
	 */
	private void modifyChatToolBarStatus() {
		connectStatusHint(RECONNECT_CODE);
		modifyTalkPanelStatus();
	}

	/**
	 * After a successful login, the show is fetched again and the panels rechecked. A failed fetch
	 * is ignored.
	 */
	@Override
	public void onLoginResult(boolean isLogin) {
		BoloLog.i("BoloLog","onLoginResult isLogin = " + isLogin);
		if(isLogin){
			mBolomeApi.getLiveShow(mLiveShowId, new Response.Listener<LiveShow>() {
				@Override
				public void onResponse(LiveShow liveShow) {
					mLiveShow = liveShow;
					checkChatRoomStatus(false);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});
		}
	}

	/**
	 * Returns false only when the subscription status equals 6, and true for every other status.
	 */
	private boolean isShowAppointmentLiveView(){
		if(LiveShowSubscriptionStatus.getSubscriptionStatus(mLiveShow) == 6){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * A trailer without an open room keeps the talk input visible on every page. Otherwise it
	 * shows only on page 1.
	 */
	private void modifyTalkPanelStatus() {
		if(mViewPager != null) {
			if(mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom()){
				mTalkPanel.setVisibility(View.VISIBLE);
			}else if(mViewPager.getCurrentItem() == 1){
				mTalkPanel.setVisibility(View.VISIBLE);
			}else{
				mTalkPanel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Entering the room follows the same rule as checkChatRoomStatus: in progress, stand-by, or a
	 * trailer whose room is open.
	 */
	@Override
	public void loginSuccess() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		mChatAvailabe = true;
    	modifyChatToolBarStatus();

		if(mLiveShow.isInProgress() || mLiveShow.isStandBy()) {
			enterRoom();
		} else if(mLiveShow.isInTrailer()) {
			if(mLiveShow.enableLiveRoom()) {
				enterRoom();
			}
		}
	}

	/**
	 * Handled exactly like a first successful login.
	 */
	@Override
	public void reloginSuccess() {
		loginSuccess();
	}

	@Override
	public void offlineLoginSuccess() {
		loginSuccess();
	}

	/**
	 * Marks chat unavailable so the reminder can appear on the talk page.
	 */
	@Override
	public void loginFail() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		mChatAvailabe = false;
    	modifyChatToolBarStatus();
	}

	/**
	 * Shows the sent message through the shared listener, then refreshes the talk list and moves
	 * it to its end.
	 */
	@Override
	public void sendMessageSuccess(MessageBean messageBean) {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		if(messageBean != null){
			danMuViewShotListener.shot(messageBean);
		}
		mPagerAdapter.refreshTabData();
		mPagerAdapter.upsetToEnd(1);
	}

	@Override
	public void sendMessageFail() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		Toast.makeText(mContext, mContext.getString(R.string.live_show_chat_send_message_fail), Toast.LENGTH_LONG).show();
	}

	/**
	 * Off the talk page this counts an unread message and updates the badge. On the talk page it
	 * shows the new-message button only if the list is not at its bottom, as tracked by the static
	 * flag.
	 */
	@Override
	public void receiveNewMessage(MessageBean messageBean) {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		if(messageBean != null){
			danMuViewShotListener.shot(messageBean);
		}
		mPagerAdapter.refreshTabData();
		mPagerAdapter.upsetToEnd2(1);
		if (mViewPager.getCurrentItem() != 1) {
			unReadMessage++;
			setMessageReminder();
		}else{
			if(!isListViewReachBottom){
				isReceiveNewMessage = true;
				ib_new_message_notification.setVisibility(View.VISIBLE);
			}else{
				isReceiveNewMessage = false;
			}
		}
	}

	/**
	 * Marks the talk list as refreshing and fetches its history. The result arrives in
	 * getMessageListSuccess or getMessageListIsNull, which end the refresh.
	 */
	@Override
	public void enterRoomSuccess() {
		if(isDetached() || mLiveShow == null){
			 return;
		}

        mChatAvailabe = true;
        modifyChatToolBarStatus();

        mPagerAdapter.setRefreshing(true);

		BolomeApp.get().getIMRoomManager().getMessageList(mLiveShow.gotyeRoomId);
	}

	@Override
	public void enterRoomFail() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
	}

	/**
	 * The first load after entering, or after offlineResult, rebinds the whole list and moves to
	 * its end. Later loads only refresh it.
	 */
	@Override
	public void getMessageListSuccess() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		mPagerAdapter.onRefreshComplete();
		if (isFirstEnterRoom) {
			isFirstEnterRoom = false;
			mPagerAdapter.rebindData();
			mPagerAdapter.upsetToEnd(1);
		} else {
			mPagerAdapter.refreshTabData();
		}
	}

	@Override
	public void getMessageListIsNull() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		mPagerAdapter.onRefreshComplete();
	}

	/**
	 * With a token, this shows the clickable force-logout hint and checks the profile. Success
	 * logs into the chat room again; an AuthFailureError sends the user home to log in; other
	 * errors show their message. Without a token, it goes straight home to log in.
	 */
	@Override
	public void forceLogout() {
		if(isDetached() || mLiveShow == null){
			 return;
		}
		if (BolomePreferences.token.get() != null) {
			connectStatusHint(FORCE_LOGOUT_CODE);
			mBolomeApi.getPersonalProfile(new Response.Listener<Profile>() {
				
				@Override
				public void onResponse(Profile response) {
					BolomeApp.get().getIMRoomManager().login(mLiveShow.gotyeRoomId);
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					if (error instanceof AuthFailureError) {
						mNavigationManager.gotoAggregatedHome("home");
						mPageFragmentHost.showLoginDialog();
					} else {
						Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			mNavigationManager.gotoAggregatedHome("home");
			mPageFragmentHost.showLoginDialog();
		}
	}

	/**
	 * Unlike the other callbacks, there is no detach or null check. resultCode does not change the
	 * outcome: chat is marked unavailable and the next message load will fully rebind.
	 */
	@Override
	public void offlineResult(int resultCode) {
		mChatAvailabe = false;
        isFirstEnterRoom = true;
        
		connectStatusHint(RECONNECT_CODE);
	}

	@Override
	public void disconnect() {
		if(isDetached() || mLiveShow == null){
			return;
		}
		mChatAvailabe = false;
		connectStatusHint(RECONNECT_CODE);
	}

	@Override
	public void unLogin() {
		if(isDetached() || mLiveShow == null){
			return;
		}
		BolomeApp.get().getIMRoomManager().login(mLiveShow.gotyeRoomId);
	}

	@Override
	public void onReconnecting() {
		connectStatusHint(RECONNECT_CODE);
	}

	/**
	 * Hidden on page 0 or while chat is available. RECONNECT_CODE shows a grey, non-clickable
	 * notice. Other codes show a red, clickable notice that disables itself on click and retries
	 * the chat login.
	 */
	private void connectStatusHint(int resultCode){
		if(mConnectReminder != null){
			if (mCurrentPageIndex == 0 || mChatAvailabe) {
				mConnectReminder.setVisibility(View.GONE);
			} else {
				mConnectReminder.setVisibility(View.VISIBLE);
				if(resultCode == RECONNECT_CODE){
					mConnectReminder.setText(mContext.getString(R.string.message_reconnect_toast));
					mConnectReminder.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
					mConnectReminder.setClickable(false);
				}else{
					mConnectReminder.setText(mContext.getString(R.string.force_logout_hint));
					mConnectReminder.setBackgroundColor(mContext.getResources().getColor(R.color.bolo_red_transparent));
					mConnectReminder.setClickable(true);
					mConnectReminder.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mConnectReminder.setClickable(false);
							mConnectReminder.setText(mContext.getString(R.string.reconnect_in_hint));
							BolomeApp.get().getIMRoomManager().login(mLiveShow.gotyeRoomId);
						}
					});
				}
			}
		}
	}

	/**
	 * Shared by the send button, avatar and player extra panel, but only send_btn is handled.
	 * Other ids do nothing. Without a token it asks for login. Empty text shows a toast. A live
	 * show sends through the chat manager. A trailer posts a barrage stamped with the current
	 * video second, unless the player is stopped, in which case the text is discarded.
	 */
	private OnClickListener mHandleOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.send_btn: {
					if (BolomePreferences.token.get() != null) {
						String messageText = mContent.getText().toString().trim();
						if (TextUtils.isEmpty(messageText)) {
							Toast.makeText(mContext, R.string.live_show_chat_send_message_hint,
									Toast.LENGTH_LONG).show();
						} else {
							if (!mLiveShow.isInTrailer()){
								BolomeApp.get().getIMRoomManager().sendTextMessage(mLiveShow.gotyeRoomId, messageText);
                                mContent.setText("");
							}else{

								if(!mVideoPlayerFrame.isStop()){
									final String messageStr = mContent.getText().toString().trim();
									if (TextUtils.isEmpty(messageText)) {
										Toast.makeText(mContext, R.string.live_show_chat_send_message_hint,
												Toast.LENGTH_LONG).show();
									} else {
										final Barrage barrage = new Barrage();
										barrage.msg = messageStr;
										barrage.videoTime = mVideoPlayerFrame.getVideoProcessSecond();

										// The barrage is shown and the input cleared only on a
										// successful response. On error the text stays in the
										// input.
										mBolomeApi.sendTrailerBarrage(mLiveShow, barrage, new Response.Listener<List<Barrage>>() {
											@Override
											public void onResponse(List<Barrage> barrages) {
												danMuViewShotListener.shot(barrage);
												mContent.setText("");
											}
										}, new Response.ErrorListener() {
											@Override
											public void onErrorResponse(VolleyError volleyError) {

											}
										});
									}
								}else {
									mContent.setText("");
								}
							}
						}
					} else {
						hideKeyBoard();
						showLoginDialog();
					}
					break;
				}
			}
		}
	};

	/**
	 * Makes the talk input visible for a trailer whose room is not open. Other states are left to
	 * modifyTalkPanelStatus.
	 */
	private void checkTalkPanelStatus(){
		if(mLiveShow != null){
			if(mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom()){
				mTalkPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A trailer without an open room hides the tab strip and locks swiping. Every other state
	 * shows the tabs and allows swiping.
	 */
	private void checkTabViewStatus(){
		if(mLiveShow != null){
			if(mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom()){
				mViewPager.enableSwipe(false);
				tab_divide_line.setVisibility(View.GONE);
				ll_tab_container.setVisibility(View.GONE);
			}else{
				mViewPager.enableSwipe(true);
				tab_divide_line.setVisibility(View.VISIBLE);
				ll_tab_container.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Either panel variant is shown only for a trailer whose room is not open. When
	 * isShowAppointmentLiveView is false, the unable-to-subscribe hint replaces the count, hint
	 * and button. Every other state hides the panel.
	 */
	private void checkSubscriptionPanelStatus(){
		if(mLiveShow != null){
			if (isShowAppointmentLiveView()) {
				if (mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom()) {
					tab_divide_line.setVisibility(View.GONE);
					rl_client_server_temp.setVisibility(View.VISIBLE);
					mAppointmentPanelView.setVisibility(View.VISIBLE);
				} else {
					mAppointmentPanelView.setVisibility(View.GONE);
				}
			} else {
				if(mLiveShow.isInTrailer() && !mLiveShow.enableLiveRoom()) {
					iv_unable_subscribe_hint.setVisibility(View.VISIBLE);
					tvAppointmentUserCount.setVisibility(View.GONE);
					tvAppointmentHint.setVisibility(View.GONE);
					btnAppointmentLive.setVisibility(View.GONE);
					mAppointmentPanelView.setVisibility(View.VISIBLE);
				}else{
					mAppointmentPanelView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * After a successful login, this reloads the avatar, clears stored talk messages and switches
	 * the chat manager to the new account.
	 */
	private void showLoginDialog() {
		LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstance(0, new LoginResultListener() {
			@Override
			public void onLoginResult(boolean isLogin) {
				BoloLog.i("BoloLog", "--3-onLoginResult isLogin = " + isLogin);
				if (isLogin) {
					rebindAvatar();
					BolomeApp.get().getIMRoomManager().clearCurrentTalkMessage();
					BolomeApp.get().getIMRoomManager().switchAccount();
				}
			}
		});
		loginDialogFragment.show(getFragmentManager(), "LoginDialogFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The push service is created here so startPoll finds it in both rebindViews and onResume.
		super.onCreate(savedInstanceState);
		mPushService = new PushService();
	}

	/**
	 * -1 means no tab is waiting. Set by newInstance or restoreState and used once by rebindViews.
	 */
	private int mRestoreSelectedPanel;
	/**
	 * Passed to the pager adapter and filled by its onSaveInstanceState in recordState.
	 */
	private ObjectMap mFragmentObjectMap;
}
