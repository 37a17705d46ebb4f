package me.bolo.android.client.im;

import me.bolo.android.im.bean.MessageBean;

/**
 * 消息接受监听者
 */
public interface MessageReceiverListener {

	/** 接受到新的消息 */
	public void receiveNewMessage(MessageBean bean);

	/** 获取到了消息列表（IMRoomManager.getChatMessageList） */
	public void getMessageListSuccess();

	/** 获取到了信息列表为空 */
	public void getMessageListIsNull();

	/** 断线 */
	public void disconnect();

	/** 登录成功 */
	public void loginSuccess();

	/** 发送消息成功 */
	public void sendMessageSuccess(MessageBean bean);

	/** 发送消息失败 */
	public void sendMessageFail();

	/** 登录失败 */
	public void loginFail();

	/** 重新登录成功 */
	public void reloginSuccess();

	/** 未登录 */
	public void unLogin();

	/** 强制登出 */
	public void forceLogout();

	/** 进入房间成功 */
	public void enterRoomSuccess();

	/** 未联网登录成功 */
	public void offlineLoginSuccess();

	/** 离线登录结果 */
	public void offlineResult(int result);

	/** 进入房间失败 */
	public void enterRoomFail();

	/** 正在重连 */
	public void onReconnecting();
}
