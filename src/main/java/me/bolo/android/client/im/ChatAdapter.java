package me.bolo.android.client.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.im.bean.MessageBean;

/**
 * 聊天消息适配器
 */
public class ChatAdapter extends BaseAdapter {

	/** 数据源 */
	private List<MessageBean> resource;

	/** 上下文 */
	private Context mContext;

	/** 导航器 */
	private NavigationManager mNavigationManager;

	/** 默认头像资源名 */
	private String mDefaultAvator;

	/** 当前列表是否是客服 */
	private boolean mIsCs;

	/**
	 * 适配器原型 Adapter.
	 *
	 * @param context the context
	 * @param resource the resource
	 * @param navigationManager the navigation manager
	 * @param defaultAvator if 头像为空时采用的默认头像
	 * @param isCs if 是否是客服对话
	 */
	public ChatAdapter(Context context, List<MessageBean> resource, NavigationManager navigationManager,
					   String defaultAvator, boolean isCs) {
		mContext = context;
		this.resource = resource;
		mNavigationManager = navigationManager;
		mDefaultAvator = defaultAvator;
		mIsCs = isCs;
	}

	/* 计数
	 * @see android.widget.Adapter#getCount() */
	@Override
	public int getCount() {
		// A null source counts as an empty list, so the list shows no rows rather than failing.
		return resource == null ? 0 : resource.size();
	}

	/* item获取
	 * @see android.widget.Adapter#getItem(int) */
	@Override
	public Object getItem(int position) {
		return resource == null ? null : resource.get(position);
	}

	/* 获取编号
	 * @see android.widget.Adapter#getItemId(int) */
	@Override
	public long getItemId(int position) {
		// Ids come from the message's hashCode rather than its position. The value -1 is returned
		// only when there is no source.
		return resource == null ? -1 : resource.get(position).hashCode();
	}

	/* 获取item视图
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup) */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled and keep their state from the previous message, so bindData must reset
		// everything it depends on. The layout root must be a MerchantChatItem or this cast
		// throws.
		MerchantChatItem item = convertView == null ? (MerchantChatItem) View.inflate(mContext,
				R.layout.merchant_conversation_item, null) : (MerchantChatItem) convertView;
		item.bindData(resource.get(position), mDefaultAvator, mIsCs);
		return item;
	}

	/** 设置新的数据
	 * @param source the new source */
	public void setSource(List<MessageBean> source) {
		// This only swaps the reference. The list redraws only after notifyDataSetChanged is
		// called.
		resource = source;
	}
}
