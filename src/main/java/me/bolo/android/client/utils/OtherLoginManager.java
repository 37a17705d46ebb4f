/*
 * Runs a third-party login through the Umeng social SDK in two steps. login first authorizes the
 * chosen platform with doOauthVerify; only when that completes does it fetch the profile with
 * getPlatformInfo, turn the result map into a ThirdpartUser with parseData, and pass it to the
 * LoginCallback. deleteOauth removes the authorization and reports to a LogoutCallback. One shared
 * instance holds the social service and the context of its first caller, and WeChat is registered
 * with the SDK once, in the constructor. Start, error and cancel events do nothing, so callers
 * hear only about success, which means status 200.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import me.bolo.android.client.model.profile.ThirdpartUser;
import me.bolo.android.utils.BoloLog;

/**
 * 第三方登录管理
 * 
 */
public class OtherLoginManager {
	/**
	 * The single instance, created lazily by getInstance and then kept in this static field.
	 */
	private static OtherLoginManager mOtherLoginManager;

	private UMSocialService mController;

	/**
	 * Context from the first getInstance call; a context passed in a later call is ignored.
	 */
	private Context mContext;

	private OtherLoginManager(Context context) {
		mContext = context;
		// Login, profile and logout calls all go through this one service, so the WeChat handler
		// registered below applies to each of them.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		wxHandler.setRefreshTokenAvailable(false);
		// Registers the WeChat handler with the SDK so that WeChat can be passed as the platform
		// to login and deleteOauth.
		wxHandler.addToSocialSDK();
	}

	/**
	 * Synchronized so that two threads calling at once cannot build two instances.
	 */
	public synchronized static OtherLoginManager getInstance(Context context) {
		if (mOtherLoginManager == null) {
			mOtherLoginManager = new OtherLoginManager(context);
		}
		return mOtherLoginManager;
	}

	public UMSocialService getUMSocialService() {
		return mController;
	}

	/**
	 * Called only after both authorization and the profile fetch succeed; failures and cancels
	 * produce no call at all.
	 */
	public interface LoginCallback {
		public void otherLoginSuccess(final SHARE_MEDIA platform, ThirdpartUser data);
	}

	/**
	 * @功能描述 : 第三方登录接口
	 */
	public void login(final SHARE_MEDIA platformType,
			final LoginCallback loginCallback) {
		// Step one: authorization. The profile is requested only from its onComplete, so the two
		// requests always run in that order.
		mController.doOauthVerify(mContext, platformType,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// Step two: fetch the profile for the platform that authorization reports.
						// The callback, however, receives the platformType the caller asked for.
						mController.getPlatformInfo(mContext, platform,
								new SocializeListeners.UMDataListener() {

									@Override
									public void onStart() {
									}

									@Override
									public void onComplete(int status,
											final Map<String, Object> map) {
										BoloLog.i("BoloLog", "onComplete map = "
												+ map);
										// Any status other than 200, or a null map, is dropped
										// silently and the callback is not invoked.
										if (status == 200 && map != null) {
											
											ThirdpartUser thirdpartUser = parseData(map);
											if (loginCallback != null) {
												loginCallback.otherLoginSuccess(platformType, thirdpartUser);
											}
										}

									}
								});

					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}

				});
	}

	/**
	 * Walks every key and copies known ones into ThirdpartUser, mapping keys from different
	 * platforms onto the same field: gender or sex, headimgurl or profile_image_url. For location,
	 * map order matters, because city appends to whatever location holds. With province "A" seen
	 * before city "B", the result is "A\tB". With city first, location becomes "null\tB" and is
	 * then replaced by "A".
	 */
	public ThirdpartUser parseData(Map<String, Object> map) {
		ThirdpartUser thirdpartUser = new ThirdpartUser();
		Set<String> key = map.keySet();
		for (String string : key) {
			// Every value must be non-null, since toString is called on it whatever the key.
			String value = map.get(string).toString();
			if ("location".equals(string)) {
				thirdpartUser.location = value;
				continue;
			}

			if ("province".equals(string)) {
				thirdpartUser.location = value;
				continue;
			}

			if ("city".equals(string)) {
				thirdpartUser.location = thirdpartUser.location + "\t" + value;
				continue;
			}

			if ("gender".equals(string)) {
				// The value must parse as an integer, or Integer.valueOf throws
				// NumberFormatException. 1 becomes "男"; any other number, such as 0 or 2, becomes
				// "女".
				if (Integer.valueOf(value) instanceof Integer) {
					if (Integer.valueOf(value) == 1) {
						thirdpartUser.gender = "男";
					} else {
						thirdpartUser.gender = "女";
					}
				}
				continue;
			}

			if ("screen_name".equals(string)) {
				thirdpartUser.screenName = value;
				continue;
			}

			if ("nickname".equals(string)) {
				thirdpartUser.nickname = value;
				continue;
			}

			if ("headimgurl".equals(string)) {
				thirdpartUser.headimgurl = value;
				continue;
			}

			// Same mapping as gender, for platforms that name the field sex.
			if ("sex".equals(string)) {
				if (Integer.valueOf(value) instanceof Integer) {
					if (Integer.valueOf(value) == 1) {
						thirdpartUser.gender = "男";
					} else {
						thirdpartUser.gender = "女";
					}
				}
				continue;
			}
			if ("profile_image_url".equals(string)) {
				thirdpartUser.headimgurl = value;
				continue;
			}
			if ("openid".equals(string)) {
				thirdpartUser.openid = value;
				continue;
			}
			
			// Last key checked, so it needs no continue.
			if (TextUtils.equals("unionid", string)) {
				thirdpartUser.unionId = value;
			}
		}
		return thirdpartUser;
	}

	public interface LogoutCallback {
		public void otherLogoutSuccess(final SHARE_MEDIA platform);
	}

	/**
	 * Removes the platform's authorization; the callback fires only when the status is 200.
	 */
	public void deleteOauth(final SHARE_MEDIA platformType, final LogoutCallback callback) {
		mController.deleteOauth(mContext, platformType,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						if (status == 200 && callback != null) {
							callback.otherLogoutSuccess(platformType);
						}
					}

				});
	}
}
