/*
 * Navigation interceptor that holds back fragment switches which require login until the user is
 * logged in. It acts only on FragmentSwitcher instances whose needLogin is true, marking the chain
 * intercepted and passing control to handleLogin. If the user is already logged in, it switches
 * immediately. Otherwise it shows either a login dialog or the profile login page, depending on
 * the switcher, and switches only when the result callback reports a successful login. Other
 * switchers pass through without the chain being marked.
 */
package me.bolo.android.client.navigation;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.growingio.android.sdk.agent.VdsAgent;

import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.dialog.LoginDialogFragment;
import me.bolo.android.client.navigation.interfaces.Interceptor;
import me.bolo.android.client.navigation.interfaces.Switcher;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class LoginInterceptor implements Interceptor {

    @Override
    public void intercept(NavigationManager navigationManager, Switcher switcher, Chain chain) {
        if (switcher instanceof FragmentSwitcher) {
            FragmentSwitcher mSwitcher = (FragmentSwitcher) switcher;
            if (mSwitcher.needLogin()) {
                // From here the target is reached only through handleLogin's switchTo calls, which
                // reuse chain.uri and chain.bundle.
                chain.setIntercepted(true);
                handleLogin(navigationManager, mSwitcher, chain);
            }
        }
    }

    private void handleLogin(final NavigationManager navigationManager, final FragmentSwitcher mSwitcher, final Chain chain) {
        if (!UserManager.getInstance().isLogin()) {
            if (mSwitcher.isLoginDialogStyle()) {

                LoginDialogFragment fragment = LoginDialogFragment.newInstance(0,
                        (isUserLoggedInAfterDialogDismiss, isRegister) -> {
                            // A dismissal without login leaves the user where they were; no
                            // navigation happens.
                            if (isUserLoggedInAfterDialogDismiss) {
                                mSwitcher.switchTo(navigationManager, chain.uri, chain.bundle);
                            }

                        }
                );

                FragmentManager fragmentManager = navigationManager.getFragmentManager();

                // The fragment was just created, so this check passes; it is shown under the tag
                // LoginDialogFragment either through show or through the agent's
                // showDialogFragment helper.
                if (!fragment.isAdded()) {
                    if (!(fragment instanceof DialogFragment)) {
                        fragment.show(fragmentManager, "LoginDialogFragment");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "LoginDialogFragment");
                    }
                }
            } else {
                // Full-page login; the switch happens only if the result callback reports isLogin
                // true.
                navigationManager.goToProfileLogin((isLogin, isRegister) -> {
                    if (isLogin) {
                        mSwitcher.switchTo(navigationManager, chain.uri, chain.bundle);
                    }

                });
            }

        } else {
            // Already logged in, so the switch goes ahead with the original uri and bundle.
            mSwitcher.switchTo(navigationManager, chain.uri, chain.bundle);
        }
    }
}
