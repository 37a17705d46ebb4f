/*
 * Defines a load-content-error view over a FirstPublishBucketedList that also takes refresh
 * callbacks. It adds a block refresh, display of a Volley error, and a notice that following a
 * live show succeeded, carrying the booking and the row position.
 */
package me.bolo.android.client.home.iview;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.home.BoloRefreshListener;
import me.bolo.android.client.home.bucketedlist.FirstPublishBucketedList;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;

public interface FirstPublishView extends MvvmLceView<FirstPublishBucketedList>, BoloRefreshListener {

	void refreshFirstPublishBlocks();

	void showError(VolleyError volleyError);

    void followLiveShowSuccess(LiveShow liveShow, Booking booking, int position);
}
