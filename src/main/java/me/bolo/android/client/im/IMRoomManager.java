/*
 * Wraps the Gotye IM SDK in one process-wide manager for live chat rooms. It handles login, logout
 * and account switching, entering and leaving rooms, sending text as JSON, and turning listed or
 * received messages into MessageBean entries for a talk list. Public methods call GotyeAPI and
 * mostly return at once; results arrive later on mGotyeDelegate. The delegate logs each code to
 * the file log and statistics, updates shared state (isLogin, startLiveDate, mChatMessageList) and
 * forwards outcomes to the one registered MessageReceiverListener. That listener must be set
 * before callbacks can reach it, and a successful onLeaveRoom drops it.
 */
package me.bolo.android.client.im;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageType;
import com.gotye.api.GotyeRoom;
import com.gotye.api.GotyeUser;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.utils.LogWriterFile;
import me.bolo.android.client.utils.StringUtils;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.im.bean.Effect;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.core.MessageUtil;
import me.bolo.android.im.core.TalkUser;
import me.bolo.android.im.load.NormalMessageLoad;
import me.bolo.android.utils.BoloLog;

/**
 * Built lazily as a singleton, so the context passed to the first getInstance call is kept for
 * toasts, resources and statistics for the life of the process.
 */
public class IMRoomManager {
    public static final String TAG = "BoloLog";

    /**
     * 所有对IM的操作 都在此类完成
     */
    private static IMRoomManager imRoomManager;

    /**
     * gotye客户端 key
     */
    public static final String GOTYP_ID = "YOUR_GOTYE_APP_KEY";


    /**
     * 切换账号时置为true，登出成功后据此重新登录
     */
    private boolean isLogin = false;

    public static final int DATE_REQUEST_TIMEOUT = 5000;

    /**
     * gotye 对象
     */
    private GotyeAPI mGotyeAPI;

    /**
     * Context from the first getInstance call; later calls with another context do not replace it.
     */
    private Context mContext;
    /**
     * The single receiver of outcomes. Every callback checks it for null, and a successful leave
     * sets it to null, so it must be set again before the next room's results are wanted.
     */
    private MessageReceiverListener mMessageReceiverListener;

    /**
     * 用于写日志文件
     */
    private LogWriterFile mLogWriterFileUtils;

    /**
     * Lower bound, in the units of GotyeMessage.getDate(), for messages kept from a message list.
     * Its start value is zero, and it goes back to zero after a successful leave, so then any
     * message with a non-negative date passes.
     */
    private long startLiveDate;

    /**
     * 用于解析gotye返回的消息
     */
    private Gson gson = new Gson();

