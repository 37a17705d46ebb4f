/*
 * Shows a web page for sharing the user's invite code and talks to that page through a JavaScript
 * bridge. Once the page loads, the fragment registers a "goToShare" handler and calls the page's
 * "getShareInfo" with the invite code. The reply is URL-decoded and parsed into JSShareData, which
 * showShare turns into a share popup. The page may ask to share before that reply arrives, so
 * isRequestingShowShare records the pending request and the reply callback opens the panel.
 * recordState and restoreState keep the code and any loaded share data, and onDestroy closes a
 * popup that is still showing.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.client.utils.WVJBWebViewClient;
import me.bolo.android.utils.PlayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeFragment extends WebFragment {

	private String mInviteCode;
	private JSShareData mShareData;
	private PopupWindow mSharePopupWindow;
	private boolean isRequestingShowShare = false;

	/**
	 * The invite code goes into a field, not into the arguments bundle, so it outlives recreation
	 * only through recordState and restoreState. The page URL is the h5Url preference plus a fixed
	 * path.
	 */
	public static InviteCodeFragment newInstance(String title, String inviteCode) {
		InviteCodeFragment fragment = new InviteCodeFragment();
		fragment.mInviteCode = inviteCode;

		Bundle data = new Bundle();
		data.putString("url", BolomePreferences.h5Url.get() + "/html5/user_share_code.html");
		data.putString("title", title);
		fragment.setArguments(data);
		return fragment;
	}
	@Override
	protected void onPageLoaded() {
		super.onPageLoaded();
		registerJavascriptFunctionHandler("goToShare", new WVJBWebViewClient.WVJBHandler() {
			@Override
			public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
				// Share data not loaded yet: show the panel once it arrives
				if (mShareData == null) {
					isRequestingShowShare = true;
					return ;
				} else {
					 showShare();
				}
			}
		});
        try {
        	// The payload is the JSON {"refer_code": code}. If building it throws, the error is
        	// only printed, mShareData stays null and a later goToShare only sets the pending
        	// flag.
        	callJavascriptFunction("getShareInfo", new JSONObject("{\"refer_code\":\"" + mInviteCode + "\" }"), new WVJBWebViewClient.WVJBResponseCallback() {
				@Override
				public void callback(Object data) {
					try {
						// The reply is a URL-encoded JSON string; it is decoded as UTF-8 and
						// mapped by Gson onto the title, desc, iconUrl and link fields.
						mShareData = new Gson().fromJson(URLDecoder.decode(data.toString(), "UTF-8"), JSShareData.class);
						if (isRequestingShowShare) {
							showShare();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void rebindViews() {
		super.rebindViews();
	}
	private void showShare() {
		// Must only run once mShareData is set, since every share field is read from it; the link
		// is passed in two argument positions.
		mSharePopupWindow = SharePanelUtils.showSharePopupWindow((MainActivity)getActivity(), mDataView, 5, mShareData.link, mShareData.title, mShareData.desc, mShareData.iconUrl, mShareData.link, PlayUtils.dipToPixels(getActivity(), 300));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The popup is dismissed only if it exists and is still on screen.
		if(mSharePopupWindow != null && mSharePopupWindow.isShowing()){
			mSharePopupWindow.dismiss();
		}
	}
	/**
	 * Gson fills these fields by reflection, so nothing in the code assigns them. Serializable
	 * lets the object go into the saved-state bundle.
	 */
	public static class JSShareData implements Serializable {
		private static final long serialVersionUID = -8866874035720014718L;
		@SuppressWarnings("unused")
		private String title;
		@SuppressWarnings("unused")
		private String desc;
		@SuppressWarnings("unused")
		private String iconUrl;
		@SuppressWarnings("unused")
		private String link;
	}
	@Override
	protected void recordState() {
		mSavedInstanceState.putString("InviteCodeFragment.inviteCode", mInviteCode);
		// Share data is saved only once loaded; restoreState checks the key, so data that was
		// never loaded stays null.
		if (mShareData != null) {
			mSavedInstanceState.putSerializable("InviteCodeFragment.shareData", mShareData);
		}
	}
	@Override
	protected void restoreState() {
		mInviteCode = mSavedInstanceState.getString("InviteCodeFragment.inviteCode");
		if (mSavedInstanceState.containsKey("InviteCodeFragment.shareData")) {
			mShareData = (JSShareData) mSavedInstanceState.getSerializable("InviteCodeFragment.shareData");
		}
	}
}
