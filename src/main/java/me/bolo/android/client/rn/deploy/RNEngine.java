/*
 * Downloads a React Native view through BolomeApi, writes its bundle to the app's files directory,
 * and reports the stored view or the failure to a ViewCallBack. Exactly one callback method is
 * called per sync, on whichever thread Volley delivers on.
 */
package me.bolo.android.client.rn.deploy;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.bolo.android.client.BolomeApp;

/**
 * Deploys the React Native views: sync asks the server for a view's bundle, saves it under the
 * app's files (rn/NAME.bundle) and hands the view, with the saved file, to the callback.
 */
public class RNEngine {

    public static void sync(String viewID, final ViewCallBack callBack) {
        BolomeApp.get().getBolomeApi().getRNView(viewID, new Response.Listener<RNView>() {
            @Override
            public void onResponse(RNView rnView) {
                // For a view named "home" the file is files/rn/home.bundle, and an existing file
                // of that name is overwritten.
                File file = new File(new File(BolomeApp.get().getFilesDir(), "rn"), rnView.name + ".bundle");
                try {
                    // Creates the rn directory on first use; its boolean result is not checked,
                    // since opening the stream fails anyway if the directory is missing.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(rnView.bundle.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    // Wrapping the IOException gives the callback the same error type as a network
                    // failure. The return keeps onCallBack from running with an unsaved bundle.
                    callBack.onError(new VolleyError(e));
                    return;
                }
                // The path is set only after the write has succeeded.
                rnView.absoluteUrl = file.getAbsolutePath();
                callBack.onCallBack(rnView);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(error);
            }
        });
    }
}
