/*
 * An Android Handler that runs room API calls on whatever looper it is bound to. GET_ROOMS fetches
 * rooms and CREATE_ROOM creates one. Every other code, including DELETE_ROOM, IMPORT_USER and
 * NOTIFY_INFO, is ignored. Both calls do blocking network I/O, so the looper's thread stays busy
 * until the reply has been read.
 */
package me.bolo.android.im.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HttpUtilHandler extends android.os.Handler {
	public static final int CREATE_ROOM = 1;
	public static final int DELETE_ROOM = 2;
	public static final int GET_ROOMS = 3;
	public static final int IMPORT_USER = 4;
	public static final int NOTIFY_INFO = 5;
	

	public HttpUtilHandler(){
        super();
    }
    public HttpUtilHandler(Callback callback) {
        super(callback);
    }
    public HttpUtilHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
    public HttpUtilHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        switch(msg.what){
        case HttpUtilHandler.GET_ROOMS:
            HttpAccessUtils.getRooms();
            break;
        case HttpUtilHandler.CREATE_ROOM:
            HttpAccessUtils.createRooms();
            break;
        default:
            break;
        }
    }
}
