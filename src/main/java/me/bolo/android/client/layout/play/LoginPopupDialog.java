/*
 * Shows a 100dp panel at the bottom of the screen offering login or registration. Both follow-up
 * dialogs are built once in the constructor and reused. A click shows the chosen dialog only if it
 * is not already visible, then always dismisses the panel itself. A LoginResultListener given to
 * the second constructor or to the setter is passed on to the inner LoginDialog, which is the one
 * that reports results.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.bolo.android.client.R;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.utils.PlayUtils;

public class LoginPopupDialog extends Dialog implements View.OnClickListener{

	private Context mContext;
	private BolomeApi mBolomeApi;
	private NavigationManager mNavigationManager;
	private Button mLogin;
	private Button mRegister;
	private ViewGroup mBase;
	
	private LoginDialog mLoginWindow;
	private ForgetPasswordDialog mRegisterDialog;
	
	public LoginPopupDialog(Context context,BolomeApi api,NavigationManager navigationManager) {
		super(context,R.style.login_dialog);
		mContext = context;
		mBolomeApi = api;
		this.mNavigationManager = navigationManager;
		mBase = (ViewGroup) View.inflate(mContext, R.layout.login_pop_layout, null);
		
		mLogin = (Button) mBase.findViewById(R.id.login);
		mRegister = (Button) mBase.findViewById(R.id.register);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(mBase);
		// The height is set in pixels converted from 100dp, after setContentView. Tapping outside
		// the panel cancels it.
		getWindow().getAttributes().height = PlayUtils.dipToPixels(mContext,100);
		setCanceledOnTouchOutside(true);
		mLogin.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mLoginWindow = new LoginDialog(mContext,mBolomeApi,mNavigationManager);
		mRegisterDialog = new ForgetPasswordDialog(mContext,mBolomeApi,mNavigationManager,ForgetPasswordDialog.REGISTER);
	}
	
	public LoginPopupDialog(Context context,BolomeApi api,NavigationManager navigationManager,LoginDialog.LoginResultListener loginResultListener ){
		// Delegating first ensures mLoginWindow exists before the listener is passed on to it.
		this(context,api,navigationManager);
		setLoginResultListener(loginResultListener);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.login) {
			if(!mLoginWindow.isShowing()) {
				mLoginWindow.show();
			}
		} else if(v.getId() == R.id.register){
			if(!mRegisterDialog.isShowing()) {
				mRegisterDialog.show();
			}
		}
		// Runs for every click, including clicks on neither button.
		this.dismiss();
	}

	public void setLoginResultListener(LoginDialog.LoginResultListener loginResultListener) {
		if(mLoginWindow != null)
			mLoginWindow.setLoginResultListener(loginResultListener);
	}


}
