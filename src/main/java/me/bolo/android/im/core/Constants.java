/*
 * Holds compile-time configuration flags and the chat-service app identifier.
 */
package me.bolo.android.im.core;

public class Constants {
	public class Config {
		public static final boolean DEVELOPER_MODE = false;
		public static final String GOTYP_ID = "YOUR_GOTYE_APP_ID";
	}
}
