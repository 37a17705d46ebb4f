/*
 * Checks session validity and delivers any pending change notification.
 */
package me.bolo.android.client.session;

public interface SessionStatus {

    boolean isValid();

    void checkChangedStatus();

}
