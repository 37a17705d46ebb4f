/*
 * Integer command codes for notifications that a user entered or left.
 */
package me.bolo.android.im.load;

public class CommandCode {
	
	/**
	 * 用户进入
	 */
    public static final int COMMAND_NOTIFY_ENTER = 1;
    
    /**
     * 用户离开
     */
    public static final int COMMAND_NOTIFY_EXIT = 2;
}
