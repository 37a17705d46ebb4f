/*
 * Declares the callbacks for a web-content screen: the loading, content and error states typed on
 * String, plus title, error-state and share actions.
 */
package me.bolo.android.client.home.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.model.ShareMessage;

/**
 * Add WebView-Related methods to MvpLceView if it's needed
 */
public interface SubjectDetailWebView extends MvpLceView<String> {

    public void setTitleText(String title);

    public boolean isErrorViewShown();

    public void addShareButton();

    public void showShareContent(ShareMessage data);
}
