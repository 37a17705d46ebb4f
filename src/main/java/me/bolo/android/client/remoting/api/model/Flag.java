/*
 * Selectable flag entry parceled by hand: writeToParcel and the private Parcel constructor must
 * use the same field order, or every later field shifts.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Flag implements Parcelable {
    public String id;
    public String flag;
    public String name;
    /**
     * Defaults to false, so a freshly made Flag is unselected.
     */
    public boolean selected = false;
    public String domain;
    public String letter;

    public Flag() {

    }

    private Flag(Parcel in) {
        id = in.readString();
        flag = in.readString();
        name = in.readString();
        domain = in.readString();
        // Sized one to match the single-element array that writeToParcel writes for selected.
        boolean[] s = new boolean[1];
        in.readBooleanArray(s);
        selected = (s[0]);
        letter = in.readString();
    }

    public static final Parcelable.Creator<Flag> CREATOR = new Parcelable.Creator<Flag>() {
        public Flag createFromParcel(Parcel in) {
            return new Flag(in);
        }

        public Flag[] newArray(int size) {
            return new Flag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // selected is wrapped in a one-element array and written after domain; reading keeps that
        // position.
        boolean[] s = {selected};
        dest.writeString(id);
        dest.writeString(flag);
        dest.writeString(name);
        dest.writeString(domain);
        dest.writeBooleanArray(s);
        dest.writeString(letter);
    }
}
