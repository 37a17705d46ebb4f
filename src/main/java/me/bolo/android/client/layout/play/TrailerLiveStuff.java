package me.bolo.android.client.layout.play;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShow;

/**
 * What the player shows over a trailer's poster while there is nothing to play: when the show
 * starts.
 */
public class TrailerLiveStuff extends TextView {

    /**
     * This constructor does not centre the text; only the XML constructor below sets the gravity.
     */
    public TrailerLiveStuff(Context context) {
        super(context);
    }

    public TrailerLiveStuff(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Converts the show's start time from seconds to milliseconds (startDate * 1000L) and formats
     * it as month-day hour:minute in the device's time zone. The result is filled into the string
     * resource.
     */
    public void setContent(LiveShow show, VideoPlayerFrame frame) {
        setText(getContext().getString(R.string.live_show_trailer_start,
                DateFormat.format("MM-dd HH:mm", show.startDate * 1000L)));
    }
}
