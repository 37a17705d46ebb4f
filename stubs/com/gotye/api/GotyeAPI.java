/*
 * Stand-in for the Gotye IM SDK, which can't be had here: only the members the app calls. There
 * is no IM server: login and logout answer through the app's own GotyeDelegate; rooms and
 * messages go nowhere.
 */
package com.gotye.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GotyeAPI {

    private static final GotyeAPI sInstance = new GotyeAPI();

    private final List<GotyeDelegate> mDelegates = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GotyeUser mLoginUser;

    public static GotyeAPI getInstance() {
        return sInstance;
    }

    public int init(Context context, String appKey) {
        return 0;
    }

    public void addListener(GotyeDelegate delegate) {
        mDelegates.add(delegate);
    }

    public void removeListener(GotyeDelegate delegate) {
        mDelegates.remove(delegate);
    }

    public void setMessageReadIncrement(int increment) {
    }

    public void setMessageRequestIncrement(int increment) {
    }

    /** Logs the user in; the delegates hear onLogin(0, user) on the main thread. */
    public int login(String name, String password) {
        final GotyeUser user = new GotyeUser(name);
        mLoginUser = user;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                    delegate.onLogin(0, user);
                }
            }
        });
        return 0;
    }

    /** Logs out; the delegates hear onLogout(0). */
    public int logout() {
        mLoginUser = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                    delegate.onLogout(0);
                }
            }
        });
        return 0;
    }

    /** 1 while a user is logged in, else 0. */
    public int isOnline() {
        return mLoginUser != null ? 1 : 0;
    }

    public GotyeUser getLoginUser() {
        return mLoginUser;
    }

    public int enterRoom(GotyeRoom room) {
        return 0;
    }

    public int leaveRoom(GotyeRoom room) {
        return 0;
    }

    public boolean isInRoom(GotyeRoom room) {
        return false;
    }

    public void activeSession(GotyeChatTarget target) {
    }

    public void deactiveSession(GotyeChatTarget target) {
    }

    public void clearMessages(GotyeChatTarget target) {
    }

    public int sendMessage(GotyeMessage message) {
        return 0;
    }

    public List<GotyeMessage> getMessageList(GotyeChatTarget target, boolean more) {
        return new ArrayList<>();
    }

    public List<GotyeRoom> getLocalRoomList() {
        return new ArrayList<>();
    }

    public void clearLocalRoomList() {
    }

    public int reqRoomList(int pageIndex) {
        return 0;
    }

    public int reqModifyUserInfo(GotyeUser user, String iconPath) {
        return 0;
    }
}
