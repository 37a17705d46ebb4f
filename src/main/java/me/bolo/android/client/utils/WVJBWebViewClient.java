/*
 * Carries one JSON message format both ways between Java and the JavaScript of a page in a
 * WebView. Outgoing calls go through sendData, which registers any response callback under a fresh
 * id, and then dispatchMessage, which loads a javascript: URL on the main thread. The page answers
 * or calls through the injected object's send, which reaches Bridge.send on another thread. That
 * call is posted to the main thread, where processMessage routes it to a waiting callback or to a
 * handler. The page script is injected on each finished load, and the page can only handle Java's
 * messages once it is there.
 */
package me.bolo.android.client.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The JavaScript bridge between the app and the pages of its web views (after the
 * WebViewJavascriptBridge protocol): the page and the app send each other messages, call each
 * other's named handlers and answer through callbacks. A message is JSON with "data", and
 * "handlerName" and "callbackId" for a call, or "responseId" and "responseData" for an answer.
 * The page side of the bridge is injected when a page finishes loading.
 */
public class WVJBWebViewClient extends WebViewClient {

    /**
     * Name under which Bridge is exposed to the page; the injected script calls its send method by
     * this name.
     */
    private static final String INTERFACE = "_WebViewJavascriptBridge";

    /** The page side: window.WebViewJavascriptBridge with send, registerHandler, callHandler. */
    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=1,def=null;"
            + "function doSend(m,cb){if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}"
            + INTERFACE + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){def=h;},"
            + "send:function(d,cb){doSend({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){doSend({handlerName:n,data:d},cb);},"
            + "_handleMessageFromJava:function(s){var m=JSON.parse(s),cb;"
            + "if(m.responseId){cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}"
            + "if(m.callbackId){var id=m.callbackId;cb=function(r){doSend({responseId:id,responseData:r});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:def;if(h)h(m.data,cb);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    protected final WebView mWebView;
    private final WVJBHandler mMessageHandler;
    /**
     * Handlers the page can call by name, one per name.
     */
    private final Map<String, WVJBHandler> mMessageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by the callbackId sent with the call;
     * processMessage removes each one when its answer arrives, so it runs at most once.
     */
    private final Map<String, WVJBResponseCallback> mResponseCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter behind Java's callback ids: the first call with a callback gets java_cb_1, the next
     * java_cb_2.
     */
    private long mUniqueId;

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        mWebView = webView;
        mMessageHandler = messageHandler;
        // Bridge cannot be reached unless JavaScript is on; an interface added here only becomes
        // visible to the page on its next load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new Bridge(), INTERFACE);
    }

    /** A message to the page's default handler. */
    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A null name or handler is ignored, and registering a name again replaces its handler.
        if (handlerName != null && handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Keys are set only for non-null arguments, so a plain send has neither callbackId nor
     * handlerName and goes to the page's default handler; send(5) yields {"data":5}.
     */
    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchMessage(message);
    }

    private boolean mLogging;

    /** Logs each message sent to the page. */
    public void enableLogging() {
        mLogging = true;
    }

    private void dispatchMessage(JSONObject message) {
        if (mLogging) {
            me.bolo.android.utils.BoloLog.d("WVJBWebViewClient", "send " + message);
        }
        // quote turns the JSON text into a JavaScript string literal, which _handleMessageFromJava
        // parses back, so quotes inside the data cannot end the call early.
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        // WebView calls belong on its UI thread; posting lets sendData and the answer callbacks be
        // used from any thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }

    /**
     * Handles a message from the page: an answer goes to the callback that waits for it, a call to
     * the handler it names (or the default one), with a callback that answers the page.
     */
    public void processMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // An answer with an unknown or already used id finds no callback and is dropped.
            if (message.has("responseId")) {
                WVJBResponseCallback callback = mResponseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.callback(message.opt("responseData"));
                }
                return;
            }
            // A call without a callbackId waits for no answer; its handler answers into nothing.
            WVJBResponseCallback callback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                }
            };
            if (message.has("callbackId")) {
                final String callbackId = message.getString("callbackId");
                callback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            // Putting a null value stores no responseData key, so the page's
                            // callback receives undefined.
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            return;
                        }
                        dispatchMessage(response);
                    }
                };
            }
            // A name with no registered handler, or no default handler when the client was built
            // with one argument, drops the call, and the page's callback then never gets an
            // answer.
            WVJBHandler handler = message.has("handlerName")
                    ? mMessageHandlers.get(message.getString("handlerName")) : mMessageHandler;
            if (handler != null) {
                handler.request(message.opt("data"), callback);
            }
        } catch (JSONException e) {
            BoloLog.e("WVJBWebViewClient: bad message " + json);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Each new page starts without the bridge object, so it is injected after every finished
        // load; the script's own guard skips a page that already has it.
        view.loadUrl(BRIDGE_JS);
        super.onPageFinished(view, url);
    }

    private class Bridge {
        @JavascriptInterface
        public void send(final String json) {
            // JavaScript interface methods run on a background thread, so the message is posted to
            // the main thread, where processMessage's handlers and dispatchMessage's loads run.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    processMessage(json);
                }
            });
        }
    }
}
