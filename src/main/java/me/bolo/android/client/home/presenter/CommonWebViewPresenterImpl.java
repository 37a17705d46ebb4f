/*
 * Connects a WebView hosting the app's H5 pages to its MVP view, both by tracking page-load status
 * and by serving a JavaScript bridge. trackWebViewStatus must run first: it builds the bridge
 * client that every handler registration and native-to-JS call goes through, and those throw
 * IllegalStateException without it. Page callbacks move the shared mStatus field between loading,
 * content and error and switch the view between matching screens. Bridge handlers decode
 * URL-encoded JSON from the page and turn it into view actions, while requestShareMessage,
 * h5Callback and receiveNotification push data the other way.
 */
package me.bolo.android.client.home.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.iview.CommonDetailWebView;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.client.utils.WVJBWebViewClient;
import me.bolo.android.client.utils.WebViewUtil;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebViewPresenterImpl extends BoloMvpPresenter<CommonDetailWebView,String> implements CommonWebViewPresenter {

    /**
     * Page-load states held in mStatus; SHOW_CONTENT is only reached from SHOW_LOADING, so an
     * error is not overwritten when the page finishes.
     */
    public static final int SHOW_LOADING = 1;
    public static final int SHOW_CONTENT = 2;
    public static final int SHOW_ERROR =3;

    /**
     * Values of the "style" key in a requestLogin message; "page" opens the full login page and
     * any other value opens the dialog.
     */
    public static final String SHOW_LOGIN_PAGE = "page";
    public static final String SHOW_LOGIN_DIALOG = "dialog";

    /**
     * Written by the bridge client's callbacks; starts at 0, which matches none of the three
     * states until the first page starts.
     */
    public int mStatus;

    /**
     * Null until trackWebViewStatus runs; every JS call and handler registration depends on it.
     */
    private WVJBWebViewClient mWebViewClient;

    @Override
    public void trackWebViewStatus(WebView webView) {
        // Order matters: the client must be assigned before registerHandler, since each
        // registration goes through mWebViewClient and throws while it is null.
        webView.setWebChromeClient(createChromeClient());
        mWebViewClient = new MyWebViewClient(webView);
        registerHandler(webView);
        mWebViewClient.enableLogging();
        webView.setWebViewClient(mWebViewClient);
    }

    @Override
    public void loadUrl(WebView webView, String mUrl) {
        // The tour id travels as an HTTP header on this first load; later navigations pass through
        // shouldOverrideUrlLoading without it.
        Map<String, String> extraHeader = new HashMap<>();
        extraHeader.put("tourId", VendingUtils.getTourID());
        webView.loadUrl(WebViewUtil.generateUrl(mUrl), extraHeader);
    }

    public void requestShareMessage() {

        // The argument is the one-element array ["share"]; the page's reply is expected to be
        // URL-encoded JSON holding a "share" object.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("share");
        callJavascriptFunction("getH5ContextInfo", jsonArray, new WVJBWebViewClient.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                // The reply arrives asynchronously, so the view may have detached since the call
                // was made.
                if (isViewAttached()) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        // Decodes the URL encoding, parses the text as JSON and picks its "share"
                        // member, which Gson then maps onto ShareMessage.
                        JsonObject jsonObject = jsonParser.parse(URLDecoder.decode(data.toString(), "UTF-8")).getAsJsonObject();
                        JsonObject mJsonObject = jsonObject.getAsJsonObject("share");

                        Gson gson = new Gson();
                        ShareMessage shareMessage = gson.fromJson(mJsonObject, ShareMessage.class);
                        if (isViewAttached()) {
                            getView().showShareContent(shareMessage);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (isViewAttached()) {
                    getView().setTitleText(title);
                }
            }
        };
    }

    /**
     * True when url has the scheme and host (with port) of the h5Url preference.
     */
    private static boolean isH5SitePage(String url) {
        // String.valueOf turns a null url into the text "null", which parses with no authority, so
        // a page with no URL fails the comparison rather than throwing.
        Uri site = Uri.parse(String.valueOf(BolomePreferences.h5Url.get()));
        Uri page = Uri.parse(String.valueOf(url));
        // Authorities are compared as whole strings ignoring case, so "host:8080" does not match a
        // preference holding just "host"; a preference with no authority matches nothing.
        return site.getAuthority() != null && TextUtils.equals(site.getScheme(), page.getScheme())
                && site.getAuthority().equalsIgnoreCase(page.getAuthority());
    }

    protected final void registerJavascriptFunctionHandler(String functionName, WVJBWebViewClient.WVJBHandler handler) {
        if (mWebViewClient == null) {
            throw new IllegalStateException("please call this function in function onWebViewClientCreated()");
        }
        mWebViewClient.registerHandler(functionName, handler);
    }

    /**
     * Sends data to the named page-side handler; the callback receives whatever the page replies.
     */
    protected final void callJavascriptFunction(String handlerName, Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        if (mWebViewClient == null)
            throw new IllegalStateException("please call this function after the function trackWebViewStatus is called");

        mWebViewClient.callHandler(handlerName, data, callback);
    }

    /**
     * Shows a close button once the WebView has back history, giving the user a way out besides
     * stepping back page by page.
     */
    protected void canGoBack(WebView view, String url) {
        if (isViewAttached()) {
            if (view.canGoBack()) {
                getView().addCloseButton();
            }
        }
    }

    /**
     * Hook run after each finished page; subclasses may override it, and the default only checks
     * back history.
     */
    protected void onPageLoadFinish(WebView view, String url) {
        canGoBack(view, url);
    }

    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            // Default handler the bridge uses for messages sent without a handler name; it always
            // replies with a fixed string.
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    callback.callback("Response for message from ObjC!");
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (isViewAttached()) {
                // A fixed NetworkError is shown whatever the error code or description.
                getView().showError(new NetworkError(), false);
            }
            mStatus = SHOW_ERROR;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load on any certificate error; no page is shown
            // over a failed TLS check.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isViewAttached()) {
                // An error screen already on display stays up while a new page loads instead of
                // being replaced by the spinner.
                if( !getView().isErrorViewShown() ){
                    getView().showLoading(false);
                }
            }
            mStatus = SHOW_LOADING;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isViewAttached()) {
                // A navigation to a plain http(s) URL clears the share button; the new page may
                // add it back via setNativeContextInfo.
                if (WebViewUtil.isValidHttpUrl(url))
                    getView().removeShareButton();

            }
            // The URL is rewritten by WebViewUtil.generateUrl, as in loadUrl, before the bridge
            // client decides whether to handle it.
            return super.shouldOverrideUrlLoading(view, WebViewUtil.generateUrl(url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BoloLog.i("BoloLog", "onPageFinished = " + url);
            if (isViewAttached()){

                // As in onPageStarted, the error screen is not replaced by content when the page
                // finishes.
                if( !getView().isErrorViewShown() ){
                    getView().showContent();
                }
            }

            onPageLoadFinish(view, url);
            // Trace: started sets SHOW_LOADING, an error sets SHOW_ERROR, then finished leaves
            // SHOW_ERROR; without an error it becomes SHOW_CONTENT.
            if (mStatus==SHOW_LOADING)
            mStatus = SHOW_CONTENT;

        }
    }

    protected void registerHandler(WebView webView) {
        // The page asks whether the session is still valid; the answer goes to the view, not to
        // the JS callback: success closes the H5 screen and failure shows an account error.
        registerJavascriptFunctionHandler("checkIsUserKickedOut", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
               BolomeApp.get().getBolomeApi().getLightLiveShow(new Response.Listener<LiveShow>() {
                   @Override
                   public void onResponse(LiveShow response) {
                       if (isViewAttached()) {
                           getView().dismissH5();
                       }
                   }
               }, new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
                       if(isViewAttached()) {
                           getView().showAccountError(error);
                       }
                   }
               });
            }
        });


        registerJavascriptFunctionHandler("requestLogin", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Payload is URL-encoded JSON with optional "style" and "title"; a missing style
                // yields "" from optString and so opens the dialog.
                if (isViewAttached()) {
                    if (data != null) {
                        try {

                            JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "UTF-8"));
                            if (TextUtils.equals(jsonObject.optString("style"), SHOW_LOGIN_PAGE)) {
                                if (isViewAttached()) {
                                    getView().showLoginPage();
                                }
                            }else {
                                if (isViewAttached()) {
                                    getView().showLoginDialog();
                                }
                            }

                            if (jsonObject.has("title")){
                                getView().setTitleText(jsonObject.optString("title"));
                            }
                            // The original payload is echoed back only after a successful parse;
                            // on a decoding or JSON error the page gets no reply.
                            callback.callback(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        });

        registerJavascriptFunctionHandler("dismissH5", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The payload is echoed back only when a view was attached and dismissed.
                if (isViewAttached()) {
                    getView().dismissH5();
                    callback.callback(data);
                }
            }
        });

        registerJavascriptFunctionHandler("setNativeContextInfo", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (isViewAttached()) {
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "UTF-8"));
                            // Only a present "isShare" key changes the share button; a missing key
                            // leaves it as it is, while false or a non-boolean removes it.
                            if (jsonObject.has("isShare")) {
                                if (jsonObject.optBoolean("isShare", false)){
                                    if (isViewAttached()) {
                                        getView().addShareButton();
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getView().removeShareButton();
                                    }
                                }
                            }

                            if (jsonObject.has("title")){
                                if (isViewAttached()) {
                                    getView().doSetTitleText(jsonObject.optString("title"));
                                }
                            }

                            // Each string in "notifications" becomes a broadcast the view listens
                            // for; native events come back to the page through
                            // receiveNotification.
                            if (jsonObject.has("notifications")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("notifications");

                                ArrayList<String> notificationList = new ArrayList<>();
                                for (int i = 0;i < jsonArray.length();i++){
                                    notificationList.add(jsonArray.getString(i));
                                }

                                if (isViewAttached()) {
                                    getView().registerBroadcastReceiver(notificationList);
                                }
                            }

                            if (jsonObject.has("mediaEvent")) {
                                JSONObject mediaJson = jsonObject.optJSONObject("mediaEvent");
                                String type = mediaJson.optString("type");
                                String subType = mediaJson.optString("subType");

                                // Example: {"mediaEvent":{"type":"audio","subType":"start"}} stops
                                // native playback so page and app media do not play at once; other
                                // types or sub-types are ignored.
                                if ((TextUtils.equals(type, "video") || TextUtils.equals(type, "audio")) && TextUtils.equals(subType, "start")){
                                    if (isViewAttached()) {
                                        getView().stopNativeVideo();
                                    }
                                }
                            }

                            // Each key is handled independently, so one message may combine share,
                            // title, notifications and media events before the payload is echoed.
                            callback.callback(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        });

        registerJavascriptFunctionHandler("goToNativePage", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (isViewAttached()) {
                    if (data != null) {
                        try {
                            // Payload carries "url" and an optional "extra" object; source
                            // tracking values come from the URL's query string, not from the JSON.
                            JSONObject jsonObject = new JSONObject(URLDecoder.decode(data.toString(), "UTF-8"));
                            String mUrl = jsonObject.optString("url");

                            Uri uri = Uri.parse(mUrl);
                            // For a url ending "?sourceType=a&sourceDetail=b" these are "a" and
                            // "b"; absent parameters give null.
                            String sourceType = uri.getQueryParameter("sourceType");
                            String sourceDetail = uri.getQueryParameter("sourceDetail");

                            boolean needDismissH5 = false;

                            JSONObject extraJsonObject = jsonObject.optJSONObject("extra");
                            if (extraJsonObject != null) {
                                // needDismissH5 is false unless "extra" is an object whose
                                // "needDismissH5" is true.
                                needDismissH5 = extraJsonObject.optBoolean("needDismissH5", false);
                            }
                            if (isViewAttached()) {
                                // optString on "extra" hands the view the object's JSON text, or
                                // "" when it is absent.
                                getView().gotoNativePage(mUrl, sourceType, sourceDetail, jsonObject.optString("extra"), needDismissH5);
                            }
                            callback.callback(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        });

        registerJavascriptFunctionHandler("getNativeContextInfo", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The session and the device go only to pages of the app's own H5 site.
                if (data != null && isH5SitePage(webView.getUrl())) {
                    try {
                        URLDecoder.decode(data.toString(), "UTF-8");
                        // Reply object sent to the page; token and userId are always present, set
                        // to "" when the stored value is empty.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tourId", VendingUtils.getTourID());
                        if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
                            jsonObject.put("token", BolomePreferences.token.get());
                        } else {
                            jsonObject.put("token", "");
                        }
                        if (TextUtils.isEmpty(BolomePreferences.userId.get())) {
                            jsonObject.put("userId", "");
                        } else {
                            jsonObject.put("userId", BolomePreferences.userId.get());
                        }
                        jsonObject.put("versionName", Utils.getAppVersionName(webView.getContext()));
                        jsonObject.put("deviceSystemName", "Android OS");
                        jsonObject.put("deviceSystemVersion", Build.VERSION.RELEASE);
                        // A fixed app identifier string sent with every reply.
                        jsonObject.put("appId", "1001");
                        jsonObject.put("versionCode", Utils.getAppVersionCode(webView.getContext()));
                        jsonObject.put("imei", Utils.getIMEI(webView.getContext()));
                        jsonObject.put("referCode", BolomePreferences.referCode.get());
                        // If data is null or the page is off the H5 site, no reply is sent at all,
                        // and the page's callback never fires.
                        callback.callback(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        registerJavascriptFunctionHandler("goToShare", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The share request runs asynchronously, so the payload is echoed before any share
                // content has arrived.
                requestShareMessage();
                callback.callback(data);
            }
        });
    }

    /**
     * Reports login state to the page, typically after a native login flow; the page's reply is
     * ignored.
     */
    public void h5Callback() {
        JSONObject loginJson = new JSONObject();
        try {
            // The tour id here is read from preferences, while loadUrl and getNativeContextInfo
            // take it from VendingUtils.getTourID().
            loginJson.put("tourId", BolomePreferences.tourId.get());
            loginJson.put("token", BolomePreferences.token.get());
            // success needs both a token and a userId; a token alone still reports false.
            loginJson.put("success", !TextUtils.isEmpty(BolomePreferences.token.get()) && !TextUtils.isEmpty(BolomePreferences.userId.get()));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login", loginJson);
            callJavascriptFunction("h5Callback", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a native broadcast to the page as {"name": actioin}, for the notification names the
     * page subscribed to via setNativeContextInfo.
     */
    public void receiveNotification(String actioin) {
        JSONObject loginJson = new JSONObject();
        try {
            loginJson.put("name", actioin);
            callJavascriptFunction("receiveNotification", loginJson, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
