package me.bolo.android.client.live.view;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.home.BoloRefreshListener;
import me.bolo.android.client.live.bucketedlist.LiveBucketedList;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;

/**
 * Contract for a live-show screen: loading, content and error display of a LiveBucketedList plus
 * refresh callbacks. It also has hooks to refresh the first blocks, show a Volley error, and
 * report a successful follow with its booking and list position.
 */
public interface LiveView extends MvvmLceView<LiveBucketedList>, BoloRefreshListener{

	void refreshFirstPublishBlocks();
	
	void showError(VolleyError volleyError);

	void followLiveShowSuccess(LiveShow livceShow, Booking booking, int position);
}
