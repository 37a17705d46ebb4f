/*
 * Builds and drives a chat-list page for a view pager. The view is inflated once, on the first
 * getView call, with a pull-to-refresh list backed by a ChatAdapter over mSource, plus an
 * empty-state view when that source is null or empty. The refresh listener has to be set through
 * bindRefreshListener before that first getView, because it is attached only then. Calls that
 * touch mTalkList or mTalkAdapter need getView to have run and onDestroy not to have released the
 * fields yet; these include tab selection, scrolling and refresh control.
 */
package me.bolo.android.client.liveroom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.im.ChatAdapter;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshListView;

public class SupportTalkTab implements ViewPagerTab {

    /**
     * Held until getView attaches it to the list; setting it after the list is built does not
     * reach that list.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mTalkRefreshListener;

    private Context mContext;
    private NavigationManager mNavigationManager;

    private PullToRefreshListView mTalkList;
    private ChatAdapter mTalkAdapter;
    private List<MessageBean> mSource;
    private ViewGroup mBaseWrapper;
    private LayoutInflater mLayoutInflater;

    public SupportTalkTab(Context context, NavigationManager navigationManager,
            LayoutInflater layoutInflater) {
        mContext = context;
        mNavigationManager = navigationManager;
        mLayoutInflater = layoutInflater;
    }

    public void bindRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> freshListener) {
        mTalkRefreshListener = freshListener;
    }

    @Override
    public View getView(int backendId) {
        // Inflation happens once and later calls return the same wrapper; backendId plays no part
        // in the result.
        if (mBaseWrapper == null) {
            mBaseWrapper =
                    (ViewGroup) mLayoutInflater.inflate(R.layout.live_talk_list, null);

            mTalkList =
                    (PullToRefreshListView) mBaseWrapper
                            .findViewById(R.id.live_showing_talk_list);
            mTalkList.setShowIndicator(false);
            // The empty state is decided only here, from mSource as it stands at inflation time.
            if (mSource == null || mSource.size() == 0) {
                bindEmptyView();
            }

            mTalkAdapter =
                    new ChatAdapter(mContext, mSource, mNavigationManager, null, true);

            mTalkList.setAdapter(mTalkAdapter);

            mTalkList.setOnRefreshListener(mTalkRefreshListener);
        }
        return mBaseWrapper;
    }

    public void bindEmptyView() {

        // Must run after mBaseWrapper and mTalkList exist, since it looks the views up inside the
        // wrapper and hands the empty view to the list, which shows it while the adapter has no
        // rows.
        View emptyView = mBaseWrapper.findViewById(R.id.no_results_view);
        ImageView resultsImage = (ImageView) emptyView.findViewById(R.id.no_results_imageview);
        TextView resultsText = (TextView) emptyView.findViewById(R.id.no_results_textview);
        resultsImage.setVisibility(View.VISIBLE);
        resultsImage.setImageResource(R.drawable.pic_null);
        resultsText.setText(R.string.no_results_for_live_cs);
        mTalkList.setEmptyView(emptyView);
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
    public ObjectMap onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(ObjectMap instanceState) {
        rebindData();
    }

    @Override
    public void setTabSelected(boolean selected) {
        // Selecting the tab redraws the adapter rows before calling refresh; deselecting does
        // nothing.
        if (selected) {
            mTalkAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    public void rebindData() {

    }

    public void UpsetToEndScroll() {
        // 滑动到底部
        ListView listView = mTalkList.getRefreshableView();
        // Moves the list to the last adapter position; with 12 messages, for example, it selects
        // position 11.
        listView.setSelection(mTalkAdapter.getCount() - 1);
    }

    public void notifyDataSetChanged() {
        mTalkAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {

    }

    public void setRefreshing(boolean refresh) {
        mTalkList.setRefreshing(refresh);
    }


    public void onRefreshComplete() {
        mTalkList.onRefreshComplete();
    }

    public int findFirstSelection() {
        ListView listView = mTalkList.getRefreshableView();
        // Reads the first visible position from the inner ListView, not from the pull-to-refresh
        // wrapper.
        return listView.getFirstVisiblePosition();
    }

}
