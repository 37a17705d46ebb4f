/*
 * A pager tab that shows the chat messages of one talk room in a pull-to-refresh list. The room's
 * message list comes from the app's talk service, through rebindData. getView builds the view
 * once, and later calls reuse it. If the source is empty at that point, a "no results" view is
 * shown. Saving and restoring state only keeps the room, and after a restore the messages are
 * looked up again for that room. Pull-to-refresh handling, refresh completion and scrolling are
 * passed straight to the embedded list.
 */
package me.bolo.android.client.fragments.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.im.ChatAdapter;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.core.BaseTalkUser;
import me.bolo.android.im.core.TalkData;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshListView;

public class SupportTalkTab implements ViewPagerTab {
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private NavigationManager mNavigationManager;

    private PullToRefreshListView mTalkList;
    private PullToRefreshBase.OnRefreshListener<ListView> mTalkRefreshListener;

    private List<MessageBean> mSource;
    private ChatAdapter mTalkAdapter;

    private BaseTalkUser mRoom;

    private ViewGroup mBaseWrapper;

    private ObjectMap mInstanceState = new ObjectMap();

    public SupportTalkTab(Context context, BaseTalkUser room,
                            NavigationManager navigationManager, LayoutInflater inflater) {
        mContext = context;
        mRoom = room;
        mNavigationManager = navigationManager;
        mLayoutInflater = inflater;

    }

    public void bindRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> freshListener) {
        mTalkRefreshListener = freshListener;
    }

    /**
     * backendId is not used. The view is inflated only while mBaseWrapper is null, so every later
     * call returns the same wrapper. The refresh listener must be bound before the first call,
     * because it is read only here.
     */
    public View getView(int backendId) {
        if (mBaseWrapper == null) {
            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.live_talk_list, null);

            mTalkList = (PullToRefreshListView)mBaseWrapper.findViewById(R.id.live_showing_talk_list);
            // mSource is still null unless rebindData ran earlier with a room. In that case the
            // empty view is attached, and the adapter below is created over a null source.
            if(mSource == null|| mSource.size() == 0){
              bindEmptyView();
            }
            mTalkAdapter = new ChatAdapter(mContext, mSource, mNavigationManager, null, true);
            mTalkList.setAdapter(mTalkAdapter);
            mTalkList.setOnRefreshListener(mTalkRefreshListener);
        }
        return mBaseWrapper;
    }

    public void bindEmptyView(){
        View emptyView = mBaseWrapper.findViewById(R.id.no_results_view);
        ImageView resultsImage = (ImageView) emptyView.findViewById(R.id.no_results_imageview);
        TextView resultsText = (TextView) emptyView.findViewById(R.id.no_results_textview);
        resultsImage.setVisibility(View.VISIBLE);
        resultsImage.setImageResource(R.drawable.pic_null);
        resultsText.setText(R.string.no_results_for_live_cs);
        mTalkList.setEmptyView(emptyView);
    }

    /**
     * Drops the view, adapter and source references. mRoom and mInstanceState are kept, so
     * onSaveInstanceState still works afterwards.
     */
    public void onDestroy() {
        mTalkRefreshListener = null;
        mTalkList = null;
        mTalkAdapter = null;
        mSource = null;
        mBaseWrapper = null;
        mLayoutInflater = null;
    }

    /**
     * The room is written into the same map on every save. That map is returned, so the caller
     * receives this tab's live state object and not a copy.
     */
    public ObjectMap onSaveInstanceState() {
        if (mInstanceState != null) {
            mInstanceState.getBundle().putParcelable("talktab.vip.source", mRoom);
            return mInstanceState;
        }
        return null;
    }

    /**
     * Needs getView to have run first, because mTalkAdapter is only created there.
     */
    public void setTabSelected(boolean selected) {
        if (selected) {
            mTalkAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    public void refresh() {
    }

    public void setRefreshing(boolean refresh){
        mTalkList.setRefreshing(refresh);
    }

    /**
     * Selects the last adapter position, so that the newest message is in view.
     */
    public void UpsetToEndScroll(){
        ListView listView = mTalkList.getRefreshableView();
        listView.setSelection(mTalkAdapter.getCount() - 1);
    }

    public void notifyDataSetChanged(){
        mTalkAdapter.notifyDataSetChanged();
    }

    public void onRefreshComplete(){
        mTalkList.onRefreshComplete();
    }

    public int findFirstSelection(){
        ListView listView = mTalkList.getRefreshableView();
        return listView.getFirstVisiblePosition();
    }

    /**
     * The incoming map replaces the tab's own map, so later saves write into it. rebindData then
     * looks up the messages for the restored room again.
     */
    public void onRestoreInstanceState(ObjectMap instanceState) {
        mInstanceState = instanceState;
        mRoom = (BaseTalkUser) mInstanceState.getBundle().getParcelable("talktab.vip.source");
        rebindData();
    }

    /**
     * The room's vipList becomes the source. If the adapter already exists, it is switched to that
     * list and redrawn; otherwise getView picks up mSource when it first builds the adapter.
     */
    public void rebindData() {
        if (mRoom != null) {
            TalkData data = BolomeApp.get().getTalkService().findMessageByName(mRoom);
            mSource = data.vipList;
            if (mTalkAdapter != null) {
                mTalkAdapter.setSource(mSource);
                mTalkAdapter.notifyDataSetChanged();
            }
        }

    }
}
