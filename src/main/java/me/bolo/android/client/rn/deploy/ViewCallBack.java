/*
 * Callback contract for RNEngine.sync, with one method for success and one for failure.
 */
package me.bolo.android.client.rn.deploy;

import com.android.volley.VolleyError;

/** Told when RNEngine.sync has the view's bundle on the device, or could not get it. */
public interface ViewCallBack {

    void onCallBack(RNView rnView);

    void onError(VolleyError volleyError);
}
