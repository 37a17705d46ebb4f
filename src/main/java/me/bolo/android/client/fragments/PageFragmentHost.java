/*
 * The activity implements this. PageFragment casts its context to it on attach and caches the four
 * getters, so they must be ready by then. The listener form of showLoginDialog lets a caller act
 * on the login result, as the live subscription dialog does when it books a show after a
 * successful login.
 */
package me.bolo.android.client.fragments;

import android.view.View;

import me.bolo.android.client.layout.actionbar.ActionBarController;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.account.listener.LoginResultListener;

/**
 * The activity that hosts the pages: its action bar, navigation and request client.
 */
public interface PageFragmentHost {

    void updateBreadcrumb(String title);

    void toggleActionBar(boolean show);

    void showCustomView(boolean show);

    void updateCurrentBackendId(int backendId);

    void setActionBarButton(View button);

    void showForceLoginDialog(String message);

    NavigationManager getNavigationManager();

    ActionBarController getActionBarController();

    BolomeApi getBolomeApi();

    me.bolo.android.client.liveroom.LiveRoomController getLiveRoomController();

    void showLoginDialog();

    void showLoginDialog(LoginResultListener listener);
}