    /**
     * 聊天室消息监听
     */
    private GotyeDelegate mGotyeDelegate = new GotyeDelegate() {
        // Every login result is logged and counted before the switch, including codes the switch
        // ignores.
        @Override
        public void onLogin(int code, GotyeUser user) {
            BoloLog.i(TAG, "onLogin callback, code: " + code);
            mLogWriterFileUtils.writer("onLogin callback, code: " + code);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnLogin", code);
            // Codes 0, 5 and 6 map to login, relogin and offline login success, and 400 and 700
            // both report a disconnect. Any other code is only logged, so the listener hears
            // nothing for it.
            switch (code) {
                case 0: // 登录成功
                    BoloLog.i(TAG, "------------登录IM服务器成功------------");
                    if (mMessageReceiverListener != null) {
                        mMessageReceiverListener.loginSuccess();
                    }
                    break;
                case 5: // 重连成功
                    mLogWriterFileUtils.writer("onLogin GotyeStatusCode.CodeReloginOK");
                    BoloLog.i(TAG, "------------重连IM服务器成功------------");
                    if (mMessageReceiverListener != null) {
                        mMessageReceiverListener.reloginSuccess();
                    }
                    break;
                case 6: // 离线登录成功
                    BoloLog.i(TAG, "------------离线登录成功------------");
                    mLogWriterFileUtils.writer("onLogin GotyeStatusCode.CodeOfflineLoginOK");
                    if (mMessageReceiverListener != null) {
                        mMessageReceiverListener.offlineLoginSuccess();
                    }
                    break;
                case 400:
                case 700: // 掉线
                    if (mMessageReceiverListener != null) {
                        mMessageReceiverListener.disconnect();
                    }
                    break;
                default:
                    break;
            }
        }

        // Delegates to sendMessageCallBack, which turns a successful send into a talk-list entry.
        @Override
        public void onSendMessage(int code, GotyeMessage message) {
            sendMessageCallBack(code, message);
        }

        // Only text messages whose text parses as a JSON object become beans; other types and
        // malformed text are logged and dropped. Unlike listed messages, received ones are not
        // filtered by startLiveDate.
        @Override
        public void onReceiveMessage(GotyeMessage message) {
            BoloLog.i(TAG, "onReceiveMessage a message from " + message.getSender().getName() +
                    ", message type is " + message.getType());
            mLogWriterFileUtils.writer("onReceiveMessage a message from " + message.getSender().getName() +
                    ", message type is " + message.getType());
            if (message.getType() == GotyeMessageType.GotyeMessageTypeText) {
                BoloLog.i(TAG, "text: " + message.getText());
                TextMessage textMessage = parseTextMessage(message.getText());
                if (textMessage != null) {
                    // sendSucc 1 is passed for every bean built from IM text, whether it was
                    // received, sent or listed.
                    MessageBean bean = toMessageBean(textMessage, 1);
                    // The bean is appended before the listener is told, so a listener reading
                    // getChatMessageList already sees it.
                    mChatMessageList.add(bean);
                    if (mMessageReceiverListener != null) {
                        mMessageReceiverListener.receiveNewMessage(bean);
                    }
                }
            }
        }

        // Code 0 activates the room's session and tells the listener. Codes 33 and 34 only show a
        // toast, and 39 (already in the room) is only logged. Every other non-zero code is treated
        // as a disabled room, with a toast and enterRoomFail.
        @Override
        public void onEnterRoom(int code, GotyeRoom room) {
            BoloLog.i(TAG, "onEnterRoom callback code: " + code);
            BoloLog.i(TAG, "onEnterRoom room.getRoomID() = " + room.getRoomID());
            mLogWriterFileUtils.writer("onEnterRoom() callback code: " + code);
            mLogWriterFileUtils.writer("onEnterRoom() room.getRoomID() = " + room.getRoomID());
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnEnterRoom", code);
            if (code == 0) {
                BoloLog.i(TAG, "------------进入聊天室------------");
                BoloLog.i(TAG, "room.getOnlineNumber() = " + room.getOnlineNumber());
                mLogWriterFileUtils.writer("onEnterRoom() room.getOnlineNumber() = " +
                        room.getOnlineNumber());
                // The log line and statistics event below name getMessageList, but no list is
                // requested here; getMessageList(roomId) sends that request.
                mGotyeAPI.activeSession(room);
                String logStr = "onEnterRoom() getMessageList(gotyeRoom, true) roomId:" + room.getRoomID();
                mLogWriterFileUtils.writer(logStr);
                UmengStatisticsUtil.gotyeAPI(mContext, "gotyeGetMessageList", logStr);
                if (mMessageReceiverListener != null) {
                    mMessageReceiverListener.enterRoomSuccess();
                }
            } else if (code == 33) {
                showToast(R.string.im_room_not_exist);
                mLogWriterFileUtils.writer("聊天室不存在 CodeRoomNotExist = 33");
            } else if (code == 34) {
                showToast(R.string.im_room_is_full);
                mLogWriterFileUtils.writer("聊天室人数已满 CodeRoomIsFull = 34");
            } else if (code == 39) {
                // 表示已经在聊天室中
                mLogWriterFileUtils.writer("已经在聊天室中 CodeAlreadyInRoom = 39");
            } else {
                // 其余认为聊天室被封禁
                showToast(R.string.im_room_disabled);
                if (mMessageReceiverListener != null) {
                    mMessageReceiverListener.enterRoomFail();
                }
            }
        }

        // Only code 0 resets state. It deactivates the session, clears the SDK's stored messages
        // for the room, sets the date filter back to zero and drops the listener. mChatMessageList
        // is left as it is; clearCurrentTalkMessage empties it.
        @Override
        public void onLeaveRoom(int code, GotyeRoom room) {
            BoloLog.i(TAG, "onLeaveRoom callback, code: " + code);
            mLogWriterFileUtils.writer("onLeaveRoom callback, code: " + code);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnLeaveRoom", code);
            if (code == 0) {
                BoloLog.i(TAG, "------------离开聊天室------------");
                mGotyeAPI.deactiveSession(room);
                mGotyeAPI.clearMessages(room);
                startLiveDate = 0;
                // From here on, callbacks reach nobody until setMessageReceiverListener is called
                // again.
                mMessageReceiverListener = null;
                mLogWriterFileUtils.writer("onLeaveRoom mGotyeAPI.clearMessages(room)");
            }
        }

        @Override
        public void onGetMessageList(int code, List<GotyeMessage> objects) {
            getMessageListCallBack(code, objects);
        }

        // Code 0 completes a switchAccount started while online. Code 600 means another device
        // took the account. Code 700 passes the code to offlineResult.
        @Override
        public void onLogout(int code) {
            BoloLog.i(TAG, "onLogout callback, code: " + code);
            mLogWriterFileUtils.writer("onLogout callback, code: " + code);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnLogout", code);
            if (code == 0) {
                BoloLog.i(TAG, "------------登出IM服务器成功------------");
                // 切换账号时，登出成功后用注册用户重新登录
                if (isLogin) {
                    isLogin = false;
                    //检查用户标识
                    String gotyeIMId = BolomePreferences.userId.get();
                    String gotyeIMTourId = BolomePreferences.tourId.get();
                    // The relogin needs both ids stored, yet it logs in with the user id only. If
                    // either id is missing, the manager stays logged out.
                    if (gotyeIMId != null && gotyeIMTourId != null) {
                        mLogWriterFileUtils.writer("onLogout(int code)，游客与注册用户之间的账号切换");
                        mGotyeAPI.login(gotyeIMId, null);
                    }
                }
            } else if (code == 600) {
                BoloLog.i(TAG, "------------您的账号在另外一台设备上登录了！------------");
                mLogWriterFileUtils.writer("您的账号在另外一台设备上登录了！");
                if (mMessageReceiverListener != null) {
                    mMessageReceiverListener.forceLogout();
                }
            } else if (code == 700) {
                if (mMessageReceiverListener != null) {
                    mMessageReceiverListener.offlineResult(code);
                }
                BoloLog.i(TAG, "------------您的账号掉线了！------------");
                mLogWriterFileUtils.writer("您的账号掉线了，亲加SDK会自动进行重连操作，且看有没有重连动作");
            }
        }

        // The listener is told about the reconnect before anything goes to the file log or
        // statistics.
        @Override
        public void onReconnecting(int code, GotyeUser user) {
            BoloLog.i(TAG, "onReconnecting callback, code: " + code);
            BoloLog.i(TAG, "onReconnecting callback, user.getId(): " + user.getId());
            //正在重新连接IM提示
            if (mMessageReceiverListener != null) {
                mMessageReceiverListener.onReconnecting();
            }
            mLogWriterFileUtils.writer("onReconnecting callback, code: " + code);
            mLogWriterFileUtils.writer("onReconnecting callback, user.getId(): " + user.getId());
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnReconnecting", code);
        }

        // Profile, user-info and room-list results only reach the debug log; none are forwarded to
        // the listener.
        @Override
        public void onGetProfile(int code, GotyeUser user) {
            BoloLog.i(TAG, "onGetProfile callback, code: " + code);
            BoloLog.i(TAG, "onGetProfile callback, user.getId(): " + user.getId());
        }

        @Override
        public void onModifyUserInfo(int code, GotyeUser user) {
            BoloLog.i(TAG, "onModifyUserInfo callback, code: " + code);
            BoloLog.i(TAG, "onModifyUserInfo callback, user.getId(): " + user.getId());
        }

        // Each list is null-checked, then every room's id and name is logged, first for the full
        // list and then for the current page.
        @Override
        public void onGetRoomList(int code, int pageIndex, List<GotyeRoom> curPageList, List<GotyeRoom> allList) {
            BoloLog.i(TAG, "onGetRoomList callback, code: " + code);
            BoloLog.i(TAG, "onGetRoomList callback, pageIndex: " + pageIndex);
            if (allList != null) {
                for (int i = 0; i < allList.size(); i++) {
                    BoloLog.i(TAG, "onGetRoomList allList  " + allList.get(i).getRoomID());
                    BoloLog.i(TAG, "onGetRoomList allList  " + allList.get(i).getRoomName());
                }
            }
            if (curPageList != null) {
                for (int i = 0; i < curPageList.size(); i++) {
                    BoloLog.i(TAG, "onGetRoomList curPageList  " + curPageList.get(i).getRoomID());
                    BoloLog.i(TAG, "onGetRoomList curPageList  " + curPageList.get(i).getRoomName());
                }
            }
        }
    };

