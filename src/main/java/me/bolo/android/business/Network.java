/*
 * Runs HTTP GET requests and multipart file uploads with HttpURLConnection on background threads
 * and reports each result to an Android Handler. The static helpers build an endpoint URI from
 * BolomeApi, add the stored token and tourId as headers, and call performUploadFile. Both perform
 * methods build the URL on the calling thread, and for uploads also the multipart field text. Each
 * then starts a low-priority thread that connects, reads the whole response body, and sends a
 * Message whose Bundle holds "data" on a 2xx status or "error" otherwise. The handler given to the
 * constructor receives the results of every request made through that instance.
 */
package me.bolo.android.business;

import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.remoting.api.BolomeApi;

public class Network {
    /**
     * ERROR (0xFFFFFFFF, which is -1 as an int) is sent as a message's what value only by the
     * static upload helpers, when performUploadFile throws before its thread starts. Messages from
     * the worker threads leave what at 0, equal to SUCCESS, for both outcomes, so callers tell the
     * outcomes apart by the "data" or "error" Bundle key.
     */
    public final static int SUCCESS = 0x0;
    public final static int ERROR = 0xFFFFFFFF;

    /**
     * Each perform call overwrites this with its new thread, and every worker sets it to null when
     * it finishes, whichever thread it holds at that moment.
     */
    private Thread mThread = null;
    private Handler mHandler = null;

    /**
     * Uploads the image to the user's avatars path when a userId is stored and to the registration
     * avatar endpoint otherwise. The result arrives later on mHandler.
     */
    public static void uploadAvatar(String avatarPath, Handler mHandler) {
        Network network = new Network(mHandler);
        TreeMap<String, String> l_header = new TreeMap<String, String>();
        l_header.put("token", BolomePreferences.token.get());
        l_header.put("tourId", BolomePreferences.tourId.get());
        Builder builder;
        if (!TextUtils.isEmpty(BolomePreferences.userId.get())) {
            // With a stored userId of "42", the USERS path gets /42/avatars appended.
            builder = Uri.withAppendedPath(BolomeApi.BASE_API_URI, BolomeApi.USERS.toString()).buildUpon()
                    .appendPath(BolomePreferences.userId.get()).appendPath("avatars");
        } else {
            builder = Uri.withAppendedPath(BolomeApi.BASE_API_URI, BolomeApi.REGISTER_UPLOAD_AVATAR.toString())
                    .buildUpon();
        }
        // Only failures thrown on this thread reach this catch, such as a malformed URL; errors
        // during the network exchange are reported by the worker thread.
        try {
            network.performUploadFile(new TreeMap<String, Object>(), builder.toString(), "avatar", avatarPath,
                    l_header);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(Network.ERROR);
        }

    }

    /**
     * Sends the attachment together with the reservation and line_item form fields; TreeMap order
     * writes line_item before reservation.
     */
    public static void uploadRequestRefundPicture(String path, String reservation, String line_item, Handler mHandler) {
        Network network = new Network(mHandler);
        TreeMap<String, String> l_header = new TreeMap<String, String>();
        l_header.put("token", BolomePreferences.token.get());
        l_header.put("tourId", BolomePreferences.tourId.get());
        Builder builder = Uri.withAppendedPath(BolomeApi.BASE_API_URI, BolomeApi.REFUND_ATTACHMENT.toString())
                .buildUpon();
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("reservation", reservation);
        params.put("line_item", line_item);
        try {
            network.performUploadFile(params, builder.toString(), "attachment", path,
                    l_header);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(Network.ERROR);
        }

    }

    public Network(Handler h) {
        mHandler = h;
    }

    /**
     * Builds the field parts in key order and ends with the closing boundary. For example,
     * boundary "3e8" and {a: "1"} give "--3e8\r\n", a Content-Disposition line naming a, a blank
     * line, "1\r\n", then "--3e8--\r\n". An empty map yields only the closing line.
     */
    public static String buildPostString(TreeMap<String, Object> params, String boundraystr)
            throws NoSuchAlgorithmException {

        String boundray = "--" + boundraystr + "\r\n";
        String Data = "";
        Iterator<Entry<String, Object>> l_iter = params.entrySet().iterator();
        while (l_iter.hasNext()) {
            Entry<String, Object> l_element = l_iter.next();
            // Only values whose exact class is java.util.ArrayList are split into one part per
            // element named key[], so tags=["x","y"] gives two tags[] parts. Other lists and
            // ArrayList subclasses go to the else branch and are written through toString, and a
            // null value throws NullPointerException here.
            if (l_element.getValue().getClass().getName().equals("java.util.ArrayList")) {
                ArrayList<String> array = (ArrayList<String>) l_element.getValue();
                for (int i = 0; i < array.size(); i++) {
                    Data += boundray;
                    Data += "Content-Disposition: form-data; name=\"" + l_element.getKey() + "[]" + "\"\r\n\r\n";
                    Data += array.get(i) + "\r\n";
                }
            } else {
                Data += boundray;
                Data += "Content-Disposition: form-data; name=\"" + l_element.getKey() + "\"\r\n\r\n";
                Data += l_element.getValue() + "\r\n";
            }
        }

        Data += "--" + boundraystr + "--\r\n";

        return Data;
    }

