/*
 * Declares a load-content-error view contract whose content is a String, with callbacks for
 * showing or removing a share button, prompting login by page or dialog, opening catalog, brand,
 * category or native pages, setting the title, showing share content and closing the page.
 */
package me.bolo.android.client.home.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.model.ShareMessage;

public interface CommonDetailWebView extends MvpLceView<String> {

    public boolean isErrorViewShown();

    public void addShareButton();

    public void removeShareButton();

    public void showLoginPage();

    public void showLoginDialog();

    public void gotoCatalogDetail(String catalogId, int index);

    public void gotoBrandDetail(Brand brand);

    public void gotoClassCatalog(Category cate);

    public void setTitleText(String content);

    public void showShareContent(ShareMessage msg);

    void gotoNativePage(String nativeName, String pageTitle, String title, String targetId, boolean mSale);

    void dismissH5();
}
