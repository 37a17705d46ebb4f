/*
 * Stand-in for the Gotye IM SDK, which can't be had here: only the members the app calls. There
 * is no IM server: this small replacement keeps the chat rooms of the process and their
 * messages itself. Login, logout, entering and leaving a room, sending and the message list
 * answer through the app's own GotyeDelegates on the main thread; a message sent into a room is
 * kept there and delivered to the room's listeners (the sender hears onSendMessage).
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
    /** room id -> its messages, oldest first */
    private final java.util.Map<Long, List<GotyeMessage>> mRooms = new java.util.HashMap<>();
    /** the rooms the logged-in user is in */
    private final java.util.Set<Long> mJoined = new java.util.HashSet<>();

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
        mJoined.clear();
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

    /** Enters a room (code 2: not logged in); the delegates hear onEnterRoom(0, room). */
    public int enterRoom(final GotyeRoom room) {
        if (mLoginUser == null) {
            return 2;
        }
        mJoined.add(room.getRoomID());
        roomMessages(room.getRoomID());
        post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                    delegate.onEnterRoom(0, room);
                }
            }
        });
        return 0;
    }

    public int leaveRoom(final GotyeRoom room) {
        mJoined.remove(room.getRoomID());
        post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                    delegate.onLeaveRoom(0, room);
                }
            }
        });
        return 0;
    }

    public boolean isInRoom(GotyeRoom room) {
        return mLoginUser != null && mJoined.contains(room.getRoomID());
    }

    public void activeSession(GotyeChatTarget target) {
    }

    public void deactiveSession(GotyeChatTarget target) {
    }

    /** Forgets what this client read of the room; the room keeps its messages. */
    public void clearMessages(GotyeChatTarget target) {
    }

    /**
     * Sends a message from the logged-in user (code 2: not logged in, 3: not in the room). A
     * room's message is kept in the room; the sender hears onSendMessage(0, message) and the
     * room's other listeners onReceiveMessage.
     */
    public int sendMessage(final GotyeMessage message) {
        if (mLoginUser == null) {
            return 2;
        }
        message.setSender(mLoginUser);
        if (message.getReceiver() instanceof GotyeRoom) {
            long roomId = message.getReceiver().getId();
            if (!mJoined.contains(roomId)) {
                return 3;
            }
            roomMessages(roomId).add(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                    delegate.onSendMessage(0, message);
                }
            }
        });
        return 0;
    }

    /**
     * A message another member of the room sent: it is kept in the room and, while this user is
     * in the room, the delegates hear onReceiveMessage.
     */
    public void receiveRoomMessage(final GotyeMessage message) {
        long roomId = message.getReceiver().getId();
        roomMessages(roomId).add(message);
        if (mLoginUser != null && mJoined.contains(roomId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                        delegate.onReceiveMessage(message);
                    }
                }
            });
        }
    }

    /** Asks for the room's messages; the delegates hear onGetMessageList(0, messages). */
    public List<GotyeMessage> getMessageList(GotyeChatTarget target, boolean more) {
        final List<GotyeMessage> messages = new ArrayList<>(roomMessages(target.getId()));
        post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate delegate : new ArrayList<>(mDelegates)) {
                    delegate.onGetMessageList(0, messages);
                }
            }
        });
        return messages;
    }

    private List<GotyeMessage> roomMessages(long roomId) {
        List<GotyeMessage> messages = mRooms.get(roomId);
        if (messages == null) {
            messages = new ArrayList<>();
            mRooms.put(roomId, messages);
        }
        return messages;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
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
