/*
 * Carries the banners and nominations lists of the recommendation-page reply. It parcels itself as
 * a ParcelableJson wrapper written into the Parcel and read back by CREATOR.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

public class RecBannerResponse implements Parcelable{

    public List<Banner> banners;
    public List<Banner> nominations;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not passed on; the nested wrapper is always written with flags 0.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
    public static Parcelable.Creator<RecBannerResponse> CREATOR = new Parcelable.Creator<RecBannerResponse>() {
        @Override
        public RecBannerResponse createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public RecBannerResponse[] newArray(int size) {
            return new RecBannerResponse[size];
        }
    };
}
