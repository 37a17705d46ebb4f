/*
 * Fetches chat history, with the HTTP method chosen by the caller, and builds a TalkHistoryModel.
 * The body is decoded with the charset named in the response headers and parsed with org.json. It
 * reads "start_date" and walks the "msg" array, where each entry is itself an array.
 * deliverResponse hands the model to the model listener.
 */
package me.bolo.android.client.remoting.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import me.bolo.android.client.model.live.TalkHistoryModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkHistoryRequest extends Request<TalkHistoryModel> {

    private Response.Listener<TalkHistoryModel> modelListener;

    /**
     * Unlike the other requests here, the error listener comes before the success listener in the
     * parameters.
     */
    public TalkHistoryRequest(int method, String url, Response.ErrorListener listener, Response.Listener<TalkHistoryModel> modelListener) {
        super(method, url, listener);
        this.modelListener = modelListener;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        Response volleyresponse = null;

        try{
            // The body is decoded as plain text with the header charset; no gzip step is applied.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("msg");
            int length = jsonArray.length();

            TalkHistoryModel talkHistoryModel = new TalkHistoryModel();
            String start_date = jsonObject.getString("start_date");
            talkHistoryModel.startDate = start_date;
            // Each message is positional: index 0 is the time, 1 the user id, 2 the content and 3
            // the user name, all read as strings.
            for (int i = 0; i < length; ++i) {
                JSONArray mJsonArray = jsonArray.getJSONArray(i);
                TalkHistoryModel.InternalClass internalClass = new TalkHistoryModel.InternalClass();
                internalClass.time = mJsonArray.getString(0);
                internalClass.userID = mJsonArray.getString(1);
                internalClass.content = mJsonArray.getString(2);
                internalClass.userName = mJsonArray.getString(3);
                talkHistoryModel.internalClasses.add(internalClass);
            }

            volleyresponse = Response.success(talkHistoryModel,HttpHeaderParser.parseCacheHeaders(response));

        }catch (Exception e){

        }

        return volleyresponse;
    }

    @Override
    protected void deliverResponse(TalkHistoryModel response) {
        modelListener.onResponse(response);
    }
}
