/*
 * Shows a React Native screen, named by a scheme URL, as a tab in a view pager. The constructor
 * parses the view id and arguments from the URL and calls RNEngine.sync. Its callback builds a
 * ReactInstanceManager over the returned bundle, puts a ReactRootView into the tab's container and
 * starts the app. getView resumes that manager, onDestroyView pauses it and onDestroy detaches and
 * destroys it. Native events such as notifications, polling messages, share requests and back
 * presses reach JavaScript through the device event emitter, but only after
 * setReactApplicationContext has supplied a context.
 */
package me.bolo.android.client.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.common.CommonNativeBridge;
import me.bolo.android.client.common.CommonNativeHost;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.rn.bridge.ReactNativeBridgePackage;
import me.bolo.android.client.rn.deploy.RNEngine;
import me.bolo.android.client.rn.deploy.RNSchemeParser;
import me.bolo.android.client.rn.deploy.RNView;
import me.bolo.android.client.rn.deploy.ViewCallBack;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.client.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomReactNativeCatalogTab implements ViewPagerTab, CommonNativeHost, DefaultHardwareBackBtnHandler {

    private RNSchemeParser rnSchemeParser = new RNSchemeParser();
    private ReactRootView reactRootView;
    /**
     * Outer view returned by getView; it exists from construction, so the tab can be shown before
     * the bundle arrives, and the root view is added into it later.
     */
    private FrameLayout container;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Set true when the sync callback attaches the root view and false in onDestroyView;
     * showSharePopUpWindow shows nothing while it is false.
     */
    private volatile boolean isAttachView;
    private ShareMessage shareMessage;
    private CommonNativeBridge mCommonNativeBridge;
    /**
     * Supplied from outside through setReactApplicationContext; while it is null every emitted
     * event is dropped and onBackPressed returns false.
     */
    private ReactApplicationContext mReactApplicationContext;


    public LiveRoomReactNativeCatalogTab(final Context context, String url) {
        container = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        container.setLayoutParams(layoutParams);

        Uri uri = Uri.parse(url);
        final String viewID = rnSchemeParser.getViewID(uri);

        reactRootView = new ReactRootView(context);
        reactRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));


        // Arguments parsed from the URL become the app's initial properties when non-null;
        // otherwise the app starts without them.
        final Bundle mBundle = rnSchemeParser.getArguments(uri);


        // The bundle for viewID is resolved asynchronously; until onCallBack runs, the container
        // stays empty and mReactInstanceManager is null, so getView resumes nothing.
        RNEngine.sync(viewID, new ViewCallBack() {
            @Override public void onCallBack(RNView rnView) {
                // onDestroy nulls reactRootView, so a callback arriving after teardown skips all
                // of its work.
                if (reactRootView != null) {
                    // The context must be a MainActivity or this cast throws; its navigation
                    // manager and main handler feed the bridge that JS calls reach.
                    MainActivity mainActivity = (MainActivity) context;
                    NavigationManager mNavigationManager = mainActivity.getNavigationManager();

                    mCommonNativeBridge = new CommonNativeBridge(mNavigationManager, mainActivity, mainActivity.getMainHandler(), LiveRoomReactNativeCatalogTab.this, null);

                    // On a repeated sync the earlier manager is detached and destroyed, and a
                    // fresh root view replaces the old one, so the new bundle never shares a view
                    // with the old instance.
                    if (mReactInstanceManager != null) {
                        mReactInstanceManager.detachRootView(reactRootView);
                        mReactInstanceManager.onDestroy();
                        container.removeView(reactRootView);
                        reactRootView = new ReactRootView(context);
                        reactRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    }
                    // The main module name repeats the view name around a slash, e.g. the name
                    // catalog gives catalog/catalog. Starting in RESUMED lets the view render
                    // without waiting for a resume call.
                    mReactInstanceManager = ReactInstanceManager.builder()
                            .setApplication(BolomeApp.get())
                            .setJSBundleFile(rnView.absoluteUrl)
                            .setJSMainModuleName(rnView.name + "/" + rnView.name)
                            .addPackage(new MainReactPackage())
                            .addPackage(new ReactNativeBridgePackage(mCommonNativeBridge))
                            .setUseDeveloperSupport(false)
                            .setInitialLifecycleState(LifecycleState.RESUMED)
                            .build();
                    // An Android view can have only one parent. A repeated callback has already
                    // swapped in a new root view above; removing one still attached avoids throwing.
                    if (container.indexOfChild(reactRootView) != -1){
                        container.removeView(reactRootView);
                    }
                    container.addView(reactRootView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    // Marked attached before startReactApplication, so a share message arriving
                    // during start-up can already be shown.
                    isAttachView = true;
                    if (mBundle != null) {
                        reactRootView.startReactApplication(mReactInstanceManager, rnView.name, mBundle);
                    } else {
                        reactRootView.startReactApplication(mReactInstanceManager, rnView.name);
                    }
                }
            }

            @Override public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * Each call resumes the manager with the container's Activity and this tab as back handler, so
     * hardware back presses come back through invokeDefaultOnBackPressed; backendId is not used.
     */
    @Override
    public View getView(int backendId) {
        if (mReactInstanceManager != null) {
            Activity activity = (Activity) container.getContext();
            mReactInstanceManager.onResume(activity, this);
        }
        return container;
    }

    @Override
    public void onDestroyView() {
        // After this, showSharePopUpWindow does nothing until a later sync callback sets the flag
        // again; the manager is only paused here, not destroyed.
        isAttachView = false;
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The context is cleared first so events emitted during teardown are dropped. The root
        // view is detached before its manager is destroyed, and the nulled reactRootView makes any
        // later sync callback a no-op.
        mReactApplicationContext = null;
        if (reactRootView != null) {
            if (mReactInstanceManager != null) {
                mReactInstanceManager.detachRootView(reactRootView);
            }
            reactRootView = null;
        }
        if (mCommonNativeBridge != null) {
            mCommonNativeBridge.onDestroy();
            mCommonNativeBridge = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onDestroy();
        }
    }

    @Override
    public void onRestoreInstanceState(ObjectMap objectMap) {

    }

    @Override
    public ObjectMap onSaveInstanceState() {
        return null;
    }

    @Override
    public void setTabSelected(boolean isSpecTab) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public boolean isAttachView() {
        return isAttachView;
    }

    /**
     * Forwards the JSON unchanged as the event receiveNotification; nothing is sent while no React
     * context is set.
     */
    @Override
    public void receiveNotification(JSONObject object) {
        emitEventToJSModule("receiveNotification", object);
    }

    /**
     * Same path as receiveNotification, under the event name receivePollingMessages.
     */
    @Override
    public void receivePollingMessages(JSONObject response) {
        emitEventToJSModule("receivePollingMessages", response);
    }

    @Override
    public void h5Callback(JSONObject oneStopModel) {

    }

    @Override public void uploadFileSuccess(JSONObject json) {

    }

    @Override public void uploadFileFail() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * Emits getShareInfo with a null payload, so the JS side receives the event without data.
     */
    @Override
    public void prepareSharePanel() {
        emitEventToJSModule("getShareInfo", null);
    }

    @Override
    public void paySuccess(boolean isPayComplete) {

    }

    /**
     * Returns true, meaning the press is consumed, only when the bridge's mHookGoBack flag is set
     * and a React context exists; JS then gets a goBack event. In every other case false lets the
     * caller handle the press.
     */
    @Override
    public boolean onBackPressed() {
        boolean isGoBack = false;
        // The bridge only exists once the RN view has been synced
        if (mCommonNativeBridge != null && mCommonNativeBridge.mHookGoBack && mReactApplicationContext != null) {
            emitEventToJSModule("goBack", null);
            isGoBack = true;
        }
        return isGoBack;
    }

    @Override
    public void setHasAddedCloseButton(boolean hasAdd) {

    }

    @Override
    public boolean getHasAddedCloseButton() {
        return false;
    }

    @Override
    public void setIsGoToLoadingPage(boolean isGoToLoadingPage) {

    }

    @Override
    public boolean isGoToLoadingPage() {
        return false;
    }

    @Override
    public void setHasAddedShareButton(boolean hasAdd) {

    }

    @Override
    public boolean getHasAddedShareButton() {
        return false;
    }

    /**
     * The message is kept even when it cannot be shown yet, so a later showSharePopUpWindow call
     * can still display it.
     */
    @Override
    public void setShareMessage(ShareMessage message) {
        this.shareMessage = message;
        showSharePopUpWindow();
    }

    @Override
    public void showSharePopUpWindow() {
        // Both a stored message and an attached view are needed; the popup is anchored to the
        // container through the bridge.
        if (shareMessage != null && isAttachView) {
            mCommonNativeBridge.showSharePopUpWindow(container, shareMessage);
        }
    }

    @Override
    public void setReactApplicationContext(ReactApplicationContext reactContext) {
        this.mReactApplicationContext = reactContext;
    }

    @Override
    public View.OnClickListener getOnRightActionClickListener(JSONObject shareJson) {
        return null;
    }

    /**
     * Back presses routed by React Native land here; the boolean from onBackPressed is discarded.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    /**
     * A non-null JSON object is converted with Utils.convertJsonToMap and sent through
     * RCTDeviceEventEmitter; a null object goes out as a null payload. A JSONException during
     * conversion is printed and the event is dropped.
     */
    private void emitEventToJSModule(String eventName, JSONObject jsonObject) {
        if (mReactApplicationContext != null) {
            try {
                mReactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, jsonObject != null ? Utils.convertJsonToMap(jsonObject) : null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
