/*
 * Lets a SparseArray of Strings travel in a Parcel by writing the entry count followed by each key
 * and value pair, then reading them back in the same order.
 */
package me.bolo.android.client.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * The order parameter of each sort tab, by tab position, that crosses a Parcel with its list
 * manager.
 */
public class SparseArrayParcelable extends SparseArray<String> implements Parcelable {

    public SparseArrayParcelable() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so that createFromParcel knows how many pairs follow.
        dest.writeInt(size());
        for (int i = 0; i < size(); i++) {
            dest.writeInt(keyAt(i));
            dest.writeString(valueAt(i));
        }
    }

    /**
     * Parcelable requires this field; Android looks it up by name to rebuild the object.
     */
    public static final Creator<SparseArrayParcelable> CREATOR = new Creator<SparseArrayParcelable>() {
        @Override
        public SparseArrayParcelable createFromParcel(Parcel in) {
            SparseArrayParcelable array = new SparseArrayParcelable();
            // Reads exactly the count written first. keyAt yields keys in ascending order, so
            // append can add each one at the end.
            for (int i = in.readInt(); i > 0; i--) {
                array.append(in.readInt(), in.readString());
            }
            return array;
        }

        @Override
        public SparseArrayParcelable[] newArray(int size) {
            return new SparseArrayParcelable[size];
        }
    };
}
