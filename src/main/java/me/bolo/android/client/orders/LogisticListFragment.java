/*
 * Shows the logistics page of one reservation. The top list is a timeline of carrier tracking
 * messages, a synthetic shipped entry, platform records and the international leg. Below it sits a
 * two-column grid of recommended catalogs. newInstance stores its arguments in fields, onCreate
 * builds the recommend list from reservationId, and onActivityCreated builds the timeline and
 * action bar and starts loading recommendations, whose result arrives in setData. An action-bar
 * button lets the user ask the backend to rush delivery and then shows a RushDialog.
 */
package me.bolo.android.client.orders;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.databinding.LogisticListLayoutBinding;
import me.bolo.android.client.databinding.RushDeliveryActionBinding;
import me.bolo.android.client.home.event.module.MCatalogEventHandler;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.RecommendCatalogList;
import me.bolo.android.client.model.order.Logistics;
import me.bolo.android.client.model.order.LogisticsMessage;
import me.bolo.android.client.model.order.PlatformLogistics;
import me.bolo.android.client.orders.adapter.LogisticAdapter;
import me.bolo.android.client.orders.adapter.RecCatalogsAdapter;
import me.bolo.android.client.orders.view.LogisticListView;
import me.bolo.android.client.orders.viewmodel.LogisticListViewModel;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.MvvmPageFragment;
import me.bolo.android.utils.TimeConversionUtil;

