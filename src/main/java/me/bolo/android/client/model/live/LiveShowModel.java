/*
 * Wraps one LiveShow that is passed in, read back from a parcel, or fetched through the API. For a
 * fetch, onResponse stores the show and notifies listeners, and isReady stays false until then.
 * Parceling stores the show through a JSON wrapper, and the creator reads it back into a new
 * model.
 */
package me.bolo.android.client.model.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;

import me.bolo.android.api.model.BlmModel;
import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.remoting.api.BolomeApi;

public class LiveShowModel extends BlmModel implements Parcelable,
        Response.Listener<LiveShow> {
    private LiveShow mLiveShowResponse;

    public LiveShowModel(LiveShow response) {
        this.mLiveShowResponse = response;
    }

    /**
     * Starts the request at once with this model as listener, so the show stays null until
     * onResponse runs.
     */
    public LiveShowModel(BolomeApi boloApi, String liveShowId) {
        boloApi.getLiveShow(liveShowId, this, this);
    }

    public void onResponse(LiveShow response) {
        mLiveShowResponse = response;
        notifyDataSetChanged();
    }

    public boolean isReady() {
        return mLiveShowResponse != null;
    }

    public LiveShow getLiveShow() {
        return mLiveShowResponse;
    }

    /**
     * Call only after isReady is true, because the show is dereferenced without a check.
     */
    public boolean isInProgress() {
        return mLiveShowResponse.isInProgress();
    }

    public long getDueDateInMillis() {
    	return Long.valueOf(mLiveShowResponse.dueDate);
    }
    
	/**
	 * A show that has not loaded yet counts as being in its trailer.
	 */
	public boolean isInTrailer() {
		if (isReady()) {
			return mLiveShowResponse.isInTrailer();
		}
		return true;
	}

    public static Parcelable.Creator<LiveShowModel> CREATOR = new Parcelable.Creator<LiveShowModel>() {
        public LiveShowModel createFromParcel(Parcel source) {
            LiveShow response = ParcelableJson
                    .getJsonFromParcel(source);
            return new LiveShowModel(response);
        }

        public LiveShowModel[] newArray(int size) {
            return new LiveShowModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel, which reads this one wrapped value back.
        dest.writeParcelable(ParcelableJson.forJson(mLiveShowResponse), 0);
    }
}
