/*
 * Chat message tab for one talk room. getView inflates the pull-to-refresh list once, wires an
 * empty view when there are no messages yet, and creates a ChatAdapter over mSource. It also
 * attaches the refresh listener given to bindRefreshListener and shows the refreshing state.
 * rebindData fills the tab from the app's talk service, looking up the room's TalkData and
 * pointing the adapter at its normalList. Saved state holds only the room, and restoring it
 * reloads the messages. Callers drive the list through notifyDataSetChanged, setRefreshing,
 * onRefreshComplete, UpsetToEndScroll and findFirstSelection.
 */
package me.bolo.android.client.fragments.tabs;

import android.annotation.SuppressLint;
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

public class CustomerTalkTab implements ViewPagerTab {

    private PullToRefreshListView mTalkList;
    private ChatAdapter mTalkAdapter;
    private List<MessageBean> mSource;

    private LayoutInflater mLayoutInflater;
    private ViewGroup mBaseWrapper;
    private ObjectMap mInstanceState = new ObjectMap();
    private BaseTalkUser mRoom;

    /**
     * Applied only when getView first builds the list, so bindRefreshListener must be called
     * before that.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mTalkRefreshListener;
    private NavigationManager mNavigationManager;
    private Context mContext;

    public CustomerTalkTab(Context context, BaseTalkUser room, NavigationManager navigationManager, LayoutInflater layoutInflater) {
        mContext = context;
        mRoom = room;
        mNavigationManager = navigationManager;
        mLayoutInflater = layoutInflater;
    }

    public void bindRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> refreshListener) {
        mTalkRefreshListener = refreshListener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int backendId) {
        if (mBaseWrapper == null) {
            mBaseWrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.live_talk_list, null);
            mTalkList = (PullToRefreshListView) mBaseWrapper.findViewById(R.id.live_showing_talk_list);

            // The empty view is registered only if no messages are known when the view is first
            // built.
            if (mSource == null || mSource.size() == 0) {
                bindEmptyView();
            }

            mTalkAdapter = new ChatAdapter(mContext, mSource, mNavigationManager, null, false);
            mTalkList.setAdapter(mTalkAdapter);
            mTalkList.setOnRefreshListener(mTalkRefreshListener);
            // Puts the list into its refreshing state as soon as it is first created.
            mTalkList.setRefreshing();
        }
        return mBaseWrapper;
    }

    public void bindEmptyView() {
        View emptyView = mBaseWrapper.findViewById(R.id.no_results_view);
        ImageView resultsImage = (ImageView) emptyView.findViewById(R.id.no_results_imageview);
        TextView resultsText = (TextView) emptyView.findViewById(R.id.no_results_textview);
        resultsImage.setVisibility(View.VISIBLE);
        resultsImage.setImageResource(R.drawable.pic_null);
        resultsText.setText(R.string.no_results_for_live_room);
        mTalkList.setEmptyView(emptyView);
    }

    @Override
    public void onDestroy() {
        // Drops view and adapter references. mRoom and mInstanceState are kept, so the room can
        // still be saved afterwards.
        mTalkRefreshListener = null;
        mTalkList = null;
        mTalkAdapter = null;
        mSource = null;
        mBaseWrapper = null;
        mLayoutInflater = null;
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        if (mInstanceState != null) {
            // The room is stored under "talktab.source"; onRestoreInstanceState reads it back
            // under the same key.
            mInstanceState.getBundle().putParcelable("talktab.source", mRoom);
            return mInstanceState;
        }
        return null;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        if (isSelected) {
            // mTalkAdapter exists only after getView, so selection must come after the view has
            // been built.
            mTalkAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    public void UpsetToEndScroll() {
        // Runs 200 ms later through the list view's message queue. The null check covers onDestroy
        // running in between, and selecting count - 1 jumps to the last message.
        mTalkList.getRefreshableView().postDelayed(new Runnable() {

            @Override
            public void run() {
                if(mTalkList != null) {
                    ((ListView)mTalkList.getRefreshableView()).setSelection(mTalkAdapter.getCount() - 1);
                }
            }
        }, 200);
    }

    public void notifyDataSetChanged() {
        mTalkAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {

    }

    public void setRefreshing(boolean refreshing) {
        mTalkList.setRefreshing(refreshing);
    }

    public void onRefreshComplete() {
        mTalkList.onRefreshComplete();
    }

    /**
     * Returns the first visible position of the inner ListView, for callers that need to remember
     * the scroll position.
     */
    public int findFirstSelection() {
        ListView view = mTalkList.getRefreshableView();
        return view.getFirstVisiblePosition();
    }

    @Override
    public void onRestoreInstanceState(ObjectMap instanceState) {
        // Keeps the restored object, so the next save writes into the same bundle.
        mInstanceState = instanceState;
        mRoom = (BaseTalkUser) mInstanceState.getBundle().getParcelable("talktab.source");
        rebindData();
    }

    /**
     * Without a room nothing changes. If the adapter does not exist yet, getView later picks up
     * the new mSource.
     */
    public void rebindData() {
        if (mRoom != null) {
            TalkData data = BolomeApp.get().getTalkService().findMessageByName(mRoom);
            mSource = data.normalList;

            if (mTalkAdapter != null) {
                mTalkAdapter.setSource(mSource);
                mTalkAdapter.notifyDataSetChanged();
            }
        }
    }
}
