/*
 * Models one live show as the server sends it, with status checks, time helpers and three
 * data-binding properties. Each status check compares status with a single constant, so at most
 * one of them is true. Time fields hold Unix seconds, and the helpers multiply by 1000 before
 * comparing with System.currentTimeMillis. Parcelling writes one JSON-backed parcelable in
 * writeToParcel and reads it back through CREATOR.
 */
package me.bolo.android.client.model.live;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.liveroom.model.Anchor;
import me.bolo.android.client.liveroom.model.FAQModel;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.Banner;

/**
 * A live show. status is one of STATUS_TRAILER (2000), STATUS_IN_PROGRESS (3000),
 * STATUS_STAND_BY (3001) or STATUS_OVER (4000). Dates are Unix seconds. attendTotal, bookingTotal
 * and hasBooked are bindable; their setters notify bound views. It crosses a Parcel as JSON.
 */
public class LiveShow extends BaseObservable implements Parcelable {
    /**
     * Status codes. The is... checks test status against these by equality only.
     */
    public static final int STATUS_TRAILER = 2000;
    public static final int STATUS_IN_PROGRESS = 3000;
    public static final int STATUS_STAND_BY = 3001;
    public static final int STATUS_OVER = 4000;

    /** Older responses name the show by id, newer ones by liveshowId. */
    public String id;
    public String liveshowId;
    public String name;
    public String description;
    public String address;
    public String poster;
    public String poster2;
    public String gifPoster;
    public String homePoster;
    public String flagIcon;
    public String presentIcon;
    public String broadcast;
    public String merchantId;
    public String gotyeRoomId;
    public String ip;

    /**
     * A code other than the four constants makes every status check false.
     */
    public int status;
    public long startDate;
    public long endDate;
    public long dueDate;
    public long createDate;
    /** When the chat room opens for a trailer. */
    public long roomStartDate;
    public long groupPurchaseEnd;

    public boolean isReplay;
    public boolean isExtend;
    public boolean specialLiveCommentingForceDisplay;
    public int visitNum;
    /** The URL type the player starts with. */
    public int recommendVideoUrl;

    public boolean enableBooking;
    public Booking booking;
    public boolean hasBooked;
    public int bookingTotal;
    /**
     * attendTotal, bookingTotal and hasBooked are public, but only their setters notify bound
     * views. Assigning a field directly leaves views showing the old value.
     */
    public int attendTotal;

    public Brand brand;
    public List<Banner> banners;
    public List<Catalog> catalogs;
    public List<LiveShowArticle> articles;
    public List<Anchor> anchors;
    public List<Anchor> shortAnchors;
    public List<FAQModel> faqs;

    public ShowUrl showUrl;
    public List<String> filmFlvUrl;
    public List<String> titbitFlvUrl;
    public List<String> videoUrl;
    public List<String> audioUrl;
    public List<String> video_200_url;
    /** The page introducing the show, if it has one. */
    public String introductionUrl;

    /** Play URLs of a show, by kind. */
    public static class ShowUrl {
        public List<String> filmFlvUrl;
        public List<String> shortFilmFlvUrl;
        public List<String> titbitFlvUrl;
        public List<String> videoUrlNew;
        public List<String> audioUrl;
        public boolean isFilmOk;
    }

    public boolean isInTrailer() {
        return status == STATUS_TRAILER;
    }

    public boolean isInProgress() {
        return status == STATUS_IN_PROGRESS;
    }

    public boolean isStandBy() {
        return status == STATUS_STAND_BY;
    }

    public boolean isOver() {
        return status == STATUS_OVER;
    }

    /**
     * A trailer whose start time has already passed, so it is due to go live.
     */
    public boolean isInTrailerBy() {
        // startDate is in seconds, so it is scaled to milliseconds first. For example, startDate 5
        // gives 5000 ms, and the check is true once the clock reaches that. A show in any other
        // status gives false whatever its dates.
        return isInTrailer() && startDate * 1000L <= System.currentTimeMillis();
    }

    /**
     * Whether the chat room is open, that is the room start time has been reached.
     */
    public boolean enableLiveRoom() {
        // A roomStartDate of 0 becomes 0 ms, which has always passed, so a show without a room
        // start time counts as open.
        return getRoomStartDate() <= System.currentTimeMillis();
    }

    /** roomStartDate in milliseconds. */
    public long getRoomStartDate() {
        // Multiplying by the long 1000L keeps the product in long arithmetic. For example,
        // roomStartDate 60 gives 60000.
        return roomStartDate * 1000L;
    }

    /** dueDate in milliseconds. */
    public long getLiveDueDate() {
        return dueDate * 1000L;
    }

    @Bindable
    public int getAttendTotal() {
        return attendTotal;
    }

    public void setAttendTotal(int attendTotal) {
        this.attendTotal = attendTotal;
        // Passes a fixed numeric property id instead of a named constant. It must stay equal to
        // the id that bound views watch for attendTotal.
        notifyPropertyChanged(8);
    }

    @Bindable
    public int getBookingTotal() {
        return bookingTotal;
    }

    public void setBookingTotal(int bookingTotal) {
        this.bookingTotal = bookingTotal;
        // Fixed property id for bookingTotal. The same rule as for attendTotal applies.
        notifyPropertyChanged(13);
    }

    @Bindable
    public boolean getHasBooked() {
        return hasBooked;
    }

    public void setHasBooked(boolean hasBooked) {
        this.hasBooked = hasBooked;
        // Fixed property id for hasBooked. The same rule as for attendTotal applies.
        notifyPropertyChanged(67);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole show, nested lists included, goes in as one parcelable from
        // ParcelableJson.forJson. CREATOR must read it back the same way.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<LiveShow> CREATOR = new Parcelable.Creator<LiveShow>() {
        public LiveShow createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote. The two must stay paired, or the parcel cannot
            // be read.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public LiveShow[] newArray(int size) {
            return new LiveShow[size];
        }
    };
}