    /**
     * 初始化server
     *
     * @param context
     */
    private IMRoomManager(Context context) {
        // Runs once, from getInstance. The SDK is initialised with the app key and the delegate is
        // added afterwards. The init result is only logged, so the delegate is added and the
        // increments are set even when init returns a non-zero code.
        mContext = context;
        mLogWriterFileUtils = new LogWriterFile(context);
        mGotyeAPI = GotyeAPI.getInstance();
        int initResultCode = mGotyeAPI.init(context, GOTYP_ID);
        mLogWriterFileUtils.writer("initResultCode = " + initResultCode);
        UmengStatisticsUtil.gotyeAPI(mContext, "gotyeInit", initResultCode);
        mGotyeAPI.addListener(mGotyeDelegate);
        mGotyeAPI.setMessageReadIncrement(20);//每次读取的消息个数
        mGotyeAPI.setMessageRequestIncrement(20);//每次从服务器请求的消息个数

    }

    /**
     * 创建
     */
    public static IMRoomManager getInstance(Context context) {
        // The manager is built once, so init runs and the delegate is added only once.
        if (imRoomManager == null) {
            imRoomManager = new IMRoomManager(context);
        }
        return imRoomManager;
    }

    /**
     * 注册监听
     */
    public void setMessageReceiverListener(MessageReceiverListener messageReceiverListener) {
        // Replaces any earlier listener, so only one receives callbacks at a time; passing null
        // stops all forwarding.
        this.mMessageReceiverListener = messageReceiverListener;
    }

