/*
 * Holds one time marker in a video: a title, a minute and second offset, first and last flags, and
 * a formatted label. It travels between Android components as a Parcelable. createVideoNode fills
 * videoNode from minute and second. writeToParcel and the Parcel constructor must keep the same
 * field order, because CREATOR relies on that order to rebuild an instance.
 */
package me.bolo.android.client.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Anchor implements Parcelable {
    public String title;
    //时长分
    public int minute;
    //时长秒
    public int second;
    public boolean first = false;
    public boolean last = false;
    public String videoNode;

    /**
     * Builds videoNode as mm:ss, or h:mm:ss from minute 60 on. For example, minute 9 and
     * second 30 give "09:30", and minute 75 and second 5 give "1:15:05".
     */
    public void createVideoNode() {
        int hour = 0;
        // Below 60 minutes, hour stays 0 and the shorter mm:ss branch is taken.
        if (minute >= 60) {
            hour = minute / 60;
        }
        if (hour == 0) {
            videoNode =
                    (minute >= 10 ? "" + minute : "0" + minute) + ":" + (second >= 10 ? second + "" : "0" + second);
        } else {
            // This rewrites the minute field itself to the minutes left after whole hours, so 75
            // becomes 15 and keeps that value afterwards.
            minute = minute - (hour * 60);
            videoNode = hour + ":" + (minute >= 10 ? "" + minute : "0" + minute) + ":" + (second >= 10 ? second + "" : "0" + second);
        }
    }

    public Anchor() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.minute);
        dest.writeInt(this.second);
        // Each boolean is stored as one byte, 1 for true, and is read back as true for any nonzero
        // byte.
        dest.writeByte(first ? (byte) 1 : (byte) 0);
        dest.writeByte(last ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoNode);
    }

    protected Anchor(Parcel in) {
        this.title = in.readString();
        this.minute = in.readInt();
        this.second = in.readInt();
        this.first = in.readByte() != 0;
        this.last = in.readByte() != 0;
        this.videoNode = in.readString();
    }

    public static final Parcelable.Creator<Anchor> CREATOR = new Parcelable.Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel source) {
            return new Anchor(source);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };
}
