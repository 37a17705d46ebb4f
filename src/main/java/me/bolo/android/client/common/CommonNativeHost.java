/*
 * Declares what a host page must answer; of these, the bridge shown calls only
 * setReactApplicationContext and setShareMessage. Several methods come in set and get pairs, each
 * keeping one page flag: the added close button, the added share button, and going to the loading
 * page.
 */
package me.bolo.android.client.common;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;

import me.bolo.android.client.model.ShareMessage;

/**
 * A page that hosts script content (an H5 page or a React Native view) and that the native bridge
 * answers and drives: notifications and polled messages for the script, uploads, loading, pay and
 * share results, the action bar's close and share buttons, and the back key.
 */
public interface CommonNativeHost {

    boolean isAttachView();

    void receiveNotification(JSONObject object);

    void receivePollingMessages(JSONObject response);

    void h5Callback(JSONObject oneStopModel);

    void uploadFileSuccess(JSONObject json);

    /**
     * The failure carries no detail, unlike the JSON passed to uploadFileSuccess.
     */
    void uploadFileFail();

    void showLoadingDialog();

    void dismissLoadingDialog();

    /** The script is asked for what to share. */
    void prepareSharePanel();

    void paySuccess(boolean isPayComplete);

    /** True when the page handled the back key itself. */
    boolean onBackPressed();

    void setHasAddedCloseButton(boolean hasAdd);

    boolean getHasAddedCloseButton();

    void setIsGoToLoadingPage(boolean isGoToLoadingPage);

    boolean isGoToLoadingPage();

    void setHasAddedShareButton(boolean hasAdd);

    boolean getHasAddedShareButton();

    /** What the script gave to share. */
    void setShareMessage(ShareMessage message);

    void showSharePopUpWindow();

    /** The React context whose JS the page sends its events to. */
    void setReactApplicationContext(ReactApplicationContext reactContext);

    /**
     * Returns the click listener for the action bar's right action, built from the given share
     * JSON.
     */
    View.OnClickListener getOnRightActionClickListener(JSONObject shareJson);
}
