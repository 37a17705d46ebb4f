/*
 * Tracks the login session. Validity comes from the stored token and user id, and a changed flag
 * holds back listener notification until checkChangedStatus is called. clearUserInfo wipes the
 * stored user fields, sets the shopping cart count to zero and raises the flag, so the listeners
 * registered by integer key are notified on the next check. clearUserInfoWithoutNotifyingChanged
 * does the same wipe without raising the flag.
 */
package me.bolo.android.client.session;

import android.text.TextUtils;
import android.util.SparseArray;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;

public class Session implements SessionStatus {

    /**
     * Set by setChanged or clearUserInfo; cleared by checkChangedStatus or reset.
     */
    private boolean isChanged = false;

    /**
     * Keyed by int; adding a listener with an existing key replaces the old one.
     */
    private SparseArray<SessionChangedListener> sessionChangedListeners = new SparseArray<>();

    public boolean isValid() {
        // Both values must be non-empty; a token without a user id counts as logged out.
        return !TextUtils.isEmpty(BolomePreferences.token.get())
                && !TextUtils.isEmpty(BolomePreferences.userId.get());
    }

    @Override
    public void checkChangedStatus() {
        // Notifies before clearing the flag, so two changes made before one check produce a single
        // notification.
        if(isChanged) {
            notifySessionChanged();
            isChanged = false;
        }
    }

    public void setChanged() {
        isChanged = true;
    }

    public void addSessionChangedListener(int key,SessionChangedListener sessionChangedListener) {
        sessionChangedListeners.put(key,sessionChangedListener);
    }

    public void removeSessionChangedListener(int key) {
        sessionChangedListeners.remove(key);
    }

    public void notifySessionChanged() {
        int size = sessionChangedListeners.size();
        for(int i = 0;i<size;i++) {
            int key = sessionChangedListeners.keyAt(i);
            SessionChangedListener sessionChangedListener = sessionChangedListeners.get(key);
            sessionChangedListener.onChanged();
        }
    }


    /**
     * Drops a pending change without notifying anyone.
     */
    public void reset() {
        isChanged = false;
    }

    public void clearUserInfo() {
        BolomePreferences.tourId.put(null);
        BolomePreferences.token.put(null);
        BolomePreferences.userId.put(null);
        BolomePreferences.avatar.put(null);
        BolomePreferences.nickName.put(null);
        BolomePreferences.referCode.put(null);
        BolomePreferences.vipLevel.put(-1);
        BolomePreferences.birth.put(null);
        BolomePreferences.vipHeader.put(null);
        BolomePreferences.hasFollowLiveShow.put(false);

        BolomeApp.get().getShoppingCart().setCount(0);
        isChanged = true;
    }


    public void clearUserInfoWithoutNotifyingChanged(boolean needsClearTourId) {
        // Passing false keeps the tour id while the other user fields are cleared.
        if (needsClearTourId) {
            BolomePreferences.tourId.put(null);
        }
        BolomePreferences.token.put(null);
        BolomePreferences.userId.put(null);
        BolomePreferences.avatar.put(null);
        BolomePreferences.nickName.put(null);
        BolomePreferences.referCode.put(null);
        BolomePreferences.vipLevel.put(-1);
        BolomePreferences.birth.put(null);
        BolomePreferences.vipHeader.put(null);
        BolomePreferences.hasFollowLiveShow.put(false);

        BolomeApp.get().getShoppingCart().setCount(0);
    }
}
