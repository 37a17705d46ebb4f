/*
 * Registers one callback with the deep-link library for a fixed list of link keys and for the
 * default route; when a link arrives, it records a share-landing-page event in both the GA and BA
 * trackers. The callback posts its work on a lazily created shared Handler. The delay is 2000 ms
 * when the user manager has no tour id, and zero otherwise. Each event label is the link URI
 * rebuilt without its id parameter. The BA event also carries source_url and a first-install flag,
 * which is cleared afterwards, so only the first handled link after install reports 1.
 */
package me.bolo.android.client.mw;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lorvirex.MLink;
import com.lorvirex.mlink.MLinkCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.analytics.AnalyticsRepository;
import me.bolo.android.client.analytics.ba.BaEvent;
import me.bolo.android.client.analytics.ga.GaEvent;
import me.bolo.android.client.config.BolomePreferences;

public class UrlDispatcher {
	/**
	 * Shared by every callback and created on first use; new Handler() binds to the looper of the
	 * thread making that first call, so that thread must have one.
	 */
	static Handler mHandler;
	/**
	 * Each key is registered to the same callback instance as the default route.
	 */
	private static List<String> mLinksKeys = Arrays.asList("live_show", "catalogs", "brands", "subjects", "cart", "search",
			"comment", "coupon", "reservation", "customer_service", "my_review", "order", "catalog_review", "category", "favorite", "openpage", "personal_page",
			"tweets");

	private static final String ACTION = "share_landing_page";
	private static final AnalyticsRepository analyticsRepository = AnalyticsRepository.analyticsRepository();

	/**
	 * Lazy and unsynchronized; the first caller's thread decides which looper runs the posted
	 * events.
	 */
	private static Handler getHandlerInstance(){
		if(mHandler == null){
			mHandler = new Handler();
		}
		return mHandler;
	}

	/**
	 * Every call builds a fresh callback and registers it again, so this is meant to run once with
	 * the application context.
	 */
	public static void register(Context application){
		BolomLinkCallBack bl = new BolomLinkCallBack();
		MLink ml = MLink.getInstance(application);
		ml.registerDefault(bl);
		for(String key : mLinksKeys){
			ml.register(key, bl);
		}
	}

	private static String buildUriString(Map<String, String> parameters, Uri uri){
		Uri.Builder builder = new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getHost())
                .path(uri.getPath());
		builder = builder.scheme(uri.getScheme())
				.authority(uri.getHost())
				.path(uri.getPath());
		for(Map.Entry<String, String> entry : parameters.entrySet()){
			if(entry.getKey().equals("id")){
				continue;
			}
			builder.appendQueryParameter(entry.getKey(), entry.getValue());

		}
		return builder.toString();
	}
	static class BolomLinkCallBack implements MLinkCallback{

		private BolomLinkCallBack(){}

		@Override
		public void execute(final Map<String, String> parameters, final Uri uri, final Context context) {
			// Zero delay posts right away; the 2000 ms branch applies only while the tour id is
			// empty.
			long dalay = 0L;
			if(TextUtils.isEmpty(UserManager.getInstance().getTourId())){
				dalay = 2000L;
			}
			getHandlerInstance().postDelayed(() -> {
				boolean isoriginalIns = false;
				// Read before the flag is cleared below, so this link's BA event still reports
				// oriins 1.
				if(BolomePreferences.isFirstInstall.get()){
					isoriginalIns = true;
				}
				analyticsRepository.addEventRequest(GaEvent.gaEvent().action(ACTION).label(buildUriString(parameters, uri)).build());
				analyticsRepository.addEventRequest(BaEvent.baEvent().action(ACTION).label(buildUriString(parameters, uri)).url(parameters.get("source_url"))
						.oriins(isoriginalIns?1:0).build());
				// Cleared only after both events are queued; later links then report oriins 0.
				if(BolomePreferences.isFirstInstall.get()){
					BolomePreferences.isFirstInstall.put(false);
				}
			}, dalay);
		}
	}
}
