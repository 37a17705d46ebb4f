/*
 * Calls the chat service's HTTP room API and records a room id for later use. getRooms and
 * createRooms build query URLs carrying the developer email, password and app key, then call
 * initAccess. initAccess fetches and parses the reply and stores a room id in the static
 * DEFAULT_ROOM_ID, which getDefaultRoomId reads. The request runs on the caller's thread, and a
 * failure is only printed, which leaves the previous id in place.
 */
package me.bolo.android.im.core;

import com.android.volley.VolleyLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAccessUtils {

	public static final int INVALID_ROOM = -1;
	
	/**
	 * Starts at 20104 and is overwritten by every successfully parsed reply.
	 */
	private static int DEFAULT_ROOM_ID = 20104;

	private static final String EMAIL = "developer@mail.example";

	private static final String PASSWORD = "YOUR_DEV_PASSWORD";

	private static void initAccess(String urlStr) throws IOException,
			KeyManagementException, NoSuchAlgorithmException, JSONException {
		// Use the platform's default trust managers
		SSLContext sc = SSLContext.getInstance("SSL");
		// Null managers select the platform defaults; setting the default factory affects every
		// later HttpsURLConnection in the process.
		sc.init(null, null, new SecureRandom());
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		URL url = new URL(urlStr);

		URLConnection con = url.openConnection();

		Reader reader = new InputStreamReader(con.getInputStream());
		StringBuilder sb = new StringBuilder();
		// Reads one character at a time until end of stream, decoding with the platform default
		// charset.
		while (true) {
			int ch = reader.read();
			if (ch == -1)
				break;
			sb.append((char) ch);
		}
		VolleyLog.d("http im data : %s", sb.toString());
		JSONObject json = new JSONObject(sb.toString());

		// GetRooms
		if (json.has("rooms")) {
			// A room list takes the first room's id, so [{"room_id":"7"},{"room_id":"9"}] gives 7;
			// an empty array throws a JSONException, which the caller prints.
			JSONArray rooms = json.getJSONArray("rooms");
			// notice that these are json objects, not string
			HttpAccessUtils.DEFAULT_ROOM_ID = Integer.parseInt(rooms
					.getJSONObject(0).getString("room_id"));
		} else {
			// Without a rooms array, as in a create reply, room_id is read from the top level.
			HttpAccessUtils.DEFAULT_ROOM_ID = Integer.parseInt(json.getString("room_id"));
		}

	}

	/** The IM service's room API: a setting, this machine unless the system property bolome.im.api names another. */
	private static final String IM_API = System.getProperty("bolome.im.api", "https://127.0.0.1:8443/api/");

	public static void getRooms() {

		StringBuilder sb = new StringBuilder();
		sb.append(IM_API + "GetRooms");
		sb.append("?email=");
		sb.append(EMAIL);

		sb.append("&devpwd=");
		sb.append(PASSWORD);
		sb.append("&appkey=");
		sb.append("YOUR_GOTYE_APP_ID");

		// Asks for at most 20 rooms, counting from room id 0.
		sb.append("&last_room_id=0&count=20");
		try {
			initAccess(sb.toString());
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void createRooms() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(IM_API + "CreateRoom");
			sb.append("?email=");
			sb.append(EMAIL);
			sb.append("&devpwd=");
			sb.append(PASSWORD);
			sb.append("&appkey=");
			sb.append("YOUR_GOTYE_APP_ID");
			sb.append("&room_name=");
			sb.append("SampleRoomTest");
			sb.append("&room_type=1");
			sb.append("&room_create_type=0");

			initAccess(sb.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static int getDefaultRoomId() {
		return DEFAULT_ROOM_ID;
	}

}
