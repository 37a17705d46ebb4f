/*
 * Base for ImCallback implementations that report a changing count; the constructor ignores its
 * context.
 */
package me.bolo.android.im.core;

import android.content.Context;

public abstract class UnKnownMessageCallback implements ImCallback {

	public UnKnownMessageCallback(Context context) {

	}

	protected abstract void notifyNumberChanged(int number);

}
