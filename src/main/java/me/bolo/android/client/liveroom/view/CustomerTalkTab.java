/*
 * Shows the live-room chat messages, taken from the IM room manager, in a pull-to-refresh list,
 * and offers scroll helpers used by the pager adapter. The view is inflated once, on the first
 * getView. onRestoreInstanceState runs rebindData first; on that path it only fetches the message
 * list because no adapter exists yet, and getView then builds the adapter over that list. Later
 * rebindData calls swap the source into the existing adapter and install a touch handler that
 * hides the keyboard. onDestroy drops the view references, after which the null-guarded scroll
 * helpers do nothing.
 */
package me.bolo.android.client.liveroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.im.ChatAdapter;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshListView;

/**
 *
 * Live Room 中的聊天列表的Tab
 *
 */
public class CustomerTalkTab implements ViewPagerTab {

    private NavigationManager mNavigationManager;

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /** 聊天列表 */
    private PullToRefreshListView mTalkList;
    private ChatAdapter mTalkAdapter;
    private List<MessageBean> mSource;
    /**
     * Read only when the view is first built, so it must be bound before the first getView.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mTalkRefreshListener;

    private ViewGroup mBaseWrapper;

    public CustomerTalkTab(Context context, NavigationManager navigationManager, LayoutInflater layoutInflater){
        mContext = context;
        mNavigationManager = navigationManager;
        mLayoutInflater= layoutInflater;
    }

    public void bindRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> customerRefresher){
        mTalkRefreshListener = customerRefresher;
    }

    @Override
    public View getView(int tabType) {

        if (mBaseWrapper == null) {

            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.live_talk_list, null);
            mTalkList = (PullToRefreshListView) mBaseWrapper.findViewById(R.id.live_showing_talk_list);
            mTalkList.setShowIndicator(false);

            // The empty view is attached only if there are no messages when the view is first
            // built.
            if(mSource == null || mSource.size() == 0) {
                bindEmptyView();
            }

            mTalkAdapter = new ChatAdapter(mContext, mSource, mNavigationManager, null, false);
            mTalkList.setAdapter(mTalkAdapter);
            mTalkList.setOnRefreshListener(mTalkRefreshListener);
            // Puts the list in the refreshing state right after its listener is set.
            mTalkList.setRefreshing();
        }
        return mBaseWrapper;
    }

    /**
     * Requires mBaseWrapper and mTalkList to be set already, which is why it is only called from
     * inside getView.
     */
    public void bindEmptyView(){
        View emptyView = mBaseWrapper.findViewById(R.id.no_results_view);
        ImageView resultsImage = (ImageView) emptyView.findViewById(R.id.no_results_imageview);
        TextView resultsText = (TextView) emptyView.findViewById(R.id.no_results_textview);
        resultsImage.setVisibility(View.VISIBLE);
        resultsImage.setImageResource(R.drawable.pic_null);
        resultsText.setText(R.string.no_results_for_live_room);
        mTalkList.setEmptyView(emptyView);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroy() {
        mTalkRefreshListener = null;
        mTalkList = null;
        mTalkAdapter = null;
        mSource = null;
        mBaseWrapper = null;
        mLayoutInflater = null;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        if (isSelected) {
            mTalkAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    /**
     * Nothing is saved here; on restore the messages are fetched again from the IM room manager.
     */
    @Override
    public ObjectMap onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(ObjectMap state) {
        rebindData();
    }

    /**
     * 滑动到底部
     */
    public void UpsetToEndScroll() {
        // Selects the last row 200 ms later on the list's own handler. The runnable rechecks
        // mTalkList because onDestroy may clear it before the delay ends.
        mTalkList.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTalkList != null) {
                    mTalkList.getRefreshableView().setSelection(mTalkAdapter.getCount() - 1);
                }
            }
        }, 200);
    }

    /**
     * Follows new messages only when the user is already at the end. With 30 messages, a last
     * visible position of 29 or 30 jumps to the adapter count, while 20 leaves the list where it
     * is.
     */
    public void UpsetToEndScroll2() {
        //如果目前显示为最后一条
        if(mTalkList != null){
            ListView listView = mTalkList.getRefreshableView();
            if (listView.getLastVisiblePosition() == mSource.size() || listView.getLastVisiblePosition() == (mSource.size()-1)) {
                listView.setSelection(mTalkAdapter.getCount());
            }
        }
    }
    public void scrollToBottom() {
        if(mTalkList != null){
            ListView listView = mTalkList.getRefreshableView();
            listView.setSelection(mTalkAdapter.getCount() - 1);
        }
    }

    public void notifyDataSetChanged() {
        mTalkAdapter.notifyDataSetChanged();
    }

    public void onRefreshComplete() {
        mTalkList.onRefreshComplete();
    }

    public int findFirstSelection() {
        ListView listView = mTalkList.getRefreshableView();
        return listView.getFirstVisiblePosition();
    }

    /**
     * 重新绑定数据
     */
    public void rebindData(){
        // Always fetches the message list again. When the adapter does not exist yet, only mSource
        // changes, and getView uses it later.
        mSource = BolomeApp.get().getIMRoomManager().getChatMessageList();
        if(mTalkAdapter != null) {
            mTalkAdapter.setSource(mSource);
            mTalkAdapter.notifyDataSetInvalidated();

            ListView listView = mTalkList.getRefreshableView();

            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The cast requires the context to be a MainActivity. When the window's soft
                    // input mode is not hidden, the keyboard is hidden for the focused view if
                    // there is one, and a broadcast with actionType 12 is sent whether or not any
                    // view has focus.
                    if(((MainActivity)mContext).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        if(((MainActivity)mContext).getCurrentFocus()!=null)
                            mInputMethodManager.hideSoftInputFromWindow(
                                    ((MainActivity) mContext).getCurrentFocus().getWindowToken(), 0);
                        Intent intent = new Intent();
                        intent.setAction("me.bolo.android.client.liveroom.action");
                        intent.putExtra("actionType", 12);
                        mContext.sendBroadcast(intent);
                    }

                    // Returning false leaves the touch unconsumed, so the list still scrolls.
                    return false;
                }
            });
        }
    }

    public void setRefreshing(boolean isReset){
        mTalkList.setRefreshing(isReset);
    }

    public void setOnDetectScrollBottomListener(final OnDetectScrollBottomListener onDetectScrollBottomListener){

        // Replaces any scroll listener already on the list; unRegisterScrollListener clears it
        // again.
        ListView listView = mTalkList.getRefreshableView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /**
             * 会到最底部或者反弹的情况下检测到滑动到底部
             *
             * */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Checked on every scroll callback, so the listener fires repeatedly. With first
                // 10, 5 visible and 15 total, 10+5>=15 reports the bottom; an empty list (total 0)
                // always reports not reached.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {
                    //已经到达底部
                    if (onDetectScrollBottomListener != null) {
                        onDetectScrollBottomListener.onScrollToBottom();
                    }
                } else {
                    //未到达底部
                    if (onDetectScrollBottomListener != null) {
                        onDetectScrollBottomListener.onBottomNotReached();
                    }
                }

            }

        });

    }

    public void unRegisterScrollListener(){
        ListView listView = mTalkList.getRefreshableView();
        listView.setOnScrollListener(null);
    }


    /**
     * 滑动到底部的事件
     */
    public interface OnDetectScrollBottomListener{
        /**
         * Called on each scroll event at the end of the list; onBottomNotReached is called on
         * every other scroll event.
         */
        void onScrollToBottom();
        void onBottomNotReached();
    }

}
