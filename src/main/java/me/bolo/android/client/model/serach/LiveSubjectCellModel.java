/*
 * Wraps a LiveSubject for a list cell, exposing its cover and choosing the bottom icon from its
 * content type.
 */
package me.bolo.android.client.model.serach;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;

public class LiveSubjectCellModel {

    public LiveSubject mLiveSubject;

    public LiveSubjectCellModel(LiveSubject liveSubject) {
        this.mLiveSubject = liveSubject;
    }

    public String getCover() {
        return mLiveSubject.cover;
    }

    public Drawable getBottomIcon() {
        // Only a cType exactly equal to LIVE gets the video icon; every other value, including
        // null, gets the special icon.
        return TextUtils.equals(mLiveSubject.cType, LiveSubject.LIVE) ? BolomeApp.get().getResources()
                .getDrawable(R.drawable.ic_search_video)
                : BolomeApp.get().getResources().getDrawable(R.drawable.ic_search_special);
    }
}
