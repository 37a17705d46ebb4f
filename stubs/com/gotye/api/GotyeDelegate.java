/*
 * Stand-in for the Gotye IM SDK, which can't be had here: only the members the app calls. There
 * is no IM server: login and logout answer through the app's own GotyeDelegate; rooms and
 * messages go nowhere.
 */
package com.gotye.api;

import java.util.List;

public class GotyeDelegate {

    public void onLogin(int code, GotyeUser user) {
    }

    public void onLogout(int code) {
    }

    public void onReconnecting(int code, GotyeUser user) {
    }

    public void onSendMessage(int code, GotyeMessage message) {
    }

    public void onReceiveMessage(GotyeMessage message) {
    }

    public void onEnterRoom(int code, GotyeRoom room) {
    }

    public void onLeaveRoom(int code, GotyeRoom room) {
    }

    public void onGetMessageList(int code, List<GotyeMessage> list) {
    }

    public void onGetProfile(int code, GotyeUser user) {
    }

    public void onModifyUserInfo(int code, GotyeUser user) {
    }

    public void onGetRoomList(int code, int pageIndex, List<GotyeRoom> curPageList, List<GotyeRoom> allList) {
    }

    public void onPlayStart(int code, GotyeMessage message) {
    }

    public void onPlaying(int duration, int code) {
    }

    public void onPlayStop(int code) {
    }
}
