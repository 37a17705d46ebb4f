/*
 * Both methods have empty defaults, so an implementer overrides either one; the two-flag form
 * falls back to the one-flag form and drops isRegister.
 */
package me.bolo.android.client.account.listener;

/**
 * Told how a login that a screen asked for ended: whether the user is logged in, and whether
 * the user registered on the way. Callers take either form; the two-flag one is what the login
 * screens call.
 */
public interface LoginResultListener {

    default void onLoginResult(boolean isLogin) {
    }

    default void onLoginResult(boolean isLogin, boolean isRegister) {
        onLoginResult(isLogin);
    }
}
