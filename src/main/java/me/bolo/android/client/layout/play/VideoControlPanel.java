/*
 * A video player's control overlay that wires its inflated child buttons to a
 * VideoControlCallback, runs a two-choice rate drawer, and fades itself and a message view out
 * after a delay. onFinishInflate looks up every child, so setUrlType, showDrawer and setCallback
 * need it to have run first. Taps call show(), which restores full alpha and, only when the
 * current status allows it, reposts the panel's fade on the shared Handler. changeUIStatus records
 * that status and picks which of the audio-only and open-video buttons is visible. The rate
 * buttons report the choice through playByWhatUrl and store it in urlType, which selects the
 * drawable set in showMenuBackground.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.databinding.CartCountBinding;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.PlayUtils;

/**
 * Some actual events are delegated to the
 * {@link me.bolo.android.client.layout.play.VideoControlPanel.VideoControlCallback}.
 */
public class VideoControlPanel extends RelativeLayout {
	private static final String TAG = "VideoControlPanel";
	/**
	 * A duration of auto fade event.
	 */
	private static final int AUTO_FADE_INTERVAL = 5000;
	/**
	 * Milliseconds the alpha-to-zero animation lasts, so a view is gone 6000 ms after the last
	 * show() or showMessage() (5000 delay plus 1000 fade).
	 */
	private static final int FADE_DURATION = 1000;
	private View mBack;
	private ImageButton drawerSwitcher;

	private TextView mTitle;
	private View mShare;
	private VideoControlCallback mCallback;

	private View mClose;
	private View mCart;
	private View mAudioOnly;
	private View mOpenVideo;
	/**
	 * When true, changeUIStatus hides the audio-only button after its switch, even for PLAYING.
	 */
	private boolean mKeepAudioOnlyInvisible = false;

	/**
	 * Created in init() with no looper argument, so it posts to the looper of the thread that
	 * built the view. Both fade runnables go through it, which lets removeCallbacks cancel a
	 * pending fade.
	 */
	private Handler mHandler;

	private FadeRunable mPanelFadeRunable;
	private FadeRunable mMessageFadeRunable;
	/**
	 * Starts as INITIAL; show() reads its autoFadePanel flag.
	 */
	private VideoPlayerFrame.VideoStatus mStatus;

	/**
	 * Whether the two rate buttons are shown. The switcher and a tap on the already-chosen rate
	 * flip it, and switchVideoRate clears it.
	 */
	private boolean isDrawerOpened;
	/**
	 * Only 0 and 1 have branches; any other value makes the switcher and showMenuBackground change
	 * no icons.
	 */
	private int urlType;
	private ImageButton videoRateMenuLeft;
	private ImageButton videoRateMenuRight;

	public VideoControlPanel(Context context) {
		super(context);
		init();
	}

