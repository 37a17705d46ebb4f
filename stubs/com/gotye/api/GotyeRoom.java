/*
 * Stand-in for the Gotye IM SDK, which can't be had here: only the members the app calls. There
 * is no IM server: login and logout answer through the app's own GotyeDelegate; rooms and
 * messages go nowhere.
 */
package com.gotye.api;

public class GotyeRoom extends GotyeChatTarget {

    private String roomName;

    public GotyeRoom(long roomId) {
        id = roomId;
    }

    public long getRoomID() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getOnlineNumber() {
        return 0;
    }
}