public class LogisticListFragment extends MvvmPageFragment<RecommendCatalogList, LogisticListView, LogisticListViewModel>
        implements LogisticListView {

    /**
     * This is the span count of the recommend grid; each cell takes 1 span or all 2.
     */
    private static final int RECOMMEND_NUM = 2;
    private LogisticAdapter mAdapter;
    /**
     * Only the first entry of the list passed to newInstance is kept; it stays null when that list
     * is null or empty.
     */
    private Logistics mLogistics;
    private ArrayList<PlatformLogistics> platformLogisticses;
    private String reservationId;
    /**
     * Only the values 1 and 2 show the rush button (see rebindActionBar).
     */
    private int rushLogisticsStatus;
    private RecommendCatalogList mRecommendList;

    public static LogisticListFragment newInstance(ArrayList<Logistics> logist,
                                                   ArrayList<PlatformLogistics> platformLogisticses,
                                                   String reservationId,
                                                   int rushLogisticsStatus) {
        LogisticListFragment fragment = new LogisticListFragment();
        // With no carrier record, createLogistic falls back to listing only the platform records.
        if (logist != null && !logist.isEmpty()) {
            Logistics logistics = logist.get(0);
            fragment.mLogistics = logistics;
        }
        fragment.platformLogisticses = platformLogisticses;
        fragment.reservationId = reservationId;
        fragment.rushLogisticsStatus = rushLogisticsStatus;
        return fragment;

    }

    /**
     * A timeline row placed before the carrier messages, added only when international messages
     * exist.
     */
    public static class Header {
        public String content;

        public Header(String content) {
            this.content = content;
        }
    }

    /**
     * A timeline row that opens the international leg, carrying its notice text and heading.
     */
    public static class AbroadHeader {
        public String content;
        public String header;

        public AbroadHeader(String content, String header) {
            this.content = content;
            this.header = header;
        }
    }

    /**
     * The first timeline row, with the carrier and the tracking number.
     */
    public static class Title {
        public String postTypeStr;
        public String postNo;

        public Title(String postTypeStr, String postNo) {
            this.postTypeStr = postTypeStr;
            this.postNo = postNo;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // reservationId must already be set by newInstance, because the recommend URL is built
        // from it here.
        mRecommendList = new RecommendCatalogList(
                BolomeApp.get().getBolomeApi(),
                BolomeApp.get().getBolomeApi().generateRecommendUrl("lp", reservationId),
                true
        );
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.logistic_list_layout;
    }

    @Override
    protected boolean isDataReady() {
        // This becomes true as soon as the timeline holds any row, whether or not recommendations
        // have loaded.
        return mAdapter.getItemCount() > 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rebindViews creates mAdapter, so it must run before anything reads the adapter,
        // isDataReady included.
        rebindViews();
        rebindActionBar();
        viewModel.setRecommendCatalogList(mRecommendList);
        viewModel.loadRecommendCatalog(false);
    }

    @Override
    public void rebindActionBar() {
        // The custom view is hidden first and shown again only for status 1 or 2, so any other
        // status leaves the action bar without a button.
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.order_logistics_list));

        // 1: rush available, 2: already rushed (button shown disabled)
        if (rushLogisticsStatus == 1 || rushLogisticsStatus == 2) {
            mPageFragmentHost.showCustomView(true);
            RushDeliveryActionBinding binding = RushDeliveryActionBinding.inflate(
                    LayoutInflater.from(mContext), null, false);
            mPageFragmentHost.setActionBarButton(binding.getRoot());

            binding.barText.setOnClickListener(v -> {
                // The button is disabled at once, so a second tap cannot send another rush request
                // while this one is pending.
                v.setEnabled(false);
                RushLogistics();
            });
            if (rushLogisticsStatus == 2) {
                binding.barText.setEnabled(false);
            }
        }
    }

    private void RushLogistics() {
        // On success the dialog is built with fromMy false, which gives the carrier-related
        // message; errors go to handleEventError.
        mBolomeApi.rush(reservationId, false, response -> {
                    RushDialog dialog = new RushDialog(mContext, mBolomeApi, mNavigationManager, false);
                    dialog.show();
                },
                error -> handleEventError(error));
    }

    protected void rebindViews() {

        RecyclerView mLogisticList = (RecyclerView) mDataView.findViewById(R.id.order_logistical_content);

        mAdapter = new LogisticAdapter();
        mLogisticList.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off, so the timeline scrolls together with the surrounding
        // page and the recommend grid.
        mLogisticList.setNestedScrollingEnabled(false);
        mLogisticList.setAdapter(mAdapter);
        createLogistic();
    }

    private void createLogistic() {
        // The adapter is cleared first, so calling this again does not duplicate rows.
        mAdapter.clear();
        List<Object> source = new ArrayList<>();
        if (mLogistics != null) {
            source.add(new Title(mLogistics.postTypeStr, mLogistics.postNo));
            if (mLogistics.kuaidiInterMessage != null) {
                source.add(new Header(mLogistics.postTypeCnStr));
            }
            if (mLogistics.kuaidiMessage != null) {
                ArrayList<LogisticsMessage> mLogistical = mLogistics.kuaidiMessage;
                for (int i = 0; i < mLogistical.size(); i++) {
                    LogisticsMessage logisticsMessage = mLogistical.get(i);
                    // position is the message's index within the carrier list, starting at 0.
                    logisticsMessage.position = i;
                    source.add(logisticsMessage);
                }
            }
            LogisticsMessage createdMessage = new LogisticsMessage();
            // createDate is in seconds and timeFormat takes milliseconds, so 1500000000 becomes
            // 1500000000000.
            createdMessage.time = TimeConversionUtil.timeFormat(mLogistics.createDate * 1000L);
            createdMessage.context = "您的快递已发出，运单号" + mLogistics.postNo + ",由" + mLogistics.postTypeStr + "为您派送";
            // The shipped entry takes position 0 when there are no carrier messages, and 1
            // otherwise.
            createdMessage.position = (Utils.isListEmpty(mLogistics.kuaidiMessage) ? 0 : 1);
            source.add(createdMessage);
            // With false, platform records take positions i + 1 and a size one larger than their
            // count, leaving room for a row ahead of them.
            addPlatformLogisticses(source, false);

            if (mLogistics.kuaidiInterMessage != null) {
                source.add(new AbroadHeader(mLogistics.postTypeInterNoticeStr, mLogistics.postTypeInterStr));
                ArrayList<LogisticsMessage> mLogistical = mLogistics.kuaidiInterMessage;
                for (int i = 0; i < mLogistical.size(); i++) {
                    LogisticsMessage logisticsMessage = mLogistical.get(i);
                    logisticsMessage.position = i;
                    // Only international messages get a size; size is not set on carrier messages.
                    logisticsMessage.size = mLogistical.size();
                    source.add(logisticsMessage);
                }
            }
        } else {
            // With true, and no carrier record, positions start at 0 and size equals the record
            // count.
            addPlatformLogisticses(source, true);
        }
        mAdapter.addSourceAll(source);
    }

    // Adds platform records newest first
    private void addPlatformLogisticses(List<Object> source, boolean isSetSelect) {
        if (platformLogisticses != null && !platformLogisticses.isEmpty()) {
            for (int i = 0; i < platformLogisticses.size(); i++) {
                // The list is read from its end. For records [a, b, c] the rows are c, b, a, with
                // positions 1, 2, 3 and size 4 when isSetSelect is false, or positions 0, 1, 2 and
                // size 3 when it is true.
                PlatformLogistics platformLogistics = platformLogisticses.get(platformLogisticses.size() - 1 - i);
                LogisticsMessage logisticsMessage = new LogisticsMessage();
                logisticsMessage.time = TimeConversionUtil.timeFormat(platformLogistics.createDate * 1000L);
                logisticsMessage.context = platformLogistics.getLogisticsInfo();
                logisticsMessage.position = isSetSelect ? i : i + 1;
                logisticsMessage.size = isSetSelect ? platformLogisticses.size() : platformLogisticses.size() + 1;
                source.add(logisticsMessage);
            }
        }
    }

    private LogisticListLayoutBinding getLogisticListLayoutBinding() {
        return (LogisticListLayoutBinding) mDataBinding;
    }

    @Override
    public void setData(RecommendCatalogList data) {
        RecyclerView rvRecommend = getLogisticListLayoutBinding().recommendLayout.orderDetailRecommendRv;
        // The grid is set up only once. A later call, when an adapter is already attached, matches
        // neither branch and changes nothing.
        if (rvRecommend.getAdapter() == null && data.getCount() > 0) {
            getLogisticListLayoutBinding().recommendLayout.getRoot().setVisibility(View.VISIBLE);
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, RECOMMEND_NUM);
            getLogisticListLayoutBinding().recommendLayout.orderDetailRecommendRv.setLayoutManager(layoutManager);
            rvRecommend.setHasFixedSize(true);
            rvRecommend.setNestedScrollingEnabled(false);
            final RecCatalogsAdapter adapter = new RecCatalogsAdapter(mContext, mNavigationManager, data, new MCatalogEventHandler() {
                @Override
                public void onClickCatalogCell(View v) {
                    Catalog catalog = (Catalog) v.getTag();
                    // The tapped cell's tag must hold a Catalog; its id, origin, promotion flag
                    // and tck are forwarded with the fixed values 0 and 1.
                    mNavigationManager.goToCatalogDetails(0, catalog.id, 1, catalog.from, catalog.isPromotion(),catalog.tck);
                }

                @Override
                public void onClickMore(View v) {
                }
            });
            rvRecommend.setAdapter(adapter);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);
                    // view type 3 takes one column, everything else spans the full row
                    return (viewType != 3) ? 2 : 1;
                }
            });
        } else if (rvRecommend.getAdapter() == null) {
            // This is reached when no adapter is attached and the data is empty, so the recommend
            // block stays hidden.
            getLogisticListLayoutBinding().recommendLayout.getRoot().setVisibility(View.GONE);
        }


    }

    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public Class<LogisticListViewModel> getViewModelClass() {
        return LogisticListViewModel.class;
    }
}
