/*
 * Holds the banners and nominations for the recommendation page. One constructor requests them
 * from the API with itself as listener; onResponse then stores the response and notifies watchers.
 * The other constructor wraps a response already in hand, which is what CREATOR does after reading
 * the parcelled JSON.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;

import java.util.List;

import me.bolo.android.api.model.BlmModel;
import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * 推荐页 banner model.
 */
public class RecBannerModel extends BlmModel implements  Parcelable,
        Response.Listener<RecBannerResponse> {

    private RecBannerResponse mResponse;

    public RecBannerModel(RecBannerResponse response) {
        mResponse = response;
    }

    public RecBannerModel(BolomeApi boloApi) {
        boloApi.getRecBannerPlace(this, this);
    }

    @Override public void onResponse(RecBannerResponse response) {
        mResponse = response;
        notifyDataSetChanged();
    }

    @Override
    public boolean isReady() {
        // Ready when there is at least one banner or at least three nominations. Once a response
        // is set, both of its lists must be non-null for this check.
        return mResponse != null &&
                (mResponse.banners.size() > 0 || mResponse.nominations.size() > 2);
    }

    /**
     * Must not be called before a response is set, since mResponse is dereferenced.
     */
    public List<Banner> getBanners() {
        return mResponse.banners;
    }

    public List<Banner> getNominations() {
        return mResponse.nominations;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(ParcelableJson.forJson(mResponse), 0);
    }

    public static Parcelable.Creator<RecBannerModel> CREATOR = new Parcelable.Creator<RecBannerModel>() {
        @Override
        public RecBannerModel createFromParcel(Parcel source) {
            RecBannerResponse response = ParcelableJson.getJsonFromParcel(source);
            return new RecBannerModel(response);
        }

        @Override
        public RecBannerModel[] newArray(int size) {
            return new RecBannerModel[size];
        }
    };
}