    /**
     * Every param value must be a String, or the cast below throws ClassCastException on the
     * calling thread. The headers are read only inside the worker, so a null additionalHeader is
     * reported there through the error path.
     */
    public void performGetRequest(TreeMap<String, Object> params, String target_url,
            TreeMap<String, String> additionalHeader) throws MalformedURLException {

        final Map<String, String> header = additionalHeader;
        String filedata = "";
        if (params != null && params.size() > 0) {
            filedata += "?";
            Iterator<Entry<String, Object>> tParam = params.entrySet().iterator();
            while (tParam.hasNext()) {
                Entry<String, Object> tElement = tParam.next();
                String key = tElement.getKey();
                String value = (String) tElement.getValue();
                // The leading "?" has length 1, so only pairs after the first get "&": {a:"1",
                // b:"2"} becomes "?a=1&b=2". Keys and values are joined as given, without URL
                // encoding.
                if (filedata.length() > 1)
                    filedata += "&";
                filedata += key + "=" + value;
            }
        }

        // The URL is built before the thread starts, so MalformedURLException reaches the caller.
        final URL url = new URL(target_url + filedata);
        VolleyLog.d("url = %s", url.toString());

        mThread = new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStreamReader reader = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");

                    Iterator<Entry<String, String>> tHeader = header.entrySet().iterator();
                    while (tHeader.hasNext()) {
                        Entry<String, String> tElement = tHeader.next();
                        String key = tElement.getKey();
                        String value = tElement.getValue();
                        connection.setRequestProperty(key, value);
                    }

                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.connect();
                    StringBuilder response;
                    int bytesRead = 0;
                    // Integer division groups status codes by hundreds: 200 and 204 give 2 and
                    // take the success branch, while 304 or 404 take the error branch.
                    if (connection.getResponseCode() / 100 == 2) {
                        char[] buffer = new char[1024];
                        response = new StringBuilder();
                        reader = new InputStreamReader(connection.getInputStream());

                        while ((bytesRead = reader.read(buffer)) != -1) {
                            response.append(buffer, 0, bytesRead);
                        }
                        VolleyLog.d("get success:[" + connection.getResponseCode() + "] " + response.toString());

                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("data", response.toString());
                        msg.setData(b);
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        char[] buffer = new char[1024];
                        response = new StringBuilder();
                        // error responses carry their body on the error stream
                        InputStream errorStream = connection.getErrorStream();
                        reader = new InputStreamReader(errorStream != null ? errorStream : connection.getInputStream());
                        while ((bytesRead = reader.read(buffer)) != -1) {
                            response.append(buffer, 0, bytesRead);
                        }
                        VolleyLog.d("get failed:[" + connection.getResponseCode() + "] " + response.toString());

                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        // The error text is the status in brackets followed by the body, for
                        // example "[404] " plus the body.
                        b.putString("error", "[" + connection.getResponseCode() + "] " + response.toString());
                        msg.setData(b);
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    // Connection and read failures end up here, with the exception message, which
                    // may be null, as the error text.
                    b.putString("error", e.getMessage());
                    msg.setData(b);
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } finally {
                    mThread = null;
                    try {
                        if (reader != null)
                            reader.close();
                        if (connection != null)
                            connection.disconnect();
                    } catch (IOException e) {
                        VolleyLog.e(Log.getStackTraceString(e));
                    }
                }
            }
        };
        mThread.setPriority(Thread.MIN_PRIORITY);
        mThread.start();

    }

    /**
     * Posts one file plus the params fields as multipart/form-data on a new low-priority thread. A
     * malformed URL throws here, and every later failure is reported through mHandler.
     */
    public void performUploadFile(TreeMap<String, Object> params, String targetUrl, String filekey, String filenamePath,
            TreeMap<String, String> additionalHeader) throws MalformedURLException, NoSuchAlgorithmException {

        final URL url = new URL(targetUrl);
        // The boundary is the current time in hex, so 1000 ms gives "3e8". The same value is used
        // in the Content-Type header, the file part's opening line and every boundary that
        // buildPostString writes.
        final String boundary = Long.toHexString(System.currentTimeMillis());
        final String filepath = filenamePath;
        final String boundaryline = "--" + boundary + "\r\n";
        // The field parts are written after the file bytes, so their closing boundary also closes
        // the whole body.
        final String query = buildPostString(params, boundary);
        final String inputName = filekey;
        final Map<String, String> header = additionalHeader;

        VolleyLog.d("url = %s", url);

        mThread = new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream output = null;
                InputStreamReader reader = null;
                FileInputStream localInput = null;

                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");

                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                    Iterator<Entry<String, String>> tHeader = header.entrySet().iterator();
                    while (tHeader.hasNext()) {
                        Entry<String, String> tElement = tHeader.next();
                        String key = tElement.getKey();
                        String value = tElement.getValue();
                        connection.setRequestProperty(key, value);
                    }

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.connect();

                    // The body is written in this order: opening boundary, file part header, raw
                    // file bytes, CRLF, then the query text with the field parts and the closing
                    // boundary.
                    output = new BufferedOutputStream(connection.getOutputStream());

                    if (output != null) {
                        output.write(boundaryline.getBytes());
                        // Write file data
                        String header = String.format(
                                "Content-Disposition:form-data;name=\"%s\";filename=\"%s\"\r\n"
                                        + "Content-Type: application/x-zip-compressed\r\n\r\n", inputName, filepath);
                        // The filename sent is the full local path as given, and the part is
                        // always labelled application/x-zip-compressed whatever the file contains.
                        output.write(header.getBytes());

                        File localFile = new File(filepath);
                        // Starts at 1 so the first loop check passes; read returns -1 at end of
                        // file, which ends the copy.
                        int bytesRead = 1;
                        byte[] buffer = new byte[4096];
                        // If the file does not exist, the part header is still written with an
                        // empty body and the request goes ahead.
                        if (localFile.exists()) {
                            localInput = new FileInputStream(localFile);

                            while (bytesRead > 0 && (bytesRead = localInput.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                            // Set to null here so the finally block does not close the stream a
                            // second time.
                            localInput.close();
                            localInput = null;
                        }
                        output.write("\r\n".getBytes());
                        output.write(query.getBytes());
                        output.flush();
                        output.close();
                        output = null;
                    }

                    StringBuilder response;
                    int bytesRead = 0;
                    if (connection.getResponseCode() / 100 == 2) {
                        char[] buffer = new char[1024];
                        response = new StringBuilder();
                        reader = new InputStreamReader(connection.getInputStream());
                        while ((bytesRead = reader.read(buffer)) != -1) {
                            response.append(buffer, 0, bytesRead);
                        }
                        VolleyLog.d("Upload success:[" + connection.getResponseCode() + "] " + response.toString());

                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("data", response.toString());
                        // Both response branches add the local path under "local"; the exception
                        // branch does not.
                        b.putString("local", filepath);
                        msg.setData(b);
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        char[] buffer = new char[1024];
                        response = new StringBuilder();
                        // error responses carry their body on the error stream
                        InputStream errorStream = connection.getErrorStream();
                        reader = new InputStreamReader(errorStream != null ? errorStream : connection.getInputStream());

                        while ((bytesRead = reader.read(buffer)) != -1) {
                            response.append(buffer, 0, bytesRead);
                        }
                        VolleyLog.d("Upload failed:[" + connection.getResponseCode() + "] " + response.toString());

                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putString("error", "[" + connection.getResponseCode() + "] " + response.toString());
                        b.putString("local", filepath);
                        msg.setData(b);
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    // Covers failures after the thread has started, such as a refused connection
                    // or an unreadable file, and reports the exception message under "error".
                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("error", e.getMessage());
                    msg.setData(b);
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    VolleyLog.d("upload exception [%s]", e.getMessage());
                    VolleyLog.d(Log.getStackTraceString(e));
                } finally {
                    // Runs on every exit path: it clears the shared field, then closes the output,
                    // the reader, the connection and the file input, in that order, where each is
                    // still open.
                    mThread = null;
                    try {
                        if (output != null)
                            output.close();
                        if (reader != null)
                            reader.close();
                        if (connection != null)
                            connection.disconnect();
                        if (localInput != null)
                            localInput.close();
                    } catch (IOException e) {
                        VolleyLog.e(Log.getStackTraceString(e));
                    }
                }
            }
        };
        mThread.setPriority(Thread.MIN_PRIORITY);
        mThread.start();

    }
}
