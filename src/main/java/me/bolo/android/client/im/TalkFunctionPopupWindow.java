/*
 * Popup shown when a text message bubble is long-pressed. It offers to copy the message text and
 * to resend the message when sending failed. MerchantChatItem creates one popup per row and
 * rebinds it with the current message and adapter on every text bind. onClick then acts on that
 * bound message and dismisses the popup.
 */
package me.bolo.android.client.im;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.load.NormalMessageLoad;

/**
 * 对话功能框 <br>
 * 包括了长按复制，重发消息功能
 */
public class TalkFunctionPopupWindow extends PopupWindow implements View.OnClickListener {

	/** 复制和重发按钮 */
	private Button mCopy, mResend;

	/** 剪贴板 */
	private ClipboardManager manager;

	/** 绑定的是谁 */
	private MessageBean bean;

	/** 用于重发消息后刷新的消息列表 */
	private BaseAdapter mAdapter;

	/** 默认构造
	 * @param contentView the content view
	 * @param width the width
	 * @param height the height
	 * @param focusable the focusable */
	public TalkFunctionPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		// A background drawable is set so that touches outside the popup reach it and dismiss it.
		super(contentView, width, height, focusable);
		manager = (ClipboardManager) contentView.getContext().getSystemService(
				Context.CLIPBOARD_SERVICE);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		mCopy = (Button) contentView.findViewById(R.id.talk_pop_copy);
		mResend = (Button) contentView.findViewById(R.id.talk_pop_resend);
		mCopy.setOnClickListener(this);
	}

	/** 绑定数据 */
	public void bindData(BaseAdapter adapter, MessageBean bean) {
		mAdapter = adapter;
		this.bean = bean;
		// 发送失败 可以重发
		if (bean.sendSucc == 2) {
			// Status 2 is the failed state. The resend click listener is attached only in this
			// branch, and once the button is disabled it receives no clicks.
			mResend.setEnabled(true);
			mResend.setTextColor(BolomeApp.get().getApplicationContext()
					.getResources().getColor(R.color.bolo_black));
			mResend.setOnClickListener(this);
		}
		// 发送全成功和发送中都自动禁用重发
		else {
			mResend.setEnabled(false);
			mResend.setTextColor(BolomeApp.get().getApplicationContext()
					.getResources().getColor(R.color.darkgrey));
		}
	}

	/* 点击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.talk_pop_copy) {
			// The bound bean is always a text message with a NormalMessageLoad, because bindData
			// is called only on the text path.
			manager.setText(((NormalMessageLoad) ((TextMessageBean) bean).load).content.toString());
			Toast.makeText(getContentView().getContext(),
					R.string.talk_pop_copy_tooltip, Toast.LENGTH_SHORT).show();
		} else if (view.getId() == R.id.talk_pop_resend) {
			// Resending goes through the app's IM room manager; the adapter is then refreshed so
			// the row redraws with its new send status.
			BolomeApp.get().getIMRoomManager().resendMessage(bean);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		// Both buttons close the popup after acting.
		dismiss();
	}
}
