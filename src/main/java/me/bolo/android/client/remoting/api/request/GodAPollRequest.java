/*
 * Long-poll GET request for live-show and gift messages. Before the request is sent, callers must
 * set mHeadChannel, because getHeaders reads it together with a tour id, a platform tag and a
 * "wait" flag. The body is unzipped through GzipUtil and turned into a PollCollection by
 * PollMessagesParser. Every exception raised while parsing becomes a ParseError. deliverResponse
 * passes a result to the listener only when one was supplied.
 */
package me.bolo.android.client.remoting.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.parser.PollMessagesParser;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.utils.GzipUtil;

public class GodAPollRequest extends Request<PollCollection> {

    /**
     * None of these message-type and channel strings are read inside this class.
     */
    public static final String QUANTITY = "sync_quantity";
    public static final String INDEX_BARRAGE = "index_barrage";
    public static final String SCREEN_MESSAGE = "screen_message";
    public static final String LIVE_MESSAGE = "live_message";
    public static final String BOOKING_SHOW = "booking_show";

    public static final String TYPE_GIFT_COMING = "gift_coming";
    public static final String TYPE_GIFT_RECEIVED = "gift_received";
    public static final String TYPE_GIFT_COUNTDOWN = "gift_countdown";
    public static final String LUCKY_MONEY = "gift";
    public static final String RED_DOT = "red_dot";

    public static final String TYPE_LIVE_PROCESS = "liveshow_underway";
    public static final String LIVE_SHOW_ONLINE = "live_show_online";

    public static final String LIVE_SHOW_BROADCAST = "live_show_broadcast";
    public static final String LIVE_SHOW_HEAD = "liveshow:";
    public static final String GLOBLE_HEAD = "global";

    /**
     * With 0 retries and a backoff multiplier of 1.0, Volley makes a single attempt that fails
     * after 10000 ms.
     */
    public static final int PROTOCOL_TIMEOUT_MS = 10000;
    public static final int PROTOCOL_MAX_RETRIES = 0;
    public static final float PROTOCOL_BACKOFF_MULT = 1.0F;

    private Response.Listener<PollCollection> mListener;
    private PollMessagesParser pollMessagesParser = new PollMessagesParser();

    /**
     * Public and unset by the constructor; getHeaders sends its current value as the "channel"
     * header.
     */
    public String mHeadChannel;

    public GodAPollRequest(String url, Response.Listener<PollCollection> responseListener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, errorListener);
        this.mListener = responseListener;

        setRetryPolicy(new DefaultRetryPolicy(PROTOCOL_TIMEOUT_MS,
                PROTOCOL_MAX_RETRIES,
                PROTOCOL_BACKOFF_MULT));

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so a change to mHeadChannel shows up in the headers of
        // the next request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("channel", mHeadChannel);
        headers.put("tourId", VendingUtils.getTourID());
        headers.put("tag", "android");
        headers.put("wait", "yes");
        return headers;
    }


    @Override
    protected Response<PollCollection> parseNetworkResponse(NetworkResponse response) {
        Response<PollCollection> volleyResponse;
        try {
            String jsonString = GzipUtil.parseGzipResponseToString(response);
            PollCollection pollCollection = pollMessagesParser.parseJSONString(jsonString);
            volleyResponse = Response.success(pollCollection, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        } catch (Exception ex) {
            volleyResponse = Response.error(new ParseError(ex));
        }
        return volleyResponse;
    }

    @Override
    protected void deliverResponse(PollCollection response) {
        // The response listener may be null, so a poll can run without anyone receiving its
        // result.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);

    }
}
