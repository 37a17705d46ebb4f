/*
 * Shows the home hot list as a recycler tab backed by a HomeHotListViewModel that loads a
 * CatalogModelList and its home block data of banners, icons and notices. The tab builds a
 * HomeHotBlockAdapter and serves as its listener. It turns banner, icon, notice and catalog taps
 * into navigation plus analytics. Block data goes from the view model to both the list model and
 * the adapter, and banners of kind 1000 start live show status queries.
 */
package me.bolo.android.client.home.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.home.HomeHotBlockAdapter;
import me.bolo.android.client.home.OnPageDirectedListener;
import me.bolo.android.client.home.viewmodel.HomeBlocksViewModel;
import me.bolo.android.client.home.viewmodel.HomeHotListViewModel;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.Icon;
import me.bolo.android.client.model.home.Notice;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;

public class HomeBlockListTab extends RecyclerListTab<CatalogModelList, HomeBlockView, HomeHotListViewModel>
        implements HomeBlockView, OnCatalogListener, HomeHotBlockAdapter.BannerClickedListener,
        HomeHotBlockAdapter.IconClickedListener, AutoScrollContentView.OnScrollTextLinkedListener, LoginResultListener {

    public HomeBlockListTab(Context context, BolomeApi api, NavigationManager navigationManager, LayoutInflater inflater,
                            BolomeTabbedAdapter.TabData tabData, OnPageDirectedListener pageDirectedListener) {
        super(context, api, navigationManager, inflater, tabData);

        // The view model needs the list before setHomeBlockData runs, because that method may
        // query the view model; the block data already held by mList is then re-applied so the
        // adapter sees it.
        viewModel.setBucketedList(mList);
        setHomeBlockData(mList.getHomeBlocksModel());
        ((HomeHotBlockAdapter) mAdapter).setPageDirectedListener(pageDirectedListener);
    }

    @Override
    public Class<HomeHotListViewModel> getViewModelClass() {
        return HomeHotListViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(CatalogModelList data) {
        // The five this arguments fill the adapter's listener parameters, all of which this class
        // implements.
        return new HomeHotBlockAdapter(mContext, mNavigationManager, data,
                viewModel.getHomeBlocksViewModel(), this, this, this, this, this);
    }

    @Override
    protected List<View> createHeaderViews() {
        List<View> headerViews = new ArrayList<>();
        // Inflated against the recycler to get its layout params without attaching it, so the view
        // can be returned as a list header.
        headerViews.add(mLayoutInflater.inflate(R.layout.simple_header_view, mRecyclerView, false));
        return headerViews;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        viewModel.loadListData(pullToRefresh);
    }

    @Override
    public void setHomeBlockData(HomeBlocksViewModel homeBlockData) {
        // Null data is ignored and the previous blocks stay in place; otherwise the data is stored
        // on both the list and the adapter, and the wrapping adapter redraws if it exists.
        if (homeBlockData != null) {
            mList.setHomeBlocksModel(homeBlockData);
            ((HomeHotBlockAdapter)mAdapter).setHomeBlockData(homeBlockData);
            if (mBookendsAdapter != null) {
                mBookendsAdapter.notifyDataSetChanged();
            }

            // Each banner of kind 1000 fires its own status query, so two such banners mean two
            // queries.
            if (homeBlockData.hasBanners()) {
                for (Banner banner : homeBlockData.getBanners()) {
                    if (banner.kind == 1000) {
                        // The last path segment of the link is the live show id.
                        viewModel.queryLiveShowStatus(Uri.parse(banner.link).getLastPathSegment());
                    }
                }
            }
        }
    }

    /**
     * Tells the adapter whether the list is at its head; does nothing before the adapter exists.
     */
    public void notifyHomeBlockViewStatusChanged(boolean isInListHead) {
        if(mAdapter != null) {
            ((HomeHotBlockAdapter) mAdapter).notifyFistViewStatusChanged(isInListHead);
        }
    }

    /**
     * Adds no listener while the recycler is null, and each call adds one more listener.
     */
    public void setViewStatusListener() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Positions 0 and 1 count as the list head: once the first visible row is 2 or
                    // more the adapter hears false, otherwise true, on every scroll event.
                    if (firstVisiblePosition > 1) {
                        notifyHomeBlockViewStatusChanged(false);
                    } else {
                        notifyHomeBlockViewStatusChanged(true);
                    }
                }
            });
        }
    }

    /**
     * Hands the live show status to the adapter, then redraws through the wrapping adapter when
     * present.
     */
    @Override
    public void updateLiveShowStatus(LiveShowViewModel liveShowModel) {
        ((HomeHotBlockAdapter) mAdapter).updateLiveShowStatus(liveShowModel);
        if (mBookendsAdapter != null) {
            mBookendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the adapter's banner type to an analytics source type; e.g. RECOMMEND gives nomination,
     * and any unlisted type falls back to banner, as OVERFLOW does.
     */
    private DataAnalyticsUtil.SourceType getSourceTypeFromBannerType(HomeHotBlockAdapter.BannerType bannerType) {
        switch (bannerType) {
            case OVERFLOW:
                return DataAnalyticsUtil.SourceType.banner;
            case FREE_STYLE:
                return DataAnalyticsUtil.SourceType.freestyle;
            case RECOMMEND:
                return DataAnalyticsUtil.SourceType.nomination;
            default:
                return DataAnalyticsUtil.SourceType.banner;
        }
    }

    @Override
    public void onBannerClicked(int position, Banner banner, HomeHotBlockAdapter.BannerType bannerType) {
        Uri uri = Uri.parse(banner.link);
        UmengStatisticsUtil.onBannerClick(mContext, position);
        // Navigation chooses a page from the link and returns a segment string, which picks the
        // extra banner statistic below.
        String segment = SwitchFragmentUtil.switchToFragmentFromType(mContext, uri,
                mNavigationManager, banner.title,
                "首页banner中的商品",
                getSourceTypeFromBannerType(bannerType).name(),
                banner.id);
        // The emptiness check also guards against null, which would throw in a string switch; an
        // unlisted segment records nothing extra.
        if (!TextUtils.isEmpty(segment)) {
            switch (segment) {
                case "http":
                    UmengStatisticsUtil.onBannerWebListClick(mContext);
                    break;
                case "live_show":
                    UmengStatisticsUtil.onBannerLiveRoomClick(mContext);
                    break;
                case "catalogs":
                    UmengStatisticsUtil.onBannerCatalogItemListClick(mContext);
                    break;
                case "subjects":
                    UmengStatisticsUtil.onBannerSubjectListClick(mContext);
                    break;
                case "brands":
                    UmengStatisticsUtil.onBannerBrandListClick(mContext);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onIconClicked(int position, Icon icon) {
        // Unlike a banner tap, the id sent for an icon is the link's last path segment, not a
        // field of the icon.
        Uri uri = Uri.parse(icon.link);
        SwitchFragmentUtil.switchToFragmentFromType(mContext, uri,
                mNavigationManager, icon.title,
                "首页icon中的商品",
                DataAnalyticsUtil.SourceType.icon.name(),
                uri.getLastPathSegment());
    }

    @Override
    public void link(int position) {
        List<Notice> noticeList = viewModel.getHomeBlocksViewModel().getNotices();
        // With no notices the tap is ignored; otherwise position selects the notice from the view
        // model's home block data.
        if(noticeList == null || noticeList.size() == 0) {
            return;
        }
        Notice notice = noticeList.get(position);
        Uri uri = Uri.parse(notice.url);
        SwitchFragmentUtil.switchToFragmentFromType(mContext, uri,
                mNavigationManager, notice.title,
                "首页notice中的商品",
                DataAnalyticsUtil.SourceType.notice.name(),
                notice.id);
    }

    /**
     * Deleting a catalog has no effect in this tab.
     */
    @Override
    public void onDelete(String catalogId) {

    }

    @Override
    public void onCatalogClicked(int index, String id) {
        UmengStatisticsUtil.onHomeCatalogItemClick(mContext);
        DataAnalyticsUtil.onHomeFeatureListCatalogClick(id);
        // Two analytics events are recorded before the catalog details for the tapped index and id
        // are opened.
        mNavigationManager.goToCatalogDetails(index, id, 1, "首页商品列表中商品");
    }

    @Override
    public void onLoginResult(boolean isLogin) {
        // Only a successful login shows loading and forces a pull-to-refresh reload; a logout
        // result changes nothing.
        if(isLogin) {
            showLoading(true);
            loadData(true);
        }
    }

}
