/*
 * Runs phone-number registration or password reset as a small state machine: request an SMS
 * passcode, wait out a countdown while entering the code and new password, then submit. The
 * confirm button's action depends on the current state. A successful code request moves to the
 * countdown state and starts a one-second timer, whose ticks reach the views through a Handler.
 * Typing in the passcode field switches between the countdown and confirm states. The final submit
 * calls forgetPassword or register, and a successful reply dismisses the dialog. Every state
 * change has to be followed by syncCurrentState, which rebuilds field visibility and button text
 * from state, mode and count.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Timer;
import java.util.TimerTask;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.Utils;

public class ForgetPasswordDialog extends Dialog implements android.view.View.OnClickListener,
TextWatcher, CompoundButton.OnCheckedChangeListener {

	/**
	 * Values of state: FETCH_PASSCODE shows only the phone field; REFETCH_PASSCODE shows the code
	 * and password fields with a countdown on the button; CONFIRM_MODIFY is entered once the
	 * passcode field is non-empty.
	 */
	public static final int FETCH_PASSCODE = 0x01;
	public static final int REFETCH_PASSCODE = 0x02;
	public static final int CONFIRM_MODIFY = 0x03;

	/**
	 * Values of mode. String.valueOf(mode) is sent as the code-request type, so these produce "1"
	 * for registration and "2" for reset.
	 */
	public static final int REGISTER = Integer.parseInt("1");
	public static final int FORGET_PASSWORD = Integer.parseInt("2");

	private Context mContext;
	private BolomeApi mBolomeApi;
	private NavigationManager mNavigationManager;

	private ViewGroup mBase;
	private EditText mPhone;
	private EditText mNickname;
	private EditText mPasscode;
	private EditText mNewPassword;
	private EditText mConfirmPassword;
	private ViewGroup mPhoneFrame;
	private ViewGroup mPasscodeFrame;
	private ViewGroup mNewPasswordFrame;
	private ViewGroup mConfirmPasswordFrame;
	private ViewGroup mNicknameFrame;
	private ViewGroup mConfrimPanel;
	private ViewGroup mProtocol;
	private TextView mLink;
	private TextView mReminder;
	private TextView mTitle;
	private View mSubTitle;

	private Button mConfirm;
	private Button mBack;
	private Button mClose;

	private CheckBox mPasswordDisplay;
	private CheckBox mConfrimDisplay;

	private int mode = REGISTER;
	/**
	 * Length of the countdown in ticks. The timer fires every 1000 ms, so 120 ticks is about two
	 * minutes before another code can be requested.
	 */
	private static final int MAX_WAIT_TIME = 120;
	private ProtocolDialog mProtocolWindow;
	private int state = FETCH_PASSCODE;
	/**
	 * Seconds left on the countdown. Zero means no countdown is running and a new code may be
	 * requested.
	 */
	private volatile int count = 0;
	/**
	 * The running countdown timer, or null. It is cancelled, purged and nulled before a new one is
	 * made, when the countdown ends, and when the user goes back.
	 */
	private Timer mSchedulee;

	/**
	 * 传入的mode定义为REGISTER（注册）或FORGET_PASSWORD（忘记密码）
	 */
	public ForgetPasswordDialog(Context context, BolomeApi bolomeApi, NavigationManager nm, int mode) {
		super(context);
		// Must run before setContentView below, since window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().getAttributes().gravity = Gravity.CENTER;

		mContext = context;
		mBolomeApi = bolomeApi;
		mNavigationManager = nm;

		this.mode = mode;

		mBase = (ViewGroup)View.inflate(context, R.layout.forget_password_dialog, null);

		mPhone = (EditText) mBase.findViewById(R.id.phone_number);
		// Input caps: phone 11 characters, nickname 12, passcode 6, and both password fields 32.
		TextValidator.setEditTextMaxLength(mPhone, 11);
		mNickname = (EditText) mBase.findViewById(R.id.nickname_code);
		TextValidator.setEditTextMaxLength(mNickname, 12);
		mPasscode = (EditText) mBase.findViewById(R.id.validate_code);
		TextValidator.setEditTextMaxLength(mPasscode, 6);
		mNewPassword = (EditText) mBase.findViewById(R.id.modify_password_view);
		TextValidator.setEditTextMaxLength(mNewPassword, 32);
		mConfirmPassword = (EditText) mBase.findViewById(R.id.password);
		TextValidator.setEditTextMaxLength(mConfirmPassword, 32);
		mPhoneFrame = (ViewGroup)mBase.findViewById(R.id.phone_frame);
		mPasscodeFrame = (ViewGroup)mBase.findViewById(R.id.valiadate_frame);
		mNewPasswordFrame = (ViewGroup)mBase.findViewById(R.id.new_pwd_frame);
		mConfirmPasswordFrame = (ViewGroup)mBase.findViewById(R.id.password_frame);
		mNicknameFrame  = (ViewGroup)mBase.findViewById(R.id.nickname_frame);
		mConfrimPanel = (ViewGroup)mBase.findViewById(R.id.confirm_panel);
		mProtocol = (ViewGroup)mBase.findViewById(R.id.usr_protocol);
		mLink = (TextView) mBase.findViewById(R.id.link);
		mReminder = (TextView)mBase.findViewById(R.id.passcode_reminder);
		mTitle = (TextView)mBase.findViewById(R.id.forget_title);
		mSubTitle = mBase.findViewById(R.id.login_sub_title);
		mConfirm = (Button)mBase.findViewById(R.id.forget_password);
		mBack = (Button)mBase.findViewById(R.id.login_back);
		mClose = (Button)mBase.findViewById(R.id.login_close);
		mPasswordDisplay = (CheckBox)mBase.findViewById(R.id.password_show_hide);
		mConfrimDisplay = (CheckBox)mBase.findViewById(R.id.confirm_show_hide);
		mPhone.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
		mNickname.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
		mPasscode.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
		mNewPassword.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
		mConfirmPassword.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
		setContentView(mBase);

		// Any mode other than REGISTER is shown as password reset.
		if (mode == REGISTER) {
			mTitle.setText(R.string.register);
			mPhone.setHint(null);
			// syncCurrentState below starts in FETCH_PASSCODE and hides this frame again; it
			// reappears in the later states only in register mode.
			mNicknameFrame.setVisibility(View.VISIBLE);
		} else {
			mTitle.setText(R.string.forgot_password);
			mNicknameFrame.setVisibility(View.GONE);
			mPhone.setHint(R.string.enter_a_phone_number_default);
		}

		// A BitmapDrawable with no bitmap draws nothing, so the dialog's default window background
		// is replaced and only the inflated layout is visible.
		getWindow().setBackgroundDrawable(
				new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		mLink.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mSubTitle.setOnClickListener(this);
		mClose.setOnClickListener(this);

		// Only the passcode field is watched; its content drives the switch between
		// REFETCH_PASSCODE and CONFIRM_MODIFY in onTextChanged.
		mPasscode.addTextChangedListener(this);

		mPasswordDisplay.setOnCheckedChangeListener(this);
		mConfrimDisplay.setOnCheckedChangeListener(this);

		syncCurrentState();
		mProtocolWindow = new ProtocolDialog(mContext);
	}

	/**
	 * Dispatches on the clicked view's id; any id not matched below, such as the close button,
	 * just dismisses the dialog.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.forget_password) {
			// An invalid phone shows the validator's message and stops. Otherwise a code is
			// requested, and state only advances when passcodeListener gets a reply.
			if (state == FETCH_PASSCODE) {
				String phone = mPhone.getText().toString();
				TextValidator validator = new TextValidator();
				if (!validator.validInput(phone, TextValidator.InputValidType.InputValidTypeMobile)) {
					Toast.makeText(mContext, validator.getErrorMessageID(), Toast.LENGTH_SHORT).show();
					return ;
				}
				mBolomeApi.getCode(String.valueOf(mode), phone, passcodeListener, passcodeErrorListener);
			} else if (state == REFETCH_PASSCODE) {
				String phone = mPhone.getText().toString();
				TextValidator validator = new TextValidator();
				if (!validator.validInput(phone, TextValidator.InputValidType.InputValidTypeMobile)) {
					Toast.makeText(mContext, validator.getErrorMessageID(), Toast.LENGTH_SHORT).show();
					return ;
				}
				// Taps during the countdown are ignored. count is set to MAX_WAIT_TIME before the
				// request goes out, so a quick second tap also returns here.
				if (count != 0) {
					return ;
				}
				count = MAX_WAIT_TIME;
				mBolomeApi.getCode(String.valueOf(mode), phone, passcodeListener, passcodeErrorListener);
				createTimer();
			} else {
				if (mode == FORGET_PASSWORD) {
					String phone = mPhone.getText().toString();
					String pwd = mNewPassword.getText().toString();
					String confirmPwd = mConfirmPassword.getText().toString();
					String smsCode = mPasscode.getText().toString();

					// The two password fields must match exactly; for example "abc" against "abd"
					// shows a toast and sends nothing.
					if (!pwd.equals(confirmPwd)) {
						Toast.makeText(mContext, R.string.register_failed_invalid_confirm_password, Toast.LENGTH_LONG).show();
						return ;
					}
					mBolomeApi.forgetPassword(phone, pwd, smsCode, userListener, userErrorListener);
				} else {
					String phone = mPhone.getText().toString();
					String pwd = mNewPassword.getText().toString();
					String confirmPwd = mConfirmPassword.getText().toString();
					String smsCode = mPasscode.getText().toString();
					String nick = mNickname.getText().toString();
					if (!pwd.equals(confirmPwd)) {
						Toast.makeText(mContext, R.string.register_failed_invalid_confirm_password, Toast.LENGTH_LONG).show();
						return ;
					}
					mBolomeApi.register(phone, nick, pwd, smsCode, null,
							userListener, passcodeErrorListener);
				}
			}
			// Renders the state as it is right now; the listeners that change state after a reply
			// call syncCurrentState again themselves.
			syncCurrentState();
		} else if (view.getId() == R.id.login_back) {
			// state is reset before the fields are cleared. Clearing mPasscode fires
			// onTextChanged, which then sees FETCH_PASSCODE and leaves state alone. The phone
			// number is kept so the user can retry.
			if (state != FETCH_PASSCODE) {
				state = FETCH_PASSCODE;
				count = 0;
				if (mSchedulee != null) {
					mSchedulee.cancel();
					mSchedulee.purge();
					mSchedulee = null;
				}
				mNickname.setText("");
				mPasscode.setText("");
				mNewPassword.setText("");
				mConfirmPassword.setText("");
			}
			syncCurrentState();
		} else if (view.getId() == R.id.link) {
			if (!mProtocolWindow.isShowing()) {
				mProtocolWindow.show();
			}
		} else if (view.getId() == R.id.login_sub_title) {
			dismiss();
			new LoginDialog(mContext, mBolomeApi, mNavigationManager).show();
		} else {
			dismiss();
		}
	}

	/**
	 * Any previous timer is stopped first, so only one countdown runs at a time. The timer thread
	 * is a daemon and fires at once, then every second. It cannot touch views, so each tick posts
	 * a message to mSetTimer, and ticks are skipped while state is FETCH_PASSCODE.
	 */
	private void createTimer() {
		if (mSchedulee != null) {
			mSchedulee.cancel();
			mSchedulee.purge();
			mSchedulee = null;
		}
		count = MAX_WAIT_TIME;
		mSchedulee = new Timer(true);
		mSchedulee.schedule(new TimerTask() {

			@Override
			public void run() {
				if (state != FETCH_PASSCODE) {
					mSetTimer.obtainMessage().sendToTarget();
				}
			}
		}, 0, 1000);
	}

	/**
	 * The stored user id is read instead of the response object. IM login, the toast and the
	 * analytics call happen only when that id is non-null, but the dialog is dismissed either way.
	 */
	private Response.Listener<UserToc> userListener = new Response.Listener<UserToc>() {

		@Override
		public void onResponse(UserToc user) {
			String userId = BolomePreferences.userId.get();
			if (userId != null) {
				BolomeApp.get().getIMRoomManager().login();
				if (mode == FORGET_PASSWORD) {
					Toast.makeText(mContext, R.string.pwd_success, Toast.LENGTH_LONG).show();
					TalkingDataHelper.onLogin(userId);
				} else {
					Toast.makeText(mContext, R.string.login_succ, Toast.LENGTH_LONG).show();
					TalkingDataHelper.onRegister(userId);
				}
			}
			dismiss();
		}
	};

	private Response.ErrorListener userErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A server error shows its own message as-is; any other failure shows a generic
			// message chosen by mode.
			if (mode == FORGET_PASSWORD) {
				if (error instanceof BolomeServerError) {
					Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, R.string.pwd_failed, Toast.LENGTH_LONG).show();
				}
			} else {
				if (error instanceof BolomeServerError) {
					Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	private Response.Listener<String> passcodeListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String content) {
			// This reply is the only way out of FETCH_PASSCODE: it starts the countdown and shows
			// the passcode and password fields.
			state = REFETCH_PASSCODE;
			createTimer();
			syncCurrentState();
		}
	};

	private Response.ErrorListener passcodeErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (error instanceof BolomeServerError) {
				Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(mContext, R.string.passcode_error, Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Each message is one tick. With count at 120 after createTimer, the first tick shows 120 and
	 * leaves 119. When count reaches 0, the next tick restores the button and stops the timer. The
	 * button text changes only in REFETCH_PASSCODE, so in CONFIRM_MODIFY the countdown keeps
	 * running behind the OK label.
	 */
	private Handler mSetTimer = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (count > 0) {
				if (state == REFETCH_PASSCODE) {
					mConfirm.setText(String.format(mContext.getResources().getString(R.string.reacquire_s_pop_code), count));
				}
				count--;
			} else {
				if (state == REFETCH_PASSCODE) {
					mConfirm.setText(mContext.getResources().getString(R.string.reacquire_s_get_code));
					mConfirm.setTextColor(mContext.getResources().getColor(R.color.bolo_black));
					mConfirm.setEnabled(true);
				}
				if (mSchedulee != null) {
					mSchedulee.cancel();
					mSchedulee.purge();
					mSchedulee = null;
				}
			}
		}
	};

	/**
	 * Rebuilds every view that depends on state and mode, and also moves the confirm panel below
	 * the last visible block. Safe to call repeatedly because each branch sets all the views it
	 * uses.
	 */
	private void syncCurrentState() {
		int color;
		switch (state) {
		case FETCH_PASSCODE:
			mBack.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.VISIBLE);
			mReminder.setVisibility(View.VISIBLE);
			mPhoneFrame.setVisibility(View.VISIBLE);
			mNicknameFrame.setVisibility(View.GONE);
			mPasscodeFrame.setVisibility(View.GONE);
			mNewPasswordFrame.setVisibility(View.GONE);
			mConfirmPasswordFrame.setVisibility(View.GONE);
			mConfirm.setText(mContext.getResources().getString(R.string.acquire_passcode));
			color = mContext.getResources().getColor(R.color.bolo_black);
			mConfirm.setTextColor(color);
			mConfirm.setEnabled(true);
			mProtocol.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams)mConfrimPanel.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.phone_frame);
			break;
		case REFETCH_PASSCODE:
			mBack.setVisibility(View.VISIBLE);
			mSubTitle.setVisibility(View.GONE);
			mReminder.setVisibility(View.GONE);
			mPhoneFrame.setVisibility(View.GONE);
            if (mode == REGISTER) {
                mNicknameFrame.setVisibility(View.VISIBLE);
            }
			mPasscodeFrame.setVisibility(View.VISIBLE);
			mNewPasswordFrame.setVisibility(View.VISIBLE);
			mConfirmPasswordFrame.setVisibility(View.VISIBLE);
			// With no countdown left, the button offers a new code. Otherwise it is disabled, grey
			// and shows the seconds remaining.
			if (count == 0) {
				mConfirm.setText(mContext.getResources().getString(R.string.reacquire_s_get_code));
				mConfirm.setEnabled(true);
				color = mContext.getResources().getColor(R.color.bolo_black);
				mConfirm.setTextColor(color);
			} else {
				mConfirm.setText(String.format(mContext.getResources().getString(R.string.reacquire_s_pop_code), count));
				mConfirm.setEnabled(false);
				color = mContext.getResources().getColor(R.color.light_grey);
				mConfirm.setTextColor(color);
			}
			if (mode == REGISTER) {
				mProtocol.setVisibility(View.VISIBLE);
			} else {
				mProtocol.setVisibility(View.GONE);
			}
			((RelativeLayout.LayoutParams)mConfrimPanel.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.usr_protocol);
			break;
		case CONFIRM_MODIFY:
			mBack.setVisibility(View.VISIBLE);
			mSubTitle.setVisibility(View.GONE);
			mReminder.setVisibility(View.GONE);
			mPhoneFrame.setVisibility(View.GONE);
            if (mode == REGISTER) {
                mNicknameFrame.setVisibility(View.VISIBLE);
            }
			mPasscodeFrame.setVisibility(View.VISIBLE);
			mNewPasswordFrame.setVisibility(View.VISIBLE);
			mConfirmPasswordFrame.setVisibility(View.VISIBLE);
			mConfirm.setText(mContext.getResources().getString(R.string.dialog_ok));
			color = mContext.getResources().getColor(R.color.bolo_black);
			mConfirm.setTextColor(color);
			mConfirm.setEnabled(true);
			if (mode == REGISTER) {
				mProtocol.setVisibility(View.VISIBLE);
			} else {
				mProtocol.setVisibility(View.GONE);
			}
			((RelativeLayout.LayoutParams)mConfrimPanel.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.usr_protocol);
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable editor) {
	}

	@Override
	public void beforeTextChanged(CharSequence content, int start, int dist, int postition) {
	}

	@Override
	public void onTextChanged(CharSequence content, int begin, int end, int postition) {
		// Ignored in FETCH_PASSCODE. Otherwise a non-empty passcode enables the final submit, and
		// erasing it returns to the countdown view, which again reads count.
		if (state != FETCH_PASSCODE) {
			if (content != null && content.length() > 0)
				state = CONFIRM_MODIFY;
			else
				state = REFETCH_PASSCODE;
			syncCurrentState();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		switch(view.getId()) {
		case R.id.password_show_hide:
			if (!checked) {
				mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Utils.setEditTextLastSelect(mNewPassword);
			} else {
				mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				Utils.setEditTextLastSelect(mNewPassword);
			}
			break;
		case R.id.confirm_show_hide:
			if (!checked) {
				mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Utils.setEditTextLastSelect(mConfirmPassword);
			} else {
				mConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				Utils.setEditTextLastSelect(mConfirmPassword);
			}
			break;
		}
	}
}
