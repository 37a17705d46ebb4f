/*
 * Builds the pages of a pager of comment tabs for one catalog. Each page is a CommentListTab
 * backed by a CommentList. The list's arguments carry the catalog id and the tab type as the
 * "has.image" filter. Each tab's list is created once and stored in its TabData, so recreating a
 * page reuses the loaded comments. Saved instance state is then restored onto the new tab.
 */
package me.bolo.android.client.comment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.comment.CommentListTab;
import me.bolo.android.client.comment.listener.ReviewRequestListener;
import me.bolo.android.client.comment.view.CommentList;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class GoodsCommentTabbedAdapter extends BolomeTabbedAdapter {
    /**
     * These tab type values are also sent as the "has.image" argument, as "0" for all comments and
     * "1" for comments with images.
     */
    public static final int ALL = 0;
    public static final int ONLY_CONTAIN_IMAGE = 1;
	private String catalogId;
    private ReviewRequestListener mReviewRequestListener;

    public GoodsCommentTabbedAdapter(Context context, LayoutInflater layoutInflator, BolomeApi dfeApi,
        NavigationManager navigationManager, BrowseTab[] tabs, int backendId, ObjectMap tabInstanceState,String catalogId,ReviewRequestListener reviewRequestListener) {
        super(context, layoutInflator, dfeApi, navigationManager, tabs, backendId, tabInstanceState);
		this.catalogId = catalogId;
        mReviewRequestListener = reviewRequestListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final TabData tabData = mTabDataList.get(position);

        Bundle arguments = new Bundle();

        // A tab type other than these two leaves the arguments bundle empty, so its list gets no
        // catalog id or filter.
        switch (tabData.type){
            case ALL:
                arguments.putString("catalog.id",catalogId);
                arguments.putString("has.image",String.valueOf(ALL));
                break;
            case ONLY_CONTAIN_IMAGE:
                arguments.putString("catalog.id",catalogId);
                arguments.putString("has.image",String.valueOf(ONLY_CONTAIN_IMAGE));
                break;
        }

        // The list is kept on the TabData across page destruction, so paging back does not reload
        // it from scratch.
        if (tabData.dfeList == null) {
            tabData.dfeList =
                    new CommentList(
                            mBolomeApi,
                            BolomeApi.ListType.COMMENT,
                            arguments,
                            tabData.type,
                            true, mReviewRequestListener);
        }
        ViewPagerTab viewPagerTab = new CommentListTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater,
                tabData);

        // Restores saved tab state before the view is added to the container.
        viewPagerTab.onRestoreInstanceState(tabData.instanceState);

        tabData.viewPagerTab = viewPagerTab;

        container.addView(viewPagerTab.getView(mBackendId));
        // The tab itself is returned as the page key object for this position.
        return viewPagerTab;
    }
}
