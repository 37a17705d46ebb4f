/*
 * Volley request, with the HTTP method chosen by the caller, that turns a JSON envelope into the
 * list of Section objects under data.sections.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.remoting.api.model.Section;

public class EventRequest extends BolomeClientRequest<List<Section>> {

	public EventRequest(int method, String url, Response.Listener<List<Section>> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<List<Section>> parseNetworkResponse(NetworkResponse response) {
		Response<List<Section>> result;
		try {
			List<Section> source = new ArrayList<Section>();
			String strResponse = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Underscore naming means a camelCase field such as itemCount would read the key
			// item_count.
			Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
			JsonParser parser = new JsonParser();
			JsonObject json = parser.parse(strResponse).getAsJsonObject();
			int errorCode = gson.fromJson(json.get("result"), Integer.TYPE);
			// Unlike the picture and quote requests, a non-zero result is reported as a
			// ServerError instead of a success.
			if(errorCode == 0){
				JsonObject jsonData = json.getAsJsonObject("data");
				JsonArray jsonSections = jsonData.getAsJsonArray("sections");
				// Sections are decoded one at a time in the server's order, and an empty array
				// gives an empty successful list.
				for(int i = 0; i < jsonSections.size(); i++){
					Section section = gson.fromJson(jsonSections.get(i), Section.class);
					source.add(section);
				}
				// Cache headers from the response decide how long Volley may reuse these sections.
				result = Response.success(source, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				result = Response.error(new ServerError());
			}
		} catch (UnsupportedEncodingException e) {
			// Encoding and JSON syntax failures both become a ParseError.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}
}
