/*
 * A chat row that shows a text message's avatar, nickname, content, relative time and send status,
 * and hides every child for other message types. While a message is sending, a background
 * HandlerThread runs TimeHandler's loop, which every 300 ms posts to mAnimationHandler, and that
 * handler advances the indicator through five frames. The thread is started on inflate, or on
 * attach if a detach cleared it, and quit on detach. A long press on the content opens a popup
 * bound to the adapter and message. bindData relies on the views and handler set up in
 * onFinishInflate.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import me.bolo.android.client.R;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.core.TalkMessageType;
import me.bolo.android.im.load.NormalMessageLoad;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.DateTimeUtil;
import me.bolo.android.utils.PlayUtils;

public class ChatItem extends RelativeLayout implements View.OnLongClickListener {
    private Context mContext;
    private ChatAdapter mAdapter;
    private ImageView mAvatar;
    private TextView  mName;
    private TextView  mContent;
    private TextView  mTimeStamp;
    private ImageView mIndicator;
    private ViewGroup mChatBck;
    /**
     * Frames matching ANIMATIOR, loaded once in onFinishInflate.
     */
    private Drawable[] mAnimatorDrawable;
    /**
     * Index of the next frame to show, kept in 0..4 by the wrap in mAnimationHandler.
     */
    private int mCurrentIndex = 0;
    private TalkFunctionPopupWindow mFuncWindow;
    /**
     * Frame order of the sending indicator, indices 0 to 4.
     */
    private static final int [] ANIMATIOR = {R.drawable.ic_sending_message1,
                                             R.drawable.ic_sending_message2,
                                             R.drawable.ic_sending_message3,
                                             R.drawable.ic_sending_message4,
                                             R.drawable.ic_sending_message5};

    /**
     * Set on the UI side by updateState and polled by TimeHandler's loop, which keeps animating
     * only while it is true.
     */
    private boolean mNeedAnimator;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this view, so the
     * frame change runs there rather than on the animator thread.
     */
    private Handler mAnimationHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Wraps after the fifth frame, so successive messages show indices 0,1,2,3,4,0,1 and
            // so on.
            if(mCurrentIndex == 5){
                mCurrentIndex = 0;
            }
            mIndicator.setImageDrawable(mAnimatorDrawable[mCurrentIndex++]);
        }
    };

    private TimeHandler mTimeHandler;
    /**
     * The background loop reads this field to see whether the thread it runs on has been quit or
     * replaced.
     */
    private volatile HandlerThread mHandlerThread;

    public ChatItem(Context context) {
        super(context);
        mContext = context;
    }

    public ChatItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ChatItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAvatar = (ImageView) findViewById(R.id.chat_uri);
        mName = (TextView) findViewById(R.id.chat_name);
        mContent = (TextView) findViewById(R.id.chat_content);
        mTimeStamp = (TextView) findViewById(R.id.chat_timestamp);
        mIndicator = (ImageView) findViewById(R.id.chat_indicator);
        mChatBck = (ViewGroup) findViewById(R.id.chat_bck);
        mContent.setOnLongClickListener(this);

        if(mFuncWindow == null){
            mFuncWindow = new TalkFunctionPopupWindow(View.inflate(mContext,R.layout.talk_popup_layout,null),
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    true);
        }

        if(mAnimatorDrawable == null){
            // The size of 5 matches both the ANIMATIOR length and the wrap value in
            // mAnimationHandler.
            mAnimatorDrawable = new Drawable[5];
            for(int i = 0;i<ANIMATIOR.length;i++){
                mAnimatorDrawable[i] = getContext().getResources().getDrawable(ANIMATIOR[i]);
            }
        }

        // Starting the thread here gives mTimeHandler a value before bindData, whose updateState
        // posts to it.
        ensureAnimatorThread();

        mCurrentIndex = 0;
    }

    private void ensureAnimatorThread() {
        if(mHandlerThread == null){
            mHandlerThread = new HandlerThread("Animator");
            mHandlerThread.start();
            mTimeHandler = new TimeHandler(mHandlerThread.getLooper());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a detach clears the thread. Its loop exited when the thread was quit, so a row that
        // is still sending has to post a new message to restart the animation.
        if(mHandlerThread == null){
            ensureAnimatorThread();
            if(mNeedAnimator){
                mTimeHandler.obtainMessage().sendToTarget();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the field makes the running loop's thread check fail, so the loop breaks out as
        // well as the looper quitting.
        if(mHandlerThread != null){
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        super.onDetachedFromWindow();
    }

    public void bindData(ChatAdapter adapter,MessageBean message){
        mAdapter = adapter;

        // Only TEXT messages are drawn; any other type collapses the row by hiding every child.
        if(message.type == TalkMessageType.TEXT){
            bindContentDetails((TextMessageBean)message);
            mFuncWindow.bindData(mAdapter,message);
        }else{
            //only text now.
            mChatBck.setVisibility(GONE);
            mAvatar.setVisibility(GONE);
            mName.setVisibility(GONE);
            mContent.setVisibility(GONE);
            mTimeStamp.setVisibility(GONE);
            mIndicator.setVisibility(GONE);
        }
    }

    private void bindContentDetails(TextMessageBean gMessage){
        // A reused row may still carry an earlier message's drawables or click listener, so both
        // are cleared first.
        mContent.setCompoundDrawables(null, null, null, null);
        mContent.setOnClickListener(null);
        createTextContent(gMessage);
        updateState(gMessage);
    }

    // sendSucc: 0 = sending, 1 = sent, anything else = failed
    private void updateState(TextMessageBean gMessage) {
        // A sending state sets the flag before posting, so the loop's first check passes.
        if(gMessage.sendSucc == 0){
            mIndicator.setVisibility(VISIBLE);
            mNeedAnimator = true;
            mTimeHandler.obtainMessage().sendToTarget();
        }else if(gMessage.sendSucc == 1){
            mNeedAnimator = false;
            mIndicator.setVisibility(GONE);
            // Clears the last animation frame so a later failure or resend does not start from a
            // stale image.
            mIndicator.setImageDrawable(null);
        }else{
            mNeedAnimator = false;
            mIndicator.setVisibility(VISIBLE);
            mIndicator.setImageResource(R.drawable.ic_messagesendingfailed);
        }
    }

    private void createTextContent(TextMessageBean gMessage){
        NormalMessageLoad load = (NormalMessageLoad)gMessage.load;
        mName.setText(gMessage.user.nickName);

        mChatBck.setVisibility(VISIBLE);
        mAvatar.setVisibility(VISIBLE);
        mName.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);
        mTimeStamp.setVisibility(VISIBLE);

        // timestamp is in seconds and is multiplied by 1000 to match currentTimeMillis. For
        // example, a message stamped 90 s ago gives an interval of 90000 ms, which is followed by
        // the localized "before" string.
        mTimeStamp.setText((DateTimeUtil.intervalRoundUp(System.currentTimeMillis() - gMessage.timestamp*1000L)) + mContext.getResources().getString(R.string.before));

        rebindAvatar(load.avator);
        mContent.setText(load.content);
    }

    private void rebindAvatar(String avatar) {
        // A null or empty avatar loads the default drawable. Otherwise a small-size URL is built
        // from STATIC_URI, cropped to a circle, with the default drawable as its placeholder.
        if(!TextUtils.isEmpty(avatar)) {

            Glide.with(getContext())
                    .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, avatar, FifeImageSize.SMALL))
                    .asBitmap()
                    .transform(new BitmapTransformation[]{new CircleBitmapTransformation(mContext)})
                    .placeholder(R.drawable.avatar_default)
                    .into(mAvatar);

        } else {
            Glide.with(getContext()).load(R.drawable.avatar_default).crossFade().into(mAvatar);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(mFuncWindow != null){
            // The popup is anchored below the content's bottom-left and shifted 50 dp right and 80
            // dp up, so it overlaps the bubble.
            mFuncWindow.showAsDropDown(mContent, PlayUtils.dipToPixels(mContext, 50), -PlayUtils.dipToPixels(mContext, 80));
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private class TimeHandler extends Handler{

        public TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each pass posts one frame change and sleeps 300 ms, which gives about 3.3 frames a
            // second and a full five-frame cycle in roughly 1.5 s.
            while(mNeedAnimator){
                HandlerThread thread = mHandlerThread;
                // Stops when detach has quit the thread, leaving the field null, or when a newer
                // thread with a different looper has replaced it, so an old loop never runs beside
                // a new one.
                if(thread == null || thread.getLooper() != getLooper()){
                    break;
                }
                if(mIndicator != null) {
                    mAnimationHandler.obtainMessage().sendToTarget();

                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the loop goes on to its next
                        // flag check.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
