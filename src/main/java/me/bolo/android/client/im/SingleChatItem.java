/*
 * Renders one chat message as a list row. An adapter calls bindData, which picks the voice, text,
 * timestamp, catalog-card or order-card layout from the message type, then calls updateState to
 * set the send-state indicator. Child views are looked up once in onFinishInflate and reused for
 * every message, so each bind path resets the visibility, backgrounds, padding and layout params
 * that an earlier message may have left. While mNeedAnimator is true, a loop on a background
 * HandlerThread posts ticks to a Handler created with the view, and that Handler steps the
 * indicator through the sending frames. Detaching stops the thread and records whether to restart
 * the animation when the row is attached again.
 */
package me.bolo.android.client.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gotye.api.GotyeMessage;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.bean.VoiceMessageBean;
import me.bolo.android.im.core.OnPlayListener;
import me.bolo.android.im.core.TalkMessageType;
import me.bolo.android.im.load.CatalogMessageLoad;
import me.bolo.android.im.load.NormalMessageLoad;
import me.bolo.android.im.load.OrderMessageLoad;
import me.bolo.android.im.load.TimestampMessageLoad;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class SingleChatItem extends RelativeLayout implements
		View.OnLongClickListener {
	private ImageView mAvator;
	private TextView mContent;
	private ImageView mImg;
	private TextView mTimeStamp;
	private ViewGroup mBackupground;
	private ViewGroup mMainground;
	private ViewGroup mTimeFrame;
	private TalkFunctionPopupWindow mFuncWindow;
	private ImageView mTag;
	private ImageView mIndicator;
	private AnimationDrawable mPlayDrawable;
	private TextView mPrice;
	private TextView mOrderId;
	private TextView mPriceTag;

	private Context mContext;
	private boolean mNeedAnimator;

	/**
	 * Frames of the sending animation, shown in this order; mAnimatorDrawable holds the loaded
	 * drawable for each index.
	 */
	private static final int[] ANIMATIOR = new int[] {
			R.drawable.ic_sending_message1, R.drawable.ic_sending_message2,
			R.drawable.ic_sending_message3, R.drawable.ic_sending_message4,
			R.drawable.ic_sending_message5 };
	/**
	 * Index of the next frame to show. With five frames the sequence runs 0,1,2,3,4 and then wraps
	 * to 0 when the index equals ANIMATIOR.length.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * this view. Each message it receives, one per TimeHandler tick, shows one frame.
	 */
	private Handler mAnimationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The wrap test comes before the read, so mCurrentIndex++ may leave the index at
			// length and the next tick still reads a valid slot.
			if (mCurrentIndex == ANIMATIOR.length) {
				mCurrentIndex = 0;
			}
			mIndicator.setImageDrawable(mAnimatorDrawable[mCurrentIndex++]);
		}

	};
	/**
	 * Loaded once in onFinishInflate and reused on every tick, so no resource lookup happens per
	 * frame.
	 */
	private Drawable[] mAnimatorDrawable;
	/**
	 * Owns the looper that TimeHandler runs on. It is null after detach until ensureAnimatorThread
	 * creates a new one.
	 */
	private HandlerThread mHandlerThread;

	// Runs on the background thread and keeps posting animation frames while sending
	private class TimeHandler extends Handler {
		public TimeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A single message keeps this loop running until updateState or onDetachedFromWindow
			// clears mNeedAnimator. Any further messages sent meanwhile wait in the looper queue
			// behind it.
			while (mNeedAnimator) {
				if (mIndicator != null) {
					mAnimationHandler.obtainMessage().sendToTarget();
					try {
						// The 300 ms gap sets the animation speed: the five frames complete one
						// cycle in about 1.5 seconds.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Created together with mHandlerThread and cleared with it on detach, so senders call
	 * ensureAnimatorThread first.
	 */
	private TimeHandler mTimeHandler;

	/**
	 * One dip converted to pixels, used as the top and bottom padding of timestamp rows.
	 */
	private int timestampPadding;

	// Whether a sending animation was running when the view left the window.
	private boolean mResumeAnimator;
	// Layout and padding of the content view as inflated, restored for text rows.
	private ViewGroup.LayoutParams mContentParams;
	/**
	 * Stored as left, top, right, bottom, which is the argument order createTextContent passes
	 * back to setPadding.
	 */
	private int[] mContentPadding;

	public SingleChatItem(Context context) {
		super(context);
		mContext = context;
	}

	public SingleChatItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SingleChatItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every view lookup happens once here, and the results are reused for each message bound
		// to this recycled row.
		mAvator = (ImageView) findViewById(R.id.chat_uri);
		mContent = (TextView) findViewById(R.id.chat_content);
		mImg = (ImageView) findViewById(R.id.chat_img);
		mTimeFrame = (ViewGroup) findViewById(R.id.chat_timestamp_frame);
		mBackupground = (ViewGroup) findViewById(R.id.chat_bck);
		mMainground = (ViewGroup) findViewById(R.id.chat_main_panel);
		mTimeStamp = (TextView) findViewById(R.id.chat_timestamp);
		mTag = (ImageView) findViewById(R.id.chat_voice_reminder);
		mIndicator = (ImageView) findViewById(R.id.chat_indicator);
		mPrice = (TextView) findViewById(R.id.chat_price);
		mPriceTag = (TextView) findViewById(R.id.chat_price_tag);
		mOrderId = (TextView) findViewById(R.id.chat_order_id);
		// Captured before any bind changes them. Voice rows replace mContent's layout params and
		// give it 12dp padding, so createTextContent restores these values to show text with the
		// inflated layout.
		mContentParams = mContent.getLayoutParams();
		mContentPadding = new int[] { mContent.getPaddingLeft(), mContent.getPaddingTop(),
				mContent.getPaddingRight(), mContent.getPaddingBottom() };

		// One popup is created per row and kept for its lifetime. Only text rows bind a message to
		// it.
		if (mFuncWindow == null) {
			mFuncWindow = new TalkFunctionPopupWindow(View.inflate(mContext,
					R.layout.talk_popup_layout, null), ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		if (mAnimatorDrawable == null) {
			mAnimatorDrawable = new Drawable[ANIMATIOR.length];
			for (int i = 0; i < ANIMATIOR.length; i++) {
				mAnimatorDrawable[i] = getContext().getResources().getDrawable(
						ANIMATIOR[i]);
			}
		}
		// Starts the animator thread as soon as the row is inflated, so the first sending message
		// finds it ready.
		ensureAnimatorThread();
		mCurrentIndex = 0;
		timestampPadding = PlayUtils.dipToPixels(mContext, 1);
		// Stays null until a voice message is bound, so the play listener has nothing to start or
		// stop for other rows.
		mPlayDrawable = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only when detach found an animation running. ensureAnimatorThread is required
		// because detach quit and dropped the old thread and handler.
		if (mResumeAnimator) {
			mResumeAnimator = false;
			ensureAnimatorThread();
			mNeedAnimator = true;
			mTimeHandler.obtainMessage().sendToTarget();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Saves the running state before clearing it. Clearing the flag lets the TimeHandler loop
		// return, and quit then ends the looper thread.
		mResumeAnimator = mNeedAnimator;
		mNeedAnimator = false;
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
			mTimeHandler = null;
		}
	}

	private void ensureAnimatorThread() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("Animator");
			mHandlerThread.start();
			mTimeHandler = new TimeHandler(mHandlerThread.getLooper());
		}
	}

	/**
	 * The entry point for each list position. Non-voice types first clear the compound drawable,
	 * click listener and unplayed tag that a voice bind may have left on the shared views. A type
	 * matching none of the branches gets only these resets. updateState runs for every type.
	 */
	public void bindData(BaseAdapter adapter, MessageBean message, String nickname) {
		if (message.type == TalkMessageType.VOICE) {
			bindVoiceDetails((VoiceMessageBean) message, nickname);
		} else {
			mContent.setCompoundDrawables(null, null, null, null);
			mContent.setOnClickListener(null);
			mTag.setVisibility(View.GONE);

			if (message.type == TalkMessageType.TEXT) {
				createTextContent(nickname, (TextMessageBean) message);
				// Only text rows hand the message to the popup, and only createTextContent
				// installs the long-click listener. The popup therefore always acts on the last
				// text message bound to this row.
				mFuncWindow.bindData(adapter, message);
			} else if (message.type == TalkMessageType.TIMESTAMP) {
				createTimestamp(message);
			} else if (message.type == TalkMessageType.CATALOG_CARD) {
				createCatalogCard(message);
			} else if (message.type == TalkMessageType.ORDER) {
				createOrderCard(message);
			}
		}
		updateState(message);
	}

	/**
	 * Starts the frames of mPlayDrawable when playback begins and stops them when it ends. It acts
	 * on whichever voice drawable this row bound last.
	 */
	private OnPlayListener listener = new OnPlayListener() {

		@Override
		public void onPlayStart(int code, GotyeMessage message) {
			super.onPlayStart(code, message);
			if (mPlayDrawable != null) {
				mPlayDrawable.start();
			}
		}

		@Override
		public void onPlayStop(int code) {
			super.onPlayStop(code);
			if (mPlayDrawable != null && mPlayDrawable.isRunning()) {
				mPlayDrawable.stop();
			}
		}

	};

	/**
	 * Builds a voice bubble whose width grows with the clip length. Own messages sit at the right
	 * with the play icon after the text. Other senders' messages sit at the left beside the
	 * avatar, with the icon before the text and an optional unplayed marker. The text shows the
	 * whole seconds followed by an apostrophe, for example 3'.
	 */
	private void bindVoiceDetails(VoiceMessageBean message, String nickname) {
		int boundry = PlayUtils.dipToPixels(mContext, 12);

		mContent.setVisibility(View.VISIBLE);
		mOrderId.setVisibility(View.GONE);
		mImg.setImageURI(null);
		mImg.setVisibility(View.GONE);
		mContent.setCompoundDrawables(null, null, null, null);
		mContent.setText("");
		mContent.setOnLongClickListener(null);
		mBackupground.setBackgroundResource(android.R.color.transparent);
		mTimeStamp.setVisibility(View.GONE);
		mTimeFrame.setVisibility(View.GONE);
		// Milliseconds are rounded up to whole seconds: 2300 ms gives ceil(2.3) = 3, and 0 ms
		// gives 0.
		int duration = (int) Math.ceil(message.duration / 1000f);

		if (BolomePreferences.userId.get().equals(
				message.user.id)) {
			mAvator.setVisibility(View.GONE);

			// The bubble width is 7dp per second plus 54dp. For 3 seconds that is 21dp + 54dp =
			// 75dp, and the bubble is pinned to the parent's right edge.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					PlayUtils.dipToPixels(mContext, 7) * duration
							+ PlayUtils.dipToPixels(mContext, 54),
					ViewGroup.LayoutParams.WRAP_CONTENT);

			params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_img);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			RelativeLayout.LayoutParams paramsIndex = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The indicator sits left of the bubble, vertically centred, with a 45dp left margin
			// and a 3dp right margin.
			paramsIndex.rightMargin = PlayUtils.dipToPixels(mContext, 3);
			paramsIndex.addRule(RelativeLayout.CENTER_VERTICAL);
			paramsIndex.leftMargin = PlayUtils.dipToPixels(mContext, 45);
			paramsIndex.addRule(RelativeLayout.LEFT_OF, R.id.chat_content);

			mContent.setLayoutParams(params);
			mIndicator.setLayoutParams(paramsIndex);

			mContent.setPadding(boundry, boundry, boundry, boundry);
			mContent.setGravity(Gravity.LEFT);
			mContent.setBackgroundResource(R.drawable.bubble_left);

			mContent.setCompoundDrawablePadding(PlayUtils.dipToPixels(mContext,
					9));
			mPlayDrawable = (AnimationDrawable) mContext.getResources()
					.getDrawable(R.drawable.talk_play_self);
			mPlayDrawable.setBounds(1, 1, PlayUtils.dipToPixels(mContext, 12),
					PlayUtils.dipToPixels(mContext, 14));
			mContent.setCompoundDrawables(null, null, mPlayDrawable, null);
			mContent.setText(String.valueOf(duration) + "\'");
			mContent.setTextColor(mContext.getResources().getColor(
					R.color.white_text));
			mTag.setVisibility(View.GONE);
		} else {
			// Incoming bubbles use a 44dp base instead of 54dp, so 3 seconds gives 21dp + 44dp =
			// 65dp, aligned to the parent's left.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					PlayUtils.dipToPixels(mContext, 7) * duration
							+ PlayUtils.dipToPixels(mContext, 44),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					message.duration / 10,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_uri);

			RelativeLayout.LayoutParams paramsIndex = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			paramsIndex.leftMargin = PlayUtils.dipToPixels(mContext, 3);
			paramsIndex.addRule(RelativeLayout.CENTER_VERTICAL);
			paramsIndex.addRule(RelativeLayout.RIGHT_OF, R.id.voice_reminder);
			// Incoming voice messages are marked as sent, so updateState hides the indicator for
			// them.
			message.sendSucc=1;
			// Sender ids with this prefix get a bundled avatar. Two exact ids map to their own
			// drawables, and every other prefixed id gets the customer-service image.
			if (message.user.id != null && message.user.id.startsWith("bolome")) {
				if (message.user.id.equals("bolomehelper")) {
					mAvator.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.ic_leifeng));
				} else if (message.user.id.equals("bolomefeedback")) {
					mAvator.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.ic_suggession));
				} else {
					mAvator.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.avatar_cutomerservice));
				}
			}

			// The unplayed marker sits right of the bubble and is 3dp per second plus 3dp wide, so
			// 3 seconds gives 12dp.
			if (message.played == 0) {
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
						PlayUtils.dipToPixels(mContext, 3) * duration
								+ PlayUtils.dipToPixels(mContext, 3),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params3.addRule(RelativeLayout.RIGHT_OF, R.id.chat_content);
				params3.addRule(RelativeLayout.CENTER_VERTICAL);
				mTag.setLayoutParams(params3);
				mTag.setVisibility(View.VISIBLE);
			} else {
				mTag.setVisibility(View.GONE);
			}
			mAvator.setVisibility(View.VISIBLE);
			mContent.setLayoutParams(params);
			mIndicator.setLayoutParams(paramsIndex);

			mContent.setPadding(boundry, boundry, boundry, boundry);
			mContent.setGravity(Gravity.RIGHT);
			mContent.setBackgroundResource(R.drawable.bubble_right);

			mContent.setCompoundDrawablePadding(PlayUtils.dipToPixels(mContext,
					9));
			mPlayDrawable = (AnimationDrawable) mContext.getResources()
					.getDrawable(R.drawable.talk_play_oppo);
			mPlayDrawable.setBounds(1, 1, PlayUtils.dipToPixels(mContext, 12),
					PlayUtils.dipToPixels(mContext, 14));
			mContent.setCompoundDrawables(mPlayDrawable, null, null, null);
			mContent.setText(String.valueOf(duration) + "\'");
			mContent.setTextColor(mContext.getResources().getColor(
					R.color.bolo_black));
		}
		mPrice.setVisibility(View.GONE);
		mPriceTag.setVisibility(View.GONE);
		// Both branches end with the same 12dp padding on all four sides of the content view.
		mContent.setPadding(boundry, boundry, boundry, boundry);
	}

    /**
     * senderId receives bindData's nickname argument, and selectSide compares it with the stored
     * user id to decide which side the message is drawn on.
     */
    private void createTextContent(String senderId, TextMessageBean gMessage) {
        NormalMessageLoad load = (NormalMessageLoad) gMessage.load;
		mContent.setVisibility(View.VISIBLE);
		mOrderId.setVisibility(View.GONE);
		// Lifts the two-line limit that card rows set on the shared content view.
		mContent.setMaxLines(Integer.MAX_VALUE);
		mContent.setBackgroundResource(android.R.color.transparent);
		// Restores the inflated layout and padding, undoing the duration-based width and 12dp
		// padding of voice rows.
		mContent.setLayoutParams(mContentParams);
		mContent.setPadding(mContentPadding[0], mContentPadding[1], mContentPadding[2],
				mContentPadding[3]);
		mContent.setOnLongClickListener(this);
		mBackupground.setBackgroundResource(android.R.color.transparent);
		mImg.setImageURI(null);
		mImg.setVisibility(View.GONE);
		mTimeFrame.setVisibility(View.GONE);
		mTimeStamp.setVisibility(View.GONE);
		mPrice.setVisibility(View.GONE);
		mPriceTag.setVisibility(View.GONE);

		selectSide(senderId, gMessage);
		mContent.setText(load.content);
	}

	/**
	 * Own messages hide the avatar and pin the main panel to the right, with a 100dp left margin.
	 * They use the right bubble and white text, and show the indicator. Other messages show the
	 * avatar and sit right of it, with a 5dp left and 60dp right margin. They use the left bubble
	 * and black text, and hide the indicator. The 20dp horizontal inset swaps sides with the
	 * bubble, and the opposite side gets 16dp.
	 */
	private void selectSide(String targetId, TextMessageBean message) {
		int boundry = PlayUtils.dipToPixels(mContext, 12);
		int closeBoundry = PlayUtils.dipToPixels(mContext, 20);
		int farBoundry = PlayUtils.dipToPixels(mContext, 16);
		// The null check means that, with no stored user id, every text message is drawn as
		// incoming.
		if (BolomePreferences.userId.get() != null
				&& BolomePreferences.userId.get().equals(
						targetId)) {
			mAvator.setVisibility(View.GONE);
			mAvator.setImageDrawable(null);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_uri);
			params.addRule(RelativeLayout.BELOW, R.id.chat_name);
			params.leftMargin = PlayUtils.dipToPixels(mContext, 100);
			params.rightMargin = 0;

			mBackupground.setBackgroundResource(R.drawable.bubble_right);
			mIndicator.setVisibility(View.VISIBLE);
			mContent.setTextColor(mContext.getResources().getColor(
					R.color.white_text));
			mMainground.setLayoutParams(params);
			mBackupground.setPadding(farBoundry, boundry, closeBoundry,
					boundry);

		} else {
			if(message.user.id!=null && message.user.id.startsWith("bolome")) {
				if(message.user.id.equals("bolomehelper")){
					mAvator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_leifeng));
				}else if(message.user.id.equals("bolomefeedback")){
					mAvator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_suggession));
				}else{
					mAvator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.avatar_cutomerservice));
				}
			}
			mAvator.setVisibility(View.VISIBLE);
			// Incoming text is marked as sent, which makes updateState hide the indicator.
			message.sendSucc = 1;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_uri);
			params.addRule(RelativeLayout.BELOW, R.id.chat_name);
			params.rightMargin = PlayUtils.dipToPixels(mContext, 60);
			params.leftMargin = PlayUtils.dipToPixels(mContext, 5);

			mMainground.setLayoutParams(params);

			mBackupground.setBackgroundResource(R.drawable.bubble_left);
			mIndicator.setVisibility(View.GONE);
			mContent.setTextColor(mContext.getResources().getColor(
					R.color.bolo_black));
			mBackupground.setPadding(closeBoundry, boundry, farBoundry,
					boundry);
		}
	}

	/**
	 * Sets the indicator from sendSucc. A value of 0 starts the frame loop, but only for text. A
	 * value of 1 stops the loop and hides the indicator. Any other value stops the loop and, for
	 * text, shows the failed-send icon. Command and timestamp messages skip all of this.
	 */
	private void updateState(MessageBean gMessage) {
		// Cleared first, so a recycled row reattached later does not restart the animation of a
		// message it no longer shows.
		mResumeAnimator = false;
		if (gMessage.type != TalkMessageType.COMMAND
				&& gMessage.type != TalkMessageType.TIMESTAMP) {
			if (gMessage.sendSucc == 0) {
				if (gMessage.type == TalkMessageType.TEXT) {
					mIndicator.setVisibility(View.VISIBLE);
					mNeedAnimator = true;
					ensureAnimatorThread();
					// ensureAnimatorThread comes first because detach may have quit the thread.
					// This message starts the TimeHandler loop.
					mTimeHandler.obtainMessage().sendToTarget();
				}
			} else if (gMessage.sendSucc == 1) {
				mNeedAnimator = false;
				mIndicator.setVisibility(View.GONE);
				mIndicator.setImageDrawable(null);
			} else {
				mNeedAnimator = false;
				if (gMessage.type == TalkMessageType.TEXT) {
					mIndicator.setVisibility(View.VISIBLE);
					mIndicator.setImageResource(R.drawable.ic_messagesendingfailed);
				}
			}
		}

	}

	/**
	 * Timestamp rows hide every other part and show only the formatted time. The vertical padding
	 * is set on the row itself rather than on a child view.
	 */
	private void createTimestamp(MessageBean gMessage) {
        TimestampMessageLoad load = (TimestampMessageLoad)((TextMessageBean)gMessage).load;
		mAvator.setVisibility(View.GONE);
		mContent.setVisibility(View.GONE);
		mOrderId.setVisibility(View.GONE);
		mTimeFrame.setVisibility(View.VISIBLE);
		mTimeStamp.setVisibility(View.VISIBLE);
		mContent.setOnLongClickListener(null);
		mBackupground.setBackgroundResource(android.R.color.transparent);
		mImg.setVisibility(View.GONE);
		mIndicator.setVisibility(View.GONE);
		mTag.setVisibility(View.GONE);
		mTimeStamp.setText(load.formatTimeStamp());
		mPrice.setVisibility(View.GONE);
		mPriceTag.setVisibility(View.GONE);
		this.setPadding(0, timestampPadding, 0, timestampPadding);
	}

	/**
	 * Catalog cards load a medium-size image with Glide from a URL built from the static base and
	 * load.url. The text is capped at two lines and the price shows beside its tag. The main panel
	 * fills the width with a 98dp left margin, and the padding is 10dp left and top, 16dp right
	 * and 8dp bottom.
	 */
	private void createCatalogCard(MessageBean gMessage) {
        CatalogMessageLoad load = (CatalogMessageLoad)((TextMessageBean)gMessage).load;
		mAvator.setVisibility(View.GONE);
		mOrderId.setVisibility(View.GONE);
		mContent.setVisibility(View.VISIBLE);
		mContent.setText(load.content);
		mContent.setMaxLines(2);
		mContent.setBackgroundResource(android.R.color.transparent);
		mContent.setOnLongClickListener(null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_img);
		params.leftMargin = PlayUtils.dipToPixels(mContext, 98);

		mBackupground.setBackgroundResource(R.drawable.bubble_right_product);
		mImg.setVisibility(View.VISIBLE);

		Glide.with(getContext())
				.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, load.url,
						FifeImageSize.MEDIUM)).asBitmap().into(mImg);
		mTimeFrame.setVisibility(View.GONE);
		mTag.setVisibility(View.GONE);
		mPrice.setVisibility(View.VISIBLE);
		mPriceTag.setVisibility(View.VISIBLE);
		mPrice.setText(load.price);

		int left = PlayUtils.dipToPixels(mContext, 10);
		int right = PlayUtils.dipToPixels(mContext, 16);
		int bottom = PlayUtils.dipToPixels(mContext, 8);

		mIndicator.setVisibility(View.GONE);
		mMainground.setLayoutParams(params);
		mBackupground.setPadding(left, left, right, bottom);
		mContent.setTextColor(mContext.getResources().getColor(
				R.color.bolo_black));

	}

	/**
	 * Laid out the same way as the catalog card, plus an order-number line that the main panel is
	 * placed below.
	 */
	private void createOrderCard(MessageBean gMessage) {
        OrderMessageLoad load = (OrderMessageLoad) ((TextMessageBean)gMessage).load;
		mAvator.setVisibility(View.GONE);
		mOrderId.setVisibility(View.VISIBLE);
		mContent.setVisibility(View.VISIBLE);
		mContent.setText(load.content);
		mContent.setMaxLines(2);
		mContent.setBackgroundResource(android.R.color.transparent);
		mContent.setOnLongClickListener(null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_img);
		params.addRule(RelativeLayout.BELOW, R.id.chat_order_id);
		params.leftMargin = PlayUtils.dipToPixels(mContext, 98);

		mBackupground.setBackgroundResource(R.drawable.bubble_right_product);
		mImg.setVisibility(View.VISIBLE);

		Glide.with(getContext())
				.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, load.url,
						FifeImageSize.MEDIUM)).asBitmap().into(mImg);
		mTimeFrame.setVisibility(View.GONE);
		mTag.setVisibility(View.GONE);
		mPrice.setVisibility(View.VISIBLE);
		mPriceTag.setVisibility(View.VISIBLE);
		mPrice.setText(load.price);

		mIndicator.setVisibility(View.GONE);

        // Plain string concatenation, so a null orderId would appear as the text null after the
        // label.
        mOrderId.setText(mContext.getResources().getString(R.string.order_code_id)+load.orderId);

		int left = PlayUtils.dipToPixels(mContext, 10);
		int right = PlayUtils.dipToPixels(mContext, 16);
		int bottom = PlayUtils.dipToPixels(mContext, 8);
		mMainground.setLayoutParams(params);
		mBackupground.setPadding(left, left, right, bottom);
		mContent.setTextColor(mContext.getResources().getColor(
				R.color.bolo_black));

	}

	@Override
	public boolean onLongClick(View view) {
		if (mFuncWindow != null) {
			mFuncWindow.showAsDropDown(mContent, PlayUtils.dipToPixels(
					mContext, 50), -PlayUtils.dipToPixels(mContext, 80));
		}
		return true;
	}

}