	public VideoControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mStatus = VideoPlayerFrame.VideoStatus.INITIAL;
		mHandler = new Handler();
	}

	public void setUrlType(int type){
		this.urlType = type;
		// showMenuBackground uses views found in onFinishInflate.
		showMenuBackground();
	}

	public void showDrawer(boolean showDrawer){
		if(showDrawer)
			drawerSwitcher.setVisibility(VISIBLE);
		else{
			drawerSwitcher.setVisibility(GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBack = findViewById(R.id.bt_back);
		mTitle = (TextView) findViewById(R.id.live_title);
		mShare = findViewById(R.id.bt_share);
		mClose = findViewById(R.id.bt_close);
		mCart = findViewById(R.id.bt_cart);
		mAudioOnly = findViewById(R.id.bt_audio_only);
		mOpenVideo = findViewById(R.id.bt_open_video);

		// The post defers starting the frame animation until the view's message queue runs. The
		// background must be an AnimationDrawable for the cast.
		mOpenVideo.post(new Runnable() {
			@Override
			public void run() {
				AnimationDrawable frameAnimation = (AnimationDrawable) mOpenVideo.getBackground();
				frameAnimation.start();
			}
		});

		// Targets the whole panel. The message fade is created lazily in showMessage.
		mPanelFadeRunable = new FadeRunable(this);
		showShoppingCount(mCart);

		drawerSwitcher = (ImageButton) findViewById(R.id.drawer_switcher);
		videoRateMenuLeft = (ImageButton) findViewById(R.id.video_rate_menu_left);
		videoRateMenuRight = (ImageButton) findViewById(R.id.video_rate_menu_right);

		// Both rate buttons start hidden until the drawer is opened.
		videoRateMenuRight.setVisibility(INVISIBLE);
		videoRateMenuLeft.setVisibility(INVISIBLE);

		// url type 0 is the "clear" rate, 1 the "quick" rate
		drawerSwitcher.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// show() comes first so the panel reappears and its fade timer restarts. Example:
				// urlType 1 with the drawer closed; a tap sets the flag true, sets ic_quick_normal
				// and shows both rate buttons.
				show();
				isDrawerOpened = !isDrawerOpened;
				switch (urlType){
					case 0:
						if (isDrawerOpened) {
							drawerSwitcher.setImageResource(R.drawable.ic_clear_normal);
						} else {
							drawerSwitcher.setImageResource(R.drawable.ic_clear_press);
						}
						showDrawer();
						break;

					case 1:
						if (isDrawerOpened) {
							drawerSwitcher.setImageResource(R.drawable.ic_quick_normal);
						} else {
							drawerSwitcher.setImageResource(R.drawable.ic_quick_press);
						}
						showDrawer();
						break;

					default:

						break;
				}
			}
		});
		videoRateMenuLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A different rate notifies the callback, stores the type, then closes the drawer
				// and reloads icons. Tapping the current rate only toggles the drawer.
				if(urlType != 0){
					if(mCallback != null){
						mCallback.playByWhatUrl(0);
					}
					urlType = 0;
					show();
					switchVideoRate();
				}else{
					isDrawerOpened = !isDrawerOpened ? true : false;
					showDrawer();
				}
			}
		});
		videoRateMenuRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(urlType != 1){
					if(mCallback != null){
						mCallback.playByWhatUrl(1);
					}
					urlType = 1;
					show();
					switchVideoRate();
				}else{
					isDrawerOpened = isDrawerOpened ? false : true;
					showDrawer();
				}
			}
		});
	}

	private void showDrawer(){
			if(isDrawerOpened){
				videoRateMenuLeft.setVisibility(VISIBLE);
				videoRateMenuRight.setVisibility(VISIBLE);
			}else{
				videoRateMenuLeft.setVisibility(GONE);
				videoRateMenuRight.setVisibility(GONE);
			}
	}

	private void switchVideoRate(){
		// Cleared before showMenuBackground hides the buttons, so the flag matches the views.
		isDrawerOpened = false;
		showMenuBackground();
	}

	private void showMenuBackground(){
		switch (urlType){
			case 0:
				videoRateMenuLeft.setImageResource(R.drawable.ic_clear_left);
				videoRateMenuRight.setImageResource(R.drawable.ic_clear_right);
				drawerSwitcher.setImageResource(R.drawable.ic_clear_press);
				// Setting a type this way also hides the rate buttons.
				videoRateMenuLeft.setVisibility(GONE);
				videoRateMenuRight.setVisibility(GONE);
				break;

			case 1:
				videoRateMenuLeft.setImageResource(R.drawable.ic_quick_left);
				videoRateMenuRight.setImageResource(R.drawable.ic_quick_right);
				drawerSwitcher.setImageResource(R.drawable.ic_quick_press);
				videoRateMenuLeft.setVisibility(GONE);
				videoRateMenuRight.setVisibility(GONE);
				break;
		}
	}

	private void showShoppingCount(View cart) {
		// The badge is bound to the app's shopping cart and anchored to the cart view, offset by
		// 14 dp converted to pixels.
		CartCountBinding badge = CartCountBinding.inflate(LayoutInflater.from(getContext()));
		badge.setShoppingCart(BolomeApp.get().getShoppingCart());
		badge.shoppingCount.init(getContext(), cart);
		badge.shoppingCount.setBadgePosition(1);
		int excursion = PlayUtils.dipToPixels(getContext(), 14);
		badge.shoppingCount.setBadgeMargin(excursion, 0);
		badge.shoppingCount.show();
	}

	public void setCallback(VideoControlCallback callback) {
		this.mCallback = callback;
		// Listeners are attached only here, so these buttons ignore taps until a callback is set.
		// One shared listener dispatches by view id.
		mBack.setOnClickListener(mOnClickListener);
		mShare.setOnClickListener(mOnClickListener);
		mCart.setOnClickListener(mOnClickListener);
		mClose.setOnClickListener(mOnClickListener);
		mAudioOnly.setOnClickListener(mOnClickListener);
		mOpenVideo.setOnClickListener(mOnClickListener);
	}

	/**
	 * Set the close button visible.
	 */
	public void showCloseBtn() {
		mClose.setVisibility(VISIBLE);
	}

	public void hideCloseBtn(){
		mClose.setVisibility(GONE);
	}

	/**
	 * set the title to be showed
	 *
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void showMessage(CharSequence message, TextView mMessage) {
		BoloLog.e(TAG, "showMessage:" + message);

		// Built on the first call around that TextView. It is never replaced, so the delayed fade
		// always targets the first view passed.
		if (mMessageFadeRunable == null) {
			mMessageFadeRunable = new FadeRunable(mMessage);
		}

		// The pending fade is removed and any running animation cancelled before alpha is reset,
		// so each new message stays fully visible for the whole 5000 ms.
		mHandler.removeCallbacks(mMessageFadeRunable);

		mMessage.animate().cancel();
		mMessage.setAlpha(1f);
		mMessage.setText(message);

		mHandler.postDelayed(mMessageFadeRunable, AUTO_FADE_INTERVAL);
	}

	public void setKeepAudioOnlyInvisible(boolean isKeepAudioOnlyInvisible) {
		mKeepAudioOnlyInvisible = isKeepAudioOnlyInvisible;
	}

	/**
	 * Trailer, loading, waiting and initial states hide both buttons. PLAYING offers audio-only,
	 * and PLAYING_AUDIO_ONLY offers the way back to video.
	 */
	public void changeUIStatus(VideoPlayerFrame.VideoStatus status) {
		mStatus = status;
		switch (status) {
			case TRAILER:
			case LOADING:
			case LOADING_ON_POSTER:
				mAudioOnly.setVisibility(INVISIBLE);
				mOpenVideo.setVisibility(INVISIBLE);
				break;

			case PLAYING:
				mAudioOnly.setVisibility(VISIBLE);
				mOpenVideo.setVisibility(INVISIBLE);
				break;

			case PLAYING_AUDIO_ONLY:
				mAudioOnly.setVisibility(INVISIBLE);
				mOpenVideo.setVisibility(VISIBLE);
				break;

			case PLAYING_AVIOD_AUDIO_ONLY:
			case WAIT_TO_PLAY:
			case INITIAL:
				mAudioOnly.setVisibility(INVISIBLE);
				mOpenVideo.setVisibility(INVISIBLE);
				break;
		}

		if (mKeepAudioOnlyInvisible) {
			mAudioOnly.setVisibility(INVISIBLE);
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Runs on every tap, even when no callback is set.
			show();
			if (mCallback != null) {
				switch (view.getId()) {
					case R.id.bt_back:
						mCallback.back();
						break;
					case R.id.bt_cart:
						mCallback.goToCart();
						break;
					case R.id.bt_close:
						mCallback.close();
						break;
					case R.id.bt_play:
						mCallback.play();
						break;
					case R.id.bt_share:
						mCallback.showShare();
						break;
					case R.id.bt_audio_only:
						mCallback.audioOnly();
						break;
					case R.id.bt_open_video:
						mCallback.openVideo();
						break;
				}
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// A null target makes an already-posted fade do nothing after detach.
		if (mPanelFadeRunable != null) {
			mPanelFadeRunable.destoryView();
		}

	}

	public void show() {
		setVisibility(VISIBLE);
		mHandler.removeCallbacks(mPanelFadeRunable);
		animate().cancel();
		setAlpha(1f);

		// For statuses whose autoFadePanel is false, no fade is posted and the panel stays at full
		// alpha.
		if (mStatus.autoFadePanel) {
			mHandler.postDelayed(mPanelFadeRunable, AUTO_FADE_INTERVAL);
		}
	}

	/**
	 * A static class holding only the target view, so it keeps no reference to the panel instance.
	 * A null target turns run() into a no-op.
	 */
	private static class FadeRunable implements Runnable {
		View target;

		FadeRunable(View view) {
			this.target = view;
		}

		@Override
		public void run() {
			if (target != null) {
				target.animate().alpha(0f).setDuration(FADE_DURATION).start();
			}
		}

		public void destoryView() {
			target = null;
		}
	}

	public interface VideoControlCallback {
		void back();

		void goToCart();

		void openAnnoncement();

		void showShare();

		void audioOnly();

		void close();

		void play();

		void openVideo();

		/**
		 * This class passes 0 or 1, from the left or right rate button.
		 */
		void playByWhatUrl(int type);
	}
}