    /**
     * 过滤消息对象
     */
    private List<Object> handleChatMessage(List<GotyeMessage> gotyeMessageList) {
        // Keeps the SDK's order and returns only TextMessage objects, so the caller's cast holds.
        // For example, with startLiveDate 1000, messages dated 999, 1000 and 1500 yield the last
        // two, provided their text parses.
        List<Object> messageBeen = new ArrayList<>();
        for (int i = 0; i < gotyeMessageList.size(); i++) {
            GotyeMessage msg = gotyeMessageList.get(i);
            if (msg.getDate() >= startLiveDate) {
                TextMessage textMessage = parseTextMessage(msg.getText());
                if (textMessage != null) {
                    messageBeen.add(textMessage);
                }
            }
        }
        return messageBeen;
    }

    /**
     * 解析文本消息，格式不正确时返回null
     */
    private TextMessage parseTextMessage(String text) {
        // A null text returns null without parsing.
        if (text == null) {
            return null;
        }
        try {
            // JsonParser throws JsonParseException on malformed text. getAsJsonObject throws
            // IllegalStateException when the text is valid JSON but not an object, such as an
            // array or a bare number. Both cases return null below.
            JsonObject object = new JsonParser().parse(text).getAsJsonObject();
            return gson.fromJson(object, TextMessage.class);
        } catch (JsonParseException | IllegalStateException e) {
            BoloLog.i(TAG, "parseTextMessage failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 登录IM：已登录的注册用户用userId，否则用游客id。
     */
    public void login() {
        mLogWriterFileUtils.login();
        String gotyeIMId = BolomePreferences.userId.get();
        String gotyeIMTourId = BolomePreferences.tourId.get();
        BoloLog.i(TAG, "userId = " + gotyeIMId);
        BoloLog.i(TAG, "tourId = " + gotyeIMTourId);
        mLogWriterFileUtils.writer("userId = " + gotyeIMId);
        mLogWriterFileUtils.writer("tourId = " + gotyeIMTourId);
        // The registered id is used only when both userId and token are non-empty; otherwise the
        // visitor id is sent as stored. The returned code is only logged, and the real outcome
        // arrives in onLogin.
        if (!TextUtils.isEmpty(gotyeIMId) &&
                !TextUtils.isEmpty(BolomePreferences.token.get())) {//有效的用户，并且已经登录了用户
            int loginCode = mGotyeAPI.login(gotyeIMId, null);
            mLogWriterFileUtils.writer("login() resultCode = " + loginCode);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeLogin", loginCode);
        } else {
            int loginCode = mGotyeAPI.login(gotyeIMTourId, null);
            mLogWriterFileUtils.writer("login() resultCode = " + loginCode);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeLogin", loginCode);
        }
    }

    /**
     * 游客与注册用户之间的账号切换
     */
    public void switchAccount() {
        BoloLog.i(TAG, "userId = " + BolomePreferences.userId.get());
        BoloLog.i(TAG, "tourId = " + BolomePreferences.tourId.get());
        // The flag is raised before the online check. When online, the relogin happens later in
        // onLogout. When not online, login is called directly and the flag is lowered again, so a
        // later logout does not trigger a relogin.
        isLogin = true;
        // Online code 1 is the same test isOnLine uses.
        int onlineCode = mGotyeAPI.isOnline();
        mLogWriterFileUtils.writer("switchAccount() online = " + onlineCode);
        UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnline", onlineCode);
        BoloLog.i(TAG, "IMIsOnLine onlineCode = " + onlineCode);
        if (onlineCode == 1) { // 在线：先登出，登出回调中再登录
            int logoutCode = mGotyeAPI.logout();
            mLogWriterFileUtils.writer("switchAccount() logout() resultCode = " + logoutCode);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeLogout", logoutCode);
        } else {
            isLogin = false;
            // Offline, the user id is sent directly, without the token check that login() applies.
            int loginCode = mGotyeAPI.login(BolomePreferences.userId.get(), null);
            mLogWriterFileUtils.writer("switchAccount() login() resultCode = " + loginCode);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeLogin", loginCode);
        }

    }

    /**
     * 登出
     */
    public void logout() {
        // The outcome arrives in onLogout. mLogWriterFileUtils.logout() runs right after the
        // request, before that callback logs its result.
        int logoutCode = mGotyeAPI.logout();
        BoloLog.i(TAG, "logout() resultCode = " + logoutCode);
        mLogWriterFileUtils.writer("logout() resultCode = " + logoutCode);
        UmengStatisticsUtil.gotyeAPI(mContext, "gotyeLogout", logoutCode);
        mLogWriterFileUtils.logout();
    }


    /**
     * 进入聊天室，返回调用前是否已在聊天室中。
     *
     * @param roomId
     */
    public boolean enterRoom(String roomId) {
        // roomId must be a non-empty numeric string; otherwise nothing is sent and false returns.
        // True means the SDK already holds the room, and no enter request is made. False otherwise
        // means a request was sent, and its result comes through onEnterRoom.
        boolean isInRoom = false;
        if (!TextUtils.isEmpty(roomId)
                && StringUtils.isNumeric(roomId)) {
            mLogWriterFileUtils.writer("enterRoom() roomId = " + roomId);
            GotyeRoom gotyeRoom = new GotyeRoom(Long.valueOf(roomId));
            isInRoom = mGotyeAPI.isInRoom(gotyeRoom);
            mLogWriterFileUtils.writer("enterRoom() isInRoom = " + isInRoom);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeInRoom", isInRoom ? 1 : 0);
            if (!isInRoom) {
                int enterRoomCode = mGotyeAPI.enterRoom(gotyeRoom);
                // A return code of 2 calls unLogin on the listener; the code is logged and counted
                // either way.
                if (enterRoomCode == 2) {
                    if (mMessageReceiverListener != null)
                        mMessageReceiverListener.unLogin();
                }
                mLogWriterFileUtils.writer("enterRoom() enterRoomCode = " + enterRoomCode);
                UmengStatisticsUtil.gotyeAPI(mContext, "gotyeEnterRoom", enterRoomCode);
            }
        }
        return isInRoom;
    }

    /**
     * 退出聊天室。
     */
    public void leaveRoom(String roomId) {
        // Uses the same id check as enterRoom. Local state is reset only later, in onLeaveRoom,
        // and only when its code is 0.
        if (!TextUtils.isEmpty(roomId)
                && StringUtils.isNumeric(roomId)) {
            mLogWriterFileUtils.writer("leaveRoom() roomId = " + roomId);
            GotyeRoom gotyeRoom = new GotyeRoom(Long.valueOf(roomId));
            int leaveRoomCode = mGotyeAPI.leaveRoom(gotyeRoom);
            BoloLog.i(TAG, "leaveRoom() leaveRoomCode = " + leaveRoomCode);
            mLogWriterFileUtils.writer("leaveRoom() leaveRoomCode = " + leaveRoomCode);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeLeaveRoom", leaveRoomCode);
        }
    }

    /**
     * 发送文本消息。
     */
    public void sendTextMessage(String roomId, String message, Effect barrageEffect) {
        // Builds the JSON body from the current user and the stored avatar data. The effect is
        // serialised to its own JSON string and placed in a string field, so the null effect the
        // two-argument overload passes is sent as Gson's text for a JSON null.
        TalkUser user = getCurrentUser();
        TextMessage textMessage = new TextMessage();
        // message must not be null, or this StringBuilder constructor throws.
        StringBuilder sb = new StringBuilder(message);
        textMessage.content_key = sb.toString();
        textMessage.nick_name_key = user.nickName;
        textMessage.sender_key = user.id;
        textMessage.sender_avator_decorate_key = BolomePreferences.vipHeader.get();
        textMessage.sender_avator_key = BolomePreferences.avatar.get();
        textMessage.sender_barrage_effect_key = gson.toJson(barrageEffect);
        String messageText = gson.toJson(textMessage);
        BoloLog.i(TAG, "messageText = " + messageText);
        // Unlike enterRoom, roomId is not checked here, so it must be a numeric string or
        // Long.valueOf throws NumberFormatException.
        GotyeRoom gotyeRoom = new GotyeRoom(Long.valueOf(roomId));
        GotyeMessage gotyeMessage = GotyeMessage.createTextMessage(gotyeRoom, messageText);
        int sendMessageCode = mGotyeAPI.sendMessage(gotyeMessage);
        BoloLog.i(TAG, "sendMessageCode = " + sendMessageCode);
        mLogWriterFileUtils.writer("sendMessage() sendMessageCode = " + sendMessageCode);
        UmengStatisticsUtil.gotyeAPI(mContext, "gotyeSendMessage", sendMessageCode);
        // A non-zero immediate code reports failure at once. A zero code leaves success or failure
        // to onSendMessage.
        if (sendMessageCode != 0) {
            if (mMessageReceiverListener != null)
                mMessageReceiverListener.sendMessageFail();
        }
    }

    /**
     * 发送消息的回调。
     *
     * @param code
     * @param gotyeMessage
     */
    private void sendMessageCallBack(int code, GotyeMessage gotyeMessage) {
        // On success, the SDK's message text is parsed again, so the talk list holds the fields
        // that were actually sent. A null message, or text that does not parse, ends handling with
        // only a log line, and the listener hears nothing.
        BoloLog.i(TAG, "onSendMessage callback, code: " + code);
        mLogWriterFileUtils.writer("onSendMessage callback, code: " + code);
        UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnSendMessage", code);
        if (code == 0) {
            BoloLog.i(TAG, "------------消息发送成功------------");
            if (gotyeMessage == null) {
                mLogWriterFileUtils.writer("onSendMessage, message == null");
                return;
            }
            JsonParser parser = new JsonParser();
            TextMessage textMessage = parseTextMessage(gotyeMessage.getText());
            if (textMessage == null) {
                mLogWriterFileUtils.writer("onSendMessage, message text is not a text message");
                return;
            }
            MessageBean bean = toMessageBean(textMessage, 1);
            mChatMessageList.add(bean);
            if (mMessageReceiverListener != null)
                mMessageReceiverListener.sendMessageSuccess(bean);
        } else {
            if (mMessageReceiverListener != null)
                mMessageReceiverListener.sendMessageFail();
        }
    }

    /**
     * 获取chat message
     *
     * @param code
     * @param objects
     */
    private void getMessageListCallBack(int code, List<GotyeMessage> objects) {
        // On success, the talk list is rebuilt from scratch from the filtered list, which replaces
        // the sent and received beans held so far. A non-zero code keeps the old list and calls
        // getMessageListIsNull.
        BoloLog.i(TAG, "onGetMessageList callback, code: " + code);
        mLogWriterFileUtils.writer("onGetMessageList callback, code: " + code);
        UmengStatisticsUtil.gotyeAPI(mContext, "gotyeOnGetMessageList", code);
        if (code == 0) {
            mChatMessageList.clear();
            for (Object textMessage : handleChatMessage(objects)) {
                mChatMessageList.add(toMessageBean((TextMessage) textMessage, 1));
            }
            if (mMessageReceiverListener != null) {
                mMessageReceiverListener.getMessageListSuccess();
            }
        } else {
            if (mMessageReceiverListener != null)
                mMessageReceiverListener.getMessageListIsNull();
        }
    }


    /**
     * 重新发送消息。
     *
     * @param message
     */
    public void resendMessage(MessageBean message) {
        // message must be a TextMessageBean whose load is a NormalMessageLoad, or the casts throw
        // ClassCastException. The new message goes to whatever MessageUtil.dispatchGotyeUser
        // returns for message.target. sendSucc is set to 0 before sending, and the send's return
        // code is not checked; the result arrives in onSendMessage.
        message.dispatchMessage(mContext);
        NormalMessageLoad load = (NormalMessageLoad) ((TextMessageBean) message).load;
        GotyeMessage msg = GotyeMessage.createTextMessage(MessageUtil.dispatchGotyeUser(message.target),
                load.content.toString());
        message.sendSucc = 0;
        mGotyeAPI.sendMessage(msg);
    }



    /**
     * 获取消息。
     */
    public void getMessageList(String roomId) {
        // Only the numeric check guards the id, with no separate empty check as in enterRoom.
        // Results arrive in onGetMessageList, which rebuilds the talk list using the current
        // startLiveDate.
        if (StringUtils.isNumeric(roomId)) {
            mLogWriterFileUtils.writer("getMessageList(gotyeRoom, true) roomId = " + roomId);
            UmengStatisticsUtil.gotyeAPI(mContext, "gotyeGetMessageList",
                    "getMessageList(gotyeRoom, true) roomId:" + roomId);
            GotyeRoom gotyeRoom = new GotyeRoom(Long.valueOf(roomId));
            mGotyeAPI.getMessageList(gotyeRoom, true);
        }
    }

    /**
     * 登入状态检测
     */
    public boolean isInRoom(String roomId) {
        // Uses the same check as enterRoom but sends no request; an invalid id returns false.
        boolean isInRoom = false;
        if (!TextUtils.isEmpty(roomId)
                && StringUtils.isNumeric(roomId)) {
            GotyeRoom gotyeRoom = new GotyeRoom(Long.valueOf(roomId));
            isInRoom = mGotyeAPI.isInRoom(gotyeRoom);
        }
        return isInRoom;
    }


    /**
     * Only SDK code 1 counts as online.
     */
    public boolean isOnLine() {
        int isOnlineCode = mGotyeAPI.isOnline();
        BoloLog.i(TAG, "IMIsOnLine online = " + isOnlineCode);
        return isOnlineCode == 1;
    }

    /**
     * 发出一个聊天室列表请求，请求成功后，可以得到所有聊天室数据。
     */
    public void requestRoomList() {
        //先检查是否有上次请求的数据
        List<GotyeRoom> localRoomList = mGotyeAPI.getLocalRoomList();
        // A non-empty cached list is cleared first; a null or empty one is left alone. The request
        // asks for page index 1, and the reply is only logged in onGetRoomList.
        if (localRoomList != null && localRoomList.size() > 0) {
            mGotyeAPI.clearLocalRoomList();
        }
        //再发起请求
        mGotyeAPI.reqRoomList(1);//开始请求
    }

    /**
     * 修改用户信息。
     */
    public void modifyUserInfo(String nickName, String iconResId, String address) {
        // Only the nickname is set on the SDK's login user, which is sent with iconResId. The
        // reply only reaches the debug log in onModifyUserInfo.
        GotyeUser user = mGotyeAPI.getLoginUser();
        user.setNickname(nickName);//设置用户昵称
        mGotyeAPI.reqModifyUserInfo(user, iconResId);
    }

    /**
     * 一定要移除监听
     */
    public void removeListener() {
        // 移除聊天消息收发监听
        mGotyeAPI.removeListener(mGotyeDelegate);
    }

    public void showToast(int resID) {
        // Resolves the string through the stored context's resources.
        Toast.makeText(mContext, mContext.getResources().getString(resID), Toast.LENGTH_SHORT).show();
    }

    private TalkUser getCurrentUser() {
        // Built fresh from preferences on each call, so a send after an account switch uses the
        // new id and nickname.
        TalkUser user = new TalkUser();
        user.id = BolomePreferences.userId.get();
        user.nickName = BolomePreferences.nickName.get();
        user.icon = BolomePreferences.avatar.get();
        return user;
    }

    /**
     * 直播开始的时间 判断消息是否合法
     *
     * @param startLiveDate
     */
    public void setStartLiveDate(long startLiveDate) {
        // Takes effect for the next message list handled. A successful onLeaveRoom sets it back to
        // zero.
        this.startLiveDate = startLiveDate;
    }


    /**
     * The talk of the room entered last, as the talk tab shows it: the messages listed on entry,
     * then those sent and received, oldest first.
     */
    private final List<MessageBean> mChatMessageList = new ArrayList<>();

    public List<MessageBean> getChatMessageList() {
        // Returns the live list, not a copy. Callers see later additions and clears, and any
        // change they make alters the manager's list.
        return mChatMessageList;
    }

    public void clearCurrentTalkMessage() {
        // Leaving a room does not empty the list, so this is the only way to empty it outside a
        // successful message-list result.
        mChatMessageList.clear();
    }

    /** Logs in for the room (or user) named: the registered user where one is logged in, else the visitor. */
    public void login(String id) {
        // The id argument plays no part; the identity comes from preferences exactly as in
        // login().
        login();
    }

    /** Sends a text without a barrage effect. */
    public void sendTextMessage(String roomId, String message) {
        sendTextMessage(roomId, message, null);
    }

    /** A chat message of the talk list from the IM's text message. */
    private MessageBean toMessageBean(TextMessage textMessage, int sendSucc) {
        // The bean's user and target are the same TalkUser, built from the sender fields. The
        // timestamp is the local time of conversion in whole seconds, not the message's own date;
        // for example, 12,345,678 ms becomes 12,345.
        final TextMessageBean bean = new TextMessageBean();
        bean.type = me.bolo.android.im.core.TalkMessageType.TEXT;
        bean.user = new TalkUser();
        bean.user.id = textMessage.sender_key;
        bean.user.nickName = textMessage.nick_name_key;
        bean.user.icon = textMessage.sender_avator_key;
        bean.target = bean.user;
        bean.timestamp = (int) (System.currentTimeMillis() / 1000);
        bean.sendSucc = sendSucc;
        bean.text = textMessage.content_key;
        // createContent stores the raw data as content. Here content is also set directly from
        // content_key, so the bean carries the text without that call.
        NormalMessageLoad load = new NormalMessageLoad() {
            @Override
            public void createContent(Context context, String data) {
                content = data;
            }
        };
        load.content = textMessage.content_key;
        load.avator = textMessage.sender_avator_key;
        // A merchant's answer keeps the line it quotes.
        load.response = textMessage.response_key;
        load.responseName = textMessage.response_name_key;
        bean.load = load;
        return bean;
    }
}
