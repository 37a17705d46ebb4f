/*
 * Runs a centered phone-and-password login dialog. Edits in either field go through one shared
 * TextWatcher, which enables the login button only when both fields hold text. A click on login
 * checks the phone number and passes both values to BolomeApi.loginByPhone, along with the two
 * response listeners kept as fields. On success the dialog closes, the IM room manager and
 * analytics are told of the stored user id, and an optional LoginResultListener receives true. On
 * failure the dialog shows an error toast and the listener receives false. The forget-password and
 * subtitle controls close this dialog and open a ForgetPasswordDialog in the matching mode.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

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

/**
 * Acts as its own click, show and checkbox listener, so every control reports back to one of the
 * three callbacks below.
 */
public class LoginDialog extends Dialog implements View.OnClickListener,DialogInterface.OnShowListener,CompoundButton.OnCheckedChangeListener{

	private Button mLogin;
	private Button mForget;
	private EditText mPhone;
	private EditText mPassword;
	private View mClose;
	private Context mContext;
	private BolomeApi mBolomeApi;
	private NavigationManager mNavigationManager;
	private CheckBox mPasswordHide;
	private InputMethodManager inputMethodManager;

	/**
	 * Shared by both fields. Only afterTextChanged does any work: it re-evaluates the button after
	 * every edit in either field.
	 */
	private TextWatcher mTextWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateLoginBtnStatus();
		}
		
	};
	
	/**
	 * The button is enabled only when both fields hold text. For example, a phone of "138" with an
	 * empty password keeps it off. Format and length are not checked here; that happens on click.
	 */
	private void updateLoginBtnStatus() {
		mLogin.setEnabled(!TextUtils.isEmpty(mPhone.getText().toString()) && 
				!TextUtils.isEmpty(mPassword.getText()));
	}

	private ViewGroup mBase;
	
	public LoginDialog(Context context,BolomeApi api,NavigationManager navigationManager) {
		super(context);
		mContext = context;
		mBolomeApi = api;
		mNavigationManager = navigationManager;
		// The layout is inflated without a parent and later becomes the whole content view. The
		// later findViewById call on the dialog itself relies on that.
		mBase = (ViewGroup) View.inflate(mContext, R.layout.login_pop_confirm, null);
		mLogin = (Button) mBase.findViewById(R.id.login);
		// Starts disabled because both fields are empty until the watcher sees an edit.
		mLogin.setEnabled(false);
		mForget = (Button) mBase.findViewById(R.id.forget_password);
		mPhone = (EditText) mBase.findViewById(R.id.phone_number);
		//set phone to accept 11 number or chars
		TextValidator.setEditTextMaxLength(mPhone, 11);
		
		mPhone.addTextChangedListener(mTextWatcher);
		mPassword = (EditText) mBase.findViewById(R.id.password);
		mPassword.addTextChangedListener(mTextWatcher);
		mClose = mBase.findViewById(R.id.login_close);
		mPasswordHide = (CheckBox) mBase.findViewById(R.id.confirm_show_hide);
		// Only the left padding is set; the top, right and bottom padding become zero.
		mPhone.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left),
				0, 0, 0);
		
		mPassword.setPadding(context.getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 
				0, 0, 0);
		
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setContentView(mBase);
		mLogin.setOnClickListener(this);
		mForget.setOnClickListener(this);
		mClose.setOnClickListener(this);
		findViewById(R.id.login_sub_title).setOnClickListener(this);
		mPasswordHide.setOnCheckedChangeListener(this);
		inputMethodManager =  (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A BitmapDrawable with no bitmap draws nothing, so this replaces the default dialog frame
		// background with an empty one.
		getWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		setOnShowListener(this);
	}
	
	/**
	 * Callback for the caller. It receives true after a successful login with a stored user id,
	 * and false after any error response.
	 */
	public interface LoginResultListener {
		void onLoginResult(boolean flag);
	}
	
	/**
	 * Optional. Both response listeners check it for null before calling it.
	 */
	private LoginResultListener mLoginResultListener;
	
	@Override
	public void onClick(View v) {
		// Only the phone is validated, as a mobile number. The password only has to be non-empty,
		// which the button state already ensures.
		if(v.getId() == R.id.login) {
			String phone = mPhone.getText().toString();
			String pwd = mPassword.getText().toString();
			TextValidator validator = new TextValidator();
			if (!validator.validInput(phone,TextValidator.InputValidType.InputValidTypeMobile)) {
				// The validator supplies the string resource id for the rule that failed.
				Toast.makeText(mContext, validator.getErrorMessageID(), Toast.LENGTH_SHORT).show();
			} else {
				mBolomeApi.loginByPhone(phone, pwd, loginListener, errorListener);
			}
		} else if(v.getId() == R.id.forget_password){
			// Dismisses first so only one dialog is on screen. A fresh ForgetPasswordDialog is
			// built on each click.
			this.dismiss();
			new ForgetPasswordDialog(mContext,mBolomeApi,mNavigationManager,ForgetPasswordDialog.FORGET_PASSWORD).show();
		} else if(v.getId() == R.id.login_sub_title){
			this.dismiss();
			new ForgetPasswordDialog(mContext,mBolomeApi,mNavigationManager,ForgetPasswordDialog.REGISTER).show();
		} else {
			// Any other registered view, here the close control, only dismisses the dialog.
			this.dismiss();
		}
	}
	
	@Override
	public void onShow(DialogInterface dislog) {
		// Asks the input method to show for the phone field's window, but only once the dialog is
		// actually showing.
		if(isShowing()) {
			inputMethodManager.showSoftInputFromInputMethod(mPhone.getWindowToken(), 0);
		}
	}
	
	/**
	 * Runs on a successful login response. The dialog closes first, and the follow-up work uses
	 * the user id read back from preferences. When no id is stored, the IM login, the analytics
	 * event and the result listener are all skipped, while the token upload and the quotes-count
	 * refresh still run.
	 */
	private Response.Listener<UserToc> loginListener = new Response.Listener<UserToc>() {
		@Override
		public void onResponse(UserToc userToc) {
			LoginDialog.this.dismiss();
			Toast.makeText(mContext, R.string.login_succ, Toast.LENGTH_LONG).show();
			String userId = BolomePreferences.userId.get();
			if (userId != null) {
				BolomeApp.get().getIMRoomManager().login();
				TalkingDataHelper.onLogin(userId);
				if (mLoginResultListener != null) {
					mLoginResultListener.onLoginResult(true);
				}
			}
			mLogin.setEnabled(true);
			mBolomeApi.uploadUmengToken();
			mBolomeApi.updateQuotesCount();
			VolleyLog.d("Login by phone success---[%s].", userToc.toString());
		}
	};
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        	// Server errors carry a message that is shown as is. Any other Volley error gets the
        	// generic failure string.
        	if (error instanceof BolomeServerError) {
        		Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
        	} else {
        		Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_LONG).show();
        	}
			mLogin.setEnabled(true);
			if(mLoginResultListener != null) {
				mLoginResultListener.onLoginResult(false);
			}
        }
    };

	/**
	 * When checked, the password switches to plain text; when unchecked, it is masked again.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean flag) {
		if(!flag) {
			mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		Utils.setEditTextLastSelect(mPassword);
	}
	
	/**
	 * Can be set before or after the dialog is shown, because the value is read only when a
	 * response arrives.
	 */
	public void setLoginResultListener(LoginResultListener loginResultListener){
		this.mLoginResultListener = loginResultListener;
	}
}
