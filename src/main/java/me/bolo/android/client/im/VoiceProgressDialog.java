/*
 * Shows a centered, untitled voice-recording dialog that switches between a send state and a
 * cancel state and animates a volume icon while sending. createDialog builds the instance, and
 * onCreate binds the views and loads the five frames. A background HandlerThread runs TimeHandler,
 * which loops while mNeedAnimator is set and posts to mAnimationHandler. That handler sets the
 * next frame on the thread that built the dialog. onStop clears the flag and quits the thread.
 */
package me.bolo.android.client.im;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;

public class VoiceProgressDialog extends Dialog {
	/**
	 * Holds the dialog built by the latest createDialog call; each call replaces it.
	 */
	private static VoiceProgressDialog voiceProgressDialog = null;
	/**
	 * Static, so the last state set by any dialog carries over. changeState acts only when the new
	 * value differs, and the initial -1 matches neither state.
	 */
	public static int mState = -1;
	private ImageView mIndicator;
	private TextView mReminder;
	private ImageView mAnimator;
	private TimeHandler mTimeHandler;
	private Drawable[] mAnimatorDrawable;
	private int mCurrentIndex = 0;
	private boolean mNeedAnimator;
	private HandlerThread mHandlerThread;

	/**
	 * Bound to the looper of the thread that constructs the dialog, so frame changes run there and
	 * not on the animator thread. Frames cycle 0 to 4: after index 4 is shown, the counter reaches
	 * 5 and is reset to 0.
	 */
	private Handler mAnimationHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mAnimator
					.setImageDrawable(mAnimatorDrawable[mCurrentIndex++]);
			if(mCurrentIndex == 5){
			    mCurrentIndex = 0;
			}
		};
	};

	private static final int[] ANIMATIOR = new int[] {
			R.drawable.animate_voiceofmassage_1,
			R.drawable.animate_voiceofmassage_2,
			R.drawable.animate_voiceofmassage_3,
			R.drawable.animate_voiceofmassage_4,
			R.drawable.animate_voiceofmassage_5 };

	private VoiceProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static VoiceProgressDialog createDialog(Context context) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.toast_voice_layout, null);
		voiceProgressDialog = new VoiceProgressDialog(context,
				R.style.voice_dialog);
		voiceProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceProgressDialog.setContentView(view);
		voiceProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return voiceProgressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mIndicator == null || mReminder == null || mAnimator == null) {
			mIndicator = (ImageView) findViewById(R.id.voice_indicator);
			mReminder = (TextView) findViewById(R.id.voice_reminder);
			mAnimator = (ImageView) findViewById(R.id.voice_volume);
		}

		if (mAnimatorDrawable == null) {
			mAnimatorDrawable = new Drawable[5];
			for (int i = 0; i < ANIMATIOR.length; i++) {
				mAnimatorDrawable[i] = getContext().getResources()
						.getDrawable(ANIMATIOR[i]);
			}
		}

		ensureAnimatorThread();
		
		mCurrentIndex = 0;
	}

	/**
	 * Starts the thread and its handler only when none exists, so both onCreate and onStart can
	 * call it after onStop has cleared it.
	 */
	private void ensureAnimatorThread() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("Animator");
			mHandlerThread.start();
			mTimeHandler = new TimeHandler(mHandlerThread.getLooper());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ensureAnimatorThread();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mNeedAnimator = false;
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
		}
	}

	public static final int STATE_SEND = 0;
	public static final int STATE_CANCEL = 1;

	/**
	 * Needs onCreate to have run, because setAsSend uses the bound views and mTimeHandler.
	 */
	public void changeState(int state) {
		if (mState != state) {
			mState = state;
			if (mState == STATE_SEND) {
				setAsSend();
			} else {
				setAsCancel();
			}
		}
	}

	private void setAsSend() {
		mIndicator.setImageResource(R.drawable.ic_toast_voicesending);
		mReminder.setText(R.string.toast_down_to_stop);
		mNeedAnimator = true;
		// One message starts the TimeHandler loop, which blocks the animator thread until
		// setAsCancel or onStop clears the flag.
		mTimeHandler.obtainMessage().sendToTarget();
	}

	private void setAsCancel() {
		mIndicator.setImageResource(R.drawable.ic_toast_voicecancel);
		mReminder.setText(R.string.toast_down_to_cancel);
		mNeedAnimator = false;
	}

	private class TimeHandler extends Handler {
		public TimeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ticks the volume animation every 500 ms while sending
			while(mNeedAnimator){
		        if(mAnimator != null){
		            mAnimationHandler.obtainMessage().sendToTarget();
		            try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
		        }
			}
		}
	}
}
