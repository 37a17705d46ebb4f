/*
 * Renders one chat message row that ChatAdapter inflates and reuses. bindData sends text messages
 * to a bubble layout and catalog cards to an image-and-price layout. The bubble layout depends on
 * whether the sender is the logged-in user and whether the list is a customer-service chat. Each
 * bind resets visibility, layout params, backgrounds and text, because a reused view still holds
 * the previous row's state. While a message's sendSucc is 0, a per-view HandlerThread loops and
 * posts a frame every 300 ms to mAnimationHandler, which cycles the five sending-indicator
 * drawables; attaching to a window starts that thread and detaching quits it. Long-pressing a text
 * bubble opens a TalkFunctionPopupWindow bound to the current message.
 */
package me.bolo.android.client.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.core.TalkMessageType;
import me.bolo.android.im.load.CatalogMessageLoad;
import me.bolo.android.im.load.NormalMessageLoad;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.DateTimeUtil;
import me.bolo.android.utils.PlayUtils;

public class MerchantChatItem extends RelativeLayout
		implements View.OnLongClickListener {

	/** 发送中动画的定时刷新句柄 */
	private class TimeHandler extends Handler {

		/* 默认构造 */
		public TimeHandler(Looper looper) {
			super(looper);
		}

		/* 刷新句柄
		 * @see android.os.Handler#handleMessage(android.os.Message) */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the animator thread and does not return until sending ends or this handler
			// is replaced. Detaching sets mTimeHandler to null, which fails the identity check and
			// ends the loop.
			while (mNeedAnimator && mTimeHandler == this) {
				if (mIndicator != null) {
					// Frames are handed to mAnimationHandler because the indicator view may only
					// be changed on the thread that owns it.
					mAnimationHandler.obtainMessage().sendToTarget();
					try {
						// Sleeping here blocks only the animator thread and sets the frame rate at
						// about three per second.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 动画刷新句柄 */
	private Handler mAnimationHandler = new Handler() {

		/* 业务逻辑
		 * @see android.os.Handler#handleMessage(android.os.Message) */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Wraps the frame index. With five frames, after frame 4 is shown the index becomes 5,
			// so the next message resets it to 0 and shows frame 0 again.
			if (mCurrentIndex == ANIMATIOR.length) {
				mCurrentIndex = 0;
			}
			mIndicator.setImageDrawable(mAnimatorDrawable[mCurrentIndex++]);
		}
	};

	/** 动画刷新线程 */
	private HandlerThread mHandlerThread;

	/** 时间句柄 */
	private TimeHandler mTimeHandler;

	/**
	 * The sending animation frames, in playback order; mAnimatorDrawable preloads them at the same
	 * indices.
	 */
	private static final int[] ANIMATIOR = new int[] {
			R.drawable.ic_sending_message1, R.drawable.ic_sending_message2,
			R.drawable.ic_sending_message3, R.drawable.ic_sending_message4,
			R.drawable.ic_sending_message5 };

	/** 是否继续播放发送中动画 */
	private boolean mNeedAnimator;

	/** 初始动画资源 */
	private Drawable[] mAnimatorDrawable;

	/**
	 * Index of the next frame to show. Only mAnimationHandler advances it, and onFinishInflate
	 * resets it.
	 */
	private int mCurrentIndex = 0;

	/** 简单委托类 */
	private FrescoImageDelegate mImageDelegate;

	/** 头像 */
	private SimpleDraweeView mAvator;

	/** 昵称(发消息人) */
	private TextView mName;

	/** 时间戳 */
	private TextView mTimeStamp;

	/** 聊天内容 */
	private TextView mContent;

	/** 聊天时的图片 */
	private SimpleDraweeView mImg;

	/** 文字价格提示 */
	private TextView mPrice;

	/** 回复头像 */
	private SimpleDraweeView mRespAvator;

	/** 回复内容 */
	private TextView mRespContent;

	/** 回复昵称(回复人) */
	private TextView mRespName;

	/** 聊天整个块 */
	private ViewGroup mMainground;

	/** 聊天内容背景(单独) */
	private ViewGroup mBackground;

	/** 指示器 */
	private ImageView mIndicator;

	/** 中间分隔带 */
	private View mDevider;

	private Context mContext;

	/** 文字打开的功能框 */
	private TalkFunctionPopupWindow mFuncWindow;

	/** 适配器引用 */
	private ChatAdapter mAdapter;

	/* 默认构造
	 * @see
	 * android.view.View#View(android.content.Context, android.util.AttributeSet)
	 */
	public MerchantChatItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// The image delegate is fetched here, before onFinishInflate, because onFinishInflate
		// loads the default avatars through it.
		mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory
				.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	}

	/* 默认构造
	 * @see android.view.View#View(android.content.Context,
	 * android.util.AttributeSet) */
	public MerchantChatItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory
				.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	}

	/* 默认构造
	 * @see android.view.View#View(android.content.Context) */
	public MerchantChatItem(Context context) {
		super(context);
		mContext = context;
		mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory
				.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
	}

	/* 业务逻辑
	 * @see android.view.View#onFinishInflate() */
	@Override
	protected void onFinishInflate() {
		// Runs once after the row layout is inflated. Child lookups, the popup window and the
		// frame drawables are set up here, once per view, and reused by every later bind.
		super.onFinishInflate();
		mAvator = (SimpleDraweeView) findViewById(R.id.chat_uri);
		mName = (TextView) findViewById(R.id.chat_name);
		mPrice = (TextView) findViewById(R.id.chat_price);
		mContent = (TextView) findViewById(R.id.chat_content);
		mImg = (SimpleDraweeView) findViewById(R.id.chat_img);

		mRespAvator = (SimpleDraweeView) findViewById(R.id.chat_resp_uri);
		mRespName = (TextView) findViewById(R.id.chat_resp_name);
		mRespContent = (TextView) findViewById(R.id.chat_resp_content);

		mBackground = (ViewGroup) findViewById(R.id.chat_bck);
		mMainground = (ViewGroup) findViewById(R.id.chat_main_panel);
		mTimeStamp = (TextView) findViewById(R.id.chat_timestamp);
		mIndicator = (ImageView) findViewById(R.id.chat_indicator);
		mDevider = findViewById(R.id.resp_devider);
		mImageDelegate.loadDrawable(mRespAvator, R.drawable.avatar_default);

		if (mFuncWindow == null) {
			mFuncWindow = new TalkFunctionPopupWindow(View.inflate(mContext,
					R.layout.talk_popup_layout, null),
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}

		if (mAnimatorDrawable == null) {
			// The size of 5 matches the five entries of ANIMATIOR that the loop fills.
			mAnimatorDrawable = new Drawable[5];
			for (int i = 0; i < ANIMATIOR.length; i++) {
				mAnimatorDrawable[i] = getContext().getResources()
						.getDrawable(ANIMATIOR[i]);
			}
		}

		// Started before the first bind so updateState finds a TimeHandler when a freshly inflated
		// row shows a message that is still sending.
		ensureAnimatorThread();
		mCurrentIndex = 0;
		mImageDelegate.loadDrawable(mAvator, R.drawable.avatar_default);
	}

	/** 内容和富文本加载 */
	public void bindData(MessageBean message, String defaultAvator,
			boolean isCs) {
		// Every message given to this view must be a TextMessageBean, because it is cast without a
		// check.
		bindContentDetails((TextMessageBean) message, defaultAvator, isCs);
	}

	/** 内容匹配 */
	private void bindContentDetails(TextMessageBean gMessage,
			String defaultAvator, boolean isCs) {
		// Runs for both message types before the layout is chosen, so the indicator state is set
		// even for catalog cards.
		updateState(gMessage);
		if (gMessage.type == TalkMessageType.TEXT) {
			createTextContent(gMessage, defaultAvator, isCs);
			// The popup is rebound only for text messages; catalog cards remove the long-click
			// listeners instead, so their popup never opens.
			mFuncWindow.bindData(mAdapter, gMessage);
		} else if (gMessage.type == TalkMessageType.CATALOG_CARD) {
			createCatalogCard(gMessage);
		}
	}

	/** 创建目录卡片 */
	private void createCatalogCard(TextMessageBean gMessage) {
		// 12dp, used for all four sides of the card padding.
		int boundry = PlayUtils.dipToPixels(mContext, 12);
		displayResponse(false, null);
		CatalogMessageLoad load = (CatalogMessageLoad) gMessage.load;
		mAvator.setVisibility(View.VISIBLE);
		mTimeStamp.setVisibility(View.GONE);
		mIndicator.setVisibility(View.GONE);
		mName.setText(load.nickname);
		mContent.setVisibility(View.VISIBLE);
		mContent.setText(load.content);
		mContent.setMaxLines(4);
		mContent.setBackgroundResource(android.R.color.transparent);
		mContent.setOnLongClickListener(null);
		mBackground.setOnLongClickListener(null);
		// The card panel fills the width to the right of the avatar, unlike text bubbles, whose
		// width depends on the side.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_uri);
		mImg.setVisibility(View.VISIBLE);
		mImageDelegate.loadThumbnail(mImg, load.url, "middleWebp");
		mPrice.setVisibility(View.VISIBLE);
		mPrice.setText(load.price);
		mIndicator.setVisibility(View.GONE);
		mMainground.setLayoutParams(params);
		mBackground.setBackgroundResource(R.drawable.pop_oppo_bck);

		mBackground.setPadding(boundry, boundry, boundry, boundry);
	}

	/** 创建对话内容 */
	private void createTextContent(TextMessageBean gMessage,
			String defaultAvator, boolean isCs) {
		// Resets the width to wrap, because a customer-service bind on this reused view may have
		// set it to match parent.
		mBackground.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		mContent.setVisibility(View.VISIBLE);
		// Removes the four-line cap that a catalog card bind may have left on this view.
		mContent.setMaxLines(Integer.MAX_VALUE);
		mImg.setVisibility(View.GONE);
		mPrice.setVisibility(View.GONE);
		mPrice.setText("");
		if (isCs) {
			mTimeStamp.setVisibility(View.VISIBLE);
			// The timestamp is in seconds and is scaled to milliseconds. A message sent 90 seconds
			// ago gives an interval of 90000 ms, and the localized "before" string is appended to
			// the rounded result.
			mTimeStamp.setText(DateTimeUtil.intervalRoundUp((System
					.currentTimeMillis() - (long) gMessage.timestamp * 1000))
					+ mContext.getResources().getString(R.string.before));
		} else {
			mTimeStamp.setVisibility(View.GONE);
		}
		
		NormalMessageLoad load = (NormalMessageLoad) gMessage.load;
		// With no content, the method returns before the text, side, response and long-click
		// listener are updated.
		if (load == null || load.content == null) {
			return;
		}
		mContent.setText(load.content);
		selectSide(gMessage.user.id, gMessage, load.hasResponse(), isCs);
		displayResponse(load.hasResponse(), load);
		// Restores the long-press listener, which a catalog card bind on this reused view may have
		// cleared.
		mBackground.setOnLongClickListener(this);
	}

	/** 状态动画刷新 */
	private void updateState(TextMessageBean gMessage) {
		// sendSucc 0 starts the animation and 1 hides the indicator. Any other value stops the
		// animation and shows the failure icon.
		if (gMessage.sendSucc == 0) {
			mIndicator.setVisibility(View.VISIBLE);
			mNeedAnimator = true;
			if (mTimeHandler != null) {
				// Starts the frame loop. If the view is detached the handler is null, and
				// onAttachedToWindow restarts the loop because mNeedAnimator stays true.
				mTimeHandler.obtainMessage().sendToTarget();
			}
		} else if (gMessage.sendSucc == 1) {
			mNeedAnimator = false;
			mIndicator.setVisibility(View.GONE);
			mIndicator.setImageDrawable(null);
		} else {
			mNeedAnimator = false;
			mIndicator.setVisibility(View.VISIBLE);
			mIndicator.setImageResource(R.drawable.ic_messagesendingfailed);
		}
	}

	/**
	 * Creates the thread only when none exists. It is called from both onFinishInflate and
	 * onAttachedToWindow, so a view that is detached and later reattached gets a fresh thread.
	 */
	private void ensureAnimatorThread() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("Animator");
			mHandlerThread.start();
			mTimeHandler = new TimeHandler(mHandlerThread.getLooper());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ensureAnimatorThread();
		if (mNeedAnimator) {
			mTimeHandler.obtainMessage().sendToTarget();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Quitting the looper and clearing mTimeHandler ends the frame loop. onAttachedToWindow
		// creates a new thread, because this one cannot be restarted.
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
			mTimeHandler = null;
		}
	}

	/** 是否显示回复 */
	private void displayResponse(boolean show, NormalMessageLoad load) {
		// When show is true, load must be non-null. The catalog card path passes false together
		// with null.
		if (show) {
			mDevider.setVisibility(View.VISIBLE);
			mRespAvator.setVisibility(View.VISIBLE);
			mRespContent.setVisibility(View.VISIBLE);
			mRespName.setVisibility(View.VISIBLE);
			rebindRespAvatar(load.responeAvator);
			mRespContent.setText(load.response);
			mRespName.setText(load.responseName);
		} else {
			mDevider.setVisibility(View.GONE);
			mRespAvator.setVisibility(View.GONE);
			mRespContent.setVisibility(View.GONE);
			mRespName.setVisibility(View.GONE);
			// Clearing the text keeps a reused row from carrying over an earlier reply.
			mRespContent.setText("");
			mRespName.setText("");
		}
	}

	/** 回复头像复用问题 */
	private void rebindRespAvatar(String avatar) {
		// A null or empty URL falls back to the default avatar, so a reused view does not keep the
		// previous reply's picture.
		if (!TextUtils.isEmpty(avatar)) {
			mImageDelegate.loadThumbnail(mRespAvator, avatar, "middleWebp");
		} else {
			mImageDelegate
					.loadDrawable(mRespAvator, R.drawable.avatar_default);
		}
	}

	/** 考虑复用问题 */
	private void selectSide(String targetId, TextMessageBean message,
			boolean isResponse, boolean isCs) {
		NormalMessageLoad load = (NormalMessageLoad) message.load;
		// Bubble padding is 12dp top and bottom. The 16dp value goes on the right of own bubbles
		// and on the left of others, with 13dp on the opposite side.
		int boundry = PlayUtils.dipToPixels(mContext, 12);
		int closeBoundry = PlayUtils.dipToPixels(mContext, 16);
		int farBoundry = PlayUtils.dipToPixels(mContext, 13);

		// 自己发送的消息
		if (BolomePreferences.userId.get() != null
				&& BolomePreferences.userId.get().equals(targetId)) {
			// A message counts as the user's own only when a stored user id exists and equals the
			// sender id; otherwise it takes the received branch.
			mName.setVisibility(View.GONE);
			mAvator.setVisibility(View.GONE);
			mImageDelegate.loadDrawable(mAvator, R.drawable.avatar_default);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_uri);
			params.addRule(RelativeLayout.BELOW, R.id.chat_name);
			// A 100dp left margin together with right alignment keeps own bubbles on the right
			// without spanning the full row.
			params.leftMargin = PlayUtils.dipToPixels(mContext, 100);
			params.rightMargin = 0;
			mBackground.setBackgroundResource(R.drawable.bubble_right);
			mContent.setTextColor(mContext.getResources().getColor(
					R.color.white_text));
			mMainground.setLayoutParams(params);
			mBackground.setPadding(farBoundry, boundry, closeBoundry, boundry);
		}
		// 接受到别人的消息
		else {
			mName.setVisibility(View.VISIBLE);
			mName.setText(message.user.nickName);
			RelativeLayout.LayoutParams params;
			if (!isCs) {
				params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Received messages are marked as sent on the bean itself. updateState ran earlier in
			// this bind, so the indicator is hidden explicitly below.
			message.sendSucc = 1;
			params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_uri);
			params.addRule(RelativeLayout.BELOW, R.id.chat_name);
			params.leftMargin = 0;
			mMainground.setLayoutParams(params);
			if (isCs) {
				params.rightMargin = 0;
				// In customer-service mode the avatar is loaded but hidden, and the bubble
				// stretches to the full width.
				mImageDelegate.loadDrawable(mAvator, R.drawable.avatar_cutomerservice);
				mAvator.setVisibility(View.GONE);
				mBackground.setBackgroundResource(R.drawable.text_bg_inform);
				mBackground.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			} else {
				params.rightMargin = PlayUtils.dipToPixels(mContext, 60);
				// Avatar priority is the message's own URL, then the customer-service icon for
				// merchants, then the default image.
				if (load.avator != null) {
					mImageDelegate.loadThumbnail(mAvator, load.avator,"middleWebp");
				} else if (message.user.isMerchant()) {
					mAvator.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.avatar_cutomerservice));
				} else {
					mAvator.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.avatar_default));
				}
				mAvator.setVisibility(View.VISIBLE);
				mBackground.setBackgroundResource(R.drawable.bubble_left);
				mBackground.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			}
			mIndicator.setVisibility(View.GONE);
			
			mContent.setTextColor(mContext.getResources().getColor(
					R.color.bolo_black));
			mBackground.setPadding(closeBoundry, boundry, farBoundry, boundry);
		}
	}

	/* 长按复制
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View view) {
		// Shows the popup anchored under the content, shifted 50dp right and 80dp up. Returning
		// true consumes the long press.
		if (mFuncWindow != null) {
			mFuncWindow.showAsDropDown(mContent,
					PlayUtils.dipToPixels(mContext, 50),
					-PlayUtils.dipToPixels(mContext, 80));
		}
		return true;
	}
}
