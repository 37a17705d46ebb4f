/*
 * A loading, content and error view over first-publish blocks, plus a success callback and an
 * error callback taking the Volley error of the follow request.
 */
package me.bolo.android.client.home.iview;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.home.FirstPublishBlocks;

/**
 * The follow-shows onboarding: told when following the picked shows succeeded or failed.
 */
public interface FollowLiveShowView extends MvvmLceView<FirstPublishBlocks> {

    void followSuccess();

    void showError(VolleyError error);
}
