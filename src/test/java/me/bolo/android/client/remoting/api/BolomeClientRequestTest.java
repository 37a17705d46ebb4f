/*
 * Unit-tests BolomeClientRequest's parsing with no network at all. Replies are built as Volley
 * NetworkResponse objects from a status and a UTF-8 body, then handed straight to
 * parseNetworkResponse or parseNetworkError. The first test covers the success envelope, whose
 * data object is mapped onto Item with snake_case keys matched to camelCase fields. The second
 * maps each failure status to one of the app's error types.
 */
package me.bolo.android.client.remoting.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BolomeClientRequestTest {

    /**
     * Target type of the request; nickName must be filled from the key nick_name.
     */
    public static class Item {
        public String nickName;
    }

    /**
     * The tests share this one GET request. It is never queued; only its parse methods are called.
     */
    private final BolomeClientRequest<Item> mRequest = new BolomeClientRequest<>(Request.Method.GET,
            "http://127.0.0.1/v1/items", null, null, Item.class);

    /**
     * Headers are empty and notModified is false, so only the status and body can steer the
     * parsing.
     */
    private static NetworkResponse reply(int status, String json) {
        return new NetworkResponse(status, json.getBytes(StandardCharsets.UTF_8),
                Collections.<String, String>emptyMap(), false);
    }

    /**
     * Wraps the reply in a VolleyError the way Volley reports a failed status, then lets the
     * request turn it into the app's error.
     */
    private VolleyError error(int status, String json) {
        return mRequest.parseNetworkError(new VolleyError(reply(status, json)));
    }

    @Test
    public void readsDataOfTheEnvelopeWithUnderscoredNames() {
        Response<Item> response = mRequest.parseNetworkResponse(
                reply(200, "{\"result\":0,\"data\":{\"nick_name\":\"amy\"}}"));
        assertTrue(response.isSuccess());
        assertEquals("amy", response.result.nickName);
        // A body that is not JSON must give a failed Response, not an exception.
        assertFalse(mRequest.parseNetworkResponse(reply(200, "not json")).isSuccess());
    }

    @Test
    public void mapsFailedRepliesToTheAppsErrors() {
        // A 400 reply with an envelope becomes BolomeBadError, carrying the envelope's result as a
        // string code and its message.
        VolleyError bad = error(400, "{\"result\":400201007,\"message\":\"check the picture\"}");
        assertTrue(bad instanceof BolomeBadError);
        assertEquals("400201007", ((BolomeBadError) bad).getCode());
        assertEquals("check the picture", bad.getMessage());

        VolleyError login = error(401, "{\"result\":401000001,\"message\":\"log in\"}");
        assertTrue(login instanceof BolomeAuthFailureError);
        assertEquals("log in", login.getMessage());

        // A 403 reply becomes a plain AuthFailureError, not the app's subclass used for 401.
        // Callers can tell the two cases apart by type alone.
        VolleyError kicked = error(403, "{\"result\":403000001,\"message\":\"logged in elsewhere\"}");
        assertTrue(kicked instanceof AuthFailureError);
        assertFalse(kicked instanceof BolomeAuthFailureError);
        assertEquals("logged in elsewhere", kicked.getMessage());

        // A 502 reply with an HTML body becomes BolomeServerError.
        VolleyError server = error(502, "<html>bad gateway</html>");
        assertTrue(server instanceof BolomeServerError);

        // A 404 reply with an empty body has no envelope, so the code falls back to the HTTP
        // status, "404".
        VolleyError noEnvelope = error(404, "");
        assertEquals("404", ((BolomeBadError) noEnvelope).getCode());

        VolleyError offline = new VolleyError("offline");
        // An error that has no response is returned as the very same instance.
        assertTrue(mRequest.parseNetworkError(offline) == offline);
    }
}
