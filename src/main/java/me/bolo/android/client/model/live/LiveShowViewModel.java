/*
 * Holds one LiveShow for the UI, either passed in directly or fetched through BolomeApi by
 * loadLiveShow. When built with the API, the fetched result arrives in onResponse, replaces the
 * stored show and triggers notifyDataSetChanged. isReady reports whether a show with a non-empty
 * id is stored. The banner and stream-URL accessors read from that stored show. Parcelling wraps
 * the show in ParcelableJson in writeToParcel and unwraps it in CREATOR.
 */
package me.bolo.android.client.model.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;

import java.util.Iterator;
import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.viewmodel.BaseViewModel;

public class LiveShowViewModel extends BaseViewModel implements Parcelable, Response.Listener<LiveShow> {

    /**
     * The show passed to the constructor or the latest response; with the API constructor it stays
     * null until onResponse runs.
     */
    private LiveShow mLiveShowResponse;
    public LiveShowViewModel(LiveShow response) {
        this.mLiveShowResponse = response;
    }

    public LiveShowViewModel(BolomeApi boloApi) {
        super(boloApi);
    }

    /**
     * Rebuilds a view model from the JSON-wrapped LiveShow that writeToParcel stores; the restored
     * instance uses the response-only constructor, so no BolomeApi is passed to it.
     */
    public static Parcelable.Creator<LiveShowViewModel> CREATOR = new Parcelable.Creator<LiveShowViewModel>() {

        @Override
        public LiveShowViewModel createFromParcel(Parcel source) {
            LiveShow response = ParcelableJson.getJsonFromParcel(source);
            return new LiveShowViewModel(response);
        }

        @Override
        public LiveShowViewModel[] newArray(int size) {
            return new LiveShowViewModel[size];
        }
    };


    public void loadLiveShow(String liveshowId) {
        // Passes this object as both the listener and the second callback argument, so a
        // successful result lands in onResponse.
        mBolomeApi.getLiveShow(liveshowId, this, this);
    }

    @Override
    public void onResponse(LiveShow liveShowResponse) {
        this.mLiveShowResponse = liveShowResponse;
        notifyDataSetChanged();
    }

    @Override
    public boolean isReady() {
        // A response whose liveshowId is null or empty counts as not ready.
        return mLiveShowResponse != null && !TextUtils.isEmpty(mLiveShowResponse.liveshowId);
    }

    public LiveShow getLiveShow() {
        return mLiveShowResponse;
    }

    /**
     * Returns the first banner whose liveshowStatus equals the show's status, compared with ==; it
     * returns null when no banner matches or hasBannerData is false.
     */
    public Banner getValidBanner() {
        if (hasBannerData()) {
            Banner banner = null;
            for (Banner banner1 : getLiveShow().banners) {
                if ( banner1.liveshowStatus == getLiveShow().status) {
                        banner = banner1;
                        break;
                }
            }

            return banner;
        }

        return null;
    }

    public boolean hasBannerData() {
        return !(getLiveShow() == null || getLiveShow().banners == null || getLiveShow().banners.isEmpty());
    }

    public boolean isInProgress() {
        return mLiveShowResponse.isInProgress();
    }

    public boolean isInTrailer() {
        return mLiveShowResponse.isInTrailer();
    }

    public boolean hasFilmFlvUrl() {
        // These four checks are true only for a non-null, non-empty list; they read showUrl
        // directly, so a show must be stored first, and each matching getter below returns that
        // same list, which may be null.
        return mLiveShowResponse.showUrl.filmFlvUrl != null && mLiveShowResponse.showUrl.filmFlvUrl.size() > 0;
    }

    public boolean hasVideoUrl() {
        return mLiveShowResponse.showUrl.videoUrlNew != null && mLiveShowResponse.showUrl.videoUrlNew.size() > 0;
    }

    public boolean hasAudioUrl() {
        return mLiveShowResponse.showUrl.audioUrl != null && mLiveShowResponse.showUrl.audioUrl.size() > 0;
    }

    public boolean hasTitbitFlvUrl() {
        return mLiveShowResponse.showUrl.titbitFlvUrl != null && mLiveShowResponse.showUrl.titbitFlvUrl.size() > 0;
    }

    public List<String> getFilmFlvUrl() {
        return mLiveShowResponse.showUrl.filmFlvUrl;
    }

    public List<String> getVideoUrl() {
        return mLiveShowResponse.showUrl.videoUrlNew;
    }

    public List<String> getAudioUrl() {
        return mLiveShowResponse.showUrl.audioUrl;
    }

    public List<String> getTitbitFlvUrl() {
        return mLiveShowResponse.showUrl.titbitFlvUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(mLiveShowResponse), 0);
    }
}
