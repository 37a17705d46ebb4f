/*
 * Router entry for the login_page key: it records a bridge-tracking event and then builds a
 * LoginFragment titled with the login string. needLogin returns false, so LoginInterceptor lets it
 * through even when nobody is logged in.
 */
package me.bolo.android.client.navigation.switchers;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.fragments.LoginFragment;
import me.bolo.android.client.analytics.dispatcher.BridgeTrackerDispatcher;
import me.bolo.android.client.navigation.FragmentSwitcher;
import me.bolo.annotation.Router;

@Router("login_page")
public class LoginPageSwitcher extends FragmentSwitcher {

    @Override
    public Fragment generateInstance(Uri uri, Bundle bundle) {
        // Tracking runs on every fragment creation, before the fragment is built.
        BridgeTrackerDispatcher.trackBridge(getSourceType(), getSourceDetail(), "login_page", getId());
        return LoginFragment.newInstance(BolomeApp.get().getString(R.string.login), 0);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getPageType() {
        return 2;
    }
}
