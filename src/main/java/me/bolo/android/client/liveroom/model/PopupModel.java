/*
 * Parcelable holder for a popup's title, cover and description strings. writeToParcel and the
 * Parcel constructor use the same order (title, cover, description), which CREATOR relies on to
 * rebuild an instance. Any new field must go in the same position in both.
 */
package me.bolo.android.client.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PopupModel implements Parcelable {
    public String title;
    public String cover;
    public String description;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.description);
    }

    public PopupModel() {
    }

    protected PopupModel(Parcel in) {
        this.title = in.readString();
        this.cover = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<PopupModel> CREATOR = new Parcelable.Creator<PopupModel>
            () {
        @Override
        public PopupModel createFromParcel(Parcel source) {
            return new PopupModel(source);
        }

        @Override
        public PopupModel[] newArray(int size) {
            return new PopupModel[size];
        }
    };
}
