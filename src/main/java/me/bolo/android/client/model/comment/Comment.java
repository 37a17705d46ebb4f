/*
 * Holds one comment with its attached images, parceled whole through ParcelableJson rather than
 * field by field. writeToParcel and CREATOR must stay paired: one writes a wrapped Parcelable, and
 * the other reads it back with getJsonFromParcel.
 */
package me.bolo.android.client.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A user's comment on a bought catalog. rate is the star rating, hide whether it is hidden from
 * others, createDate in Unix seconds. It crosses a Parcel as JSON.
 */
public class Comment implements Parcelable {
    public String userId;
    public String userName;
    public String skuName;
    public String content;
    public float rate;
    public boolean hide;
    /**
     * Seconds, not milliseconds; CommentCellModel multiplies by 1000 before formatting.
     */
    public long createDate;
    public List<Image> images;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flag 0 whatever flags are passed in.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
