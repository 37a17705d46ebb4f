/*
 * Sends the chosen show ids to the api in one request and reports the outcome to the attached
 * FollowLiveShowView: followSuccess on a response, showError with the Volley error on failure.
 * Nothing is kept between calls.
 */
package me.bolo.android.client.home.viewmodel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.home.iview.FollowLiveShowView;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

/**
 * Follows the live shows the user picked in the onboarding.
 */
public class FollowLiveShowViewModel extends MvvmBindingViewModel<FirstPublishBlocks, FollowLiveShowView> {

    /**
     * @param liveShowIds the ids of the shows, comma-separated ("12,34")
     */
    public void followLiveShowList(String liveShowIds) {
        mBolomeApi.subscribeLiveShows(liveShowIds, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The reply can arrive after the view has detached; this check, and the matching
                // one for errors, drops it then.
                if (isViewAttached()) {
                    getView().followSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    getView().showError(error);
                }
            }
        });
    }
}
