/*
 * A fluent navigation request: set the target and extras, then call start().
 */
package me.bolo.android.client.navigation.interfaces;

import android.net.Uri;
import android.os.Bundle;

public interface Config<T extends Config> {
    T setUri(Uri uri);
    T setBundle(Bundle bundle);
    void start();
}
