/*
 * Shows the tracking history of one package in a reservation as a list, newest entries on top.
 * newInstance keeps the reservation and selects the package's Logistics entry by index.
 * onActivityCreated wires the list adapter, sets the breadcrumb, shows loading and asks the API
 * for the reservation's platform records for the current user. onResponse rebuilds the shared
 * source list that LogisticAdapter reads: first the records, then a summary row for the package,
 * then the package's carrier messages, each inserted at the front. Errors switch to the error
 * view, and recordState and restoreState keep the reservation and package index.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.bolo.android.business.logistics.model.Kuaidi100Item;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.layout.play.LogisticItem;
import me.bolo.android.client.remoting.api.model.Logistics;
import me.bolo.android.client.remoting.api.model.LogisticsMessage;
import me.bolo.android.client.remoting.api.model.PlatformLogistics;
import me.bolo.android.client.remoting.api.model.Reservation;

/**
 * Fragment logisitc
 */
public class LogisticListFragment extends PageFragment implements Response.Listener<List<PlatformLogistics>>, Response.ErrorListener {

    private ListView mLogisticList;
    /**
     * Rows shown by LogisticAdapter. Every writer inserts at index 0, so the last entry added
     * appears at the top.
     */
    private List<PlatformLogistics> source = new ArrayList<PlatformLogistics>();

    private int mPackageIndex;
    private LogisticAdapter mAdapter;
    private Logistics mLogisticesMode;
    private Reservation mReservation;
    private me.bolo.android.business.Logistics mLogistics;


    public static LogisticListFragment newInstance(Reservation reservation, int pkgIndex) {
        LogisticListFragment instance = new LogisticListFragment();
        instance.mReservation = reservation;

        instance.mPackageIndex = pkgIndex;

        // An index outside the reservation's logistics leaves mLogisticesMode null, and onResponse
        // then adds no summary or carrier rows.
        if (reservation.logistics != null && reservation.logistics.size() > pkgIndex) {
            instance.mLogisticesMode = reservation.logistics.get(pkgIndex);
        }
        return instance;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.logistic_list_layout;
    }

    @Override
    protected boolean isDataReady() {
        return source != null && source.size() > 0;
    }


    @Override
    protected void onInitViewBinders() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindViews();
        rebindActionBar();
        // Shows loading after the adapter is attached, until onResponse or onErrorResponse
        // switches the view.
        switchToLoading();
        requestData();
    }

    @Override
    public void rebindActionBar() {
        super.rebindActionBar();
        mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(R.string.order_logistics_list));
    }

    @Override
    protected void rebindViews() {
        mLogisticList = (ListView) mDataView.findViewById(R.id.order_logistical_content);
        mAdapter = new LogisticAdapter();
        mLogisticList.setAdapter(mAdapter);
    }


    @Override
    protected void requestData() {
        mBolomeApi.requestLogisticsList(BolomePreferences.userId.get(),
                                        mReservation.id, this, this);
    }

    /**
     * Prepends a summary row with the tracking number in red and underlined. When msg.what is 0
     * and mLogistics has items, it also prepends those items.
     */
    protected Handler handleLogitics = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            PlatformLogistics kuaidiPlatform = new PlatformLogistics();// 平台本身的物流信息

            String resourceLogistic = mContext.getResources().getString(R.string.order_logistics_passed,mLogisticesMode.postNo);
            // Locates the tracking number inside the formatted text so the spans below cover
            // exactly those characters.
            int startSearch = resourceLogistic.indexOf(mLogisticesMode.postNo);

            SpannableStringBuilder fulfilledStyle = new SpannableStringBuilder(resourceLogistic);
            fulfilledStyle.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bolo_red)), startSearch, startSearch + mLogisticesMode.postNo.length(), android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fulfilledStyle.setSpan(new UnderlineSpan(), startSearch, startSearch + mLogisticesMode.postNo.length(), android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            kuaidiPlatform.logisticsShowInfo = fulfilledStyle;
            // createDate must be a decimal number string; otherwise parseLong throws
            // NumberFormatException.
            kuaidiPlatform.createDate = Long.parseLong(mLogisticesMode.createDate);
            kuaidiPlatform.h5Html = mLogisticesMode.h5Uri;
            source.add(0, kuaidiPlatform);

            if (msg.what == 0 && mLogistics != null && mLogistics.mData != null && mLogistics.mData.data != null) {
                // Reverses the list in place, then prepends each item, so the original order ends
                // up on top: [a, b, c] reversed to [c, b, a], then prepended c, b, a, gives [a, b,
                // c, ...].
                Collections.reverse(mLogistics.mData.data);
                PlatformLogistics platform;
                for (Kuaidi100Item kuaiData : mLogistics.mData.data) {
                    platform = new PlatformLogistics();
                    platform.logisticsInfo = kuaiData.context;
                    platform.formattedDate = kuaiData.ftime;
                    source.add(0, platform);
                }
            }

            mAdapter.notifyDataSetChanged();
            switchToData();
        }
    };

    @Override
    public void onResponse(List<PlatformLogistics> platformLogisticses) {
        // A null or empty response leaves source unchanged and just leaves the loading state.
        if (platformLogisticses != null && platformLogisticses.size() > 0) {
            // Cleared first so a repeated response does not duplicate rows.
            source.clear();
            for (PlatformLogistics platformLogistics : platformLogisticses) {
                // Prepending reverses the received order: [r1, r2, r3] becomes [r3, r2, r1].
                source.add(0, platformLogistics);
            }

            if (mLogisticesMode != null) {
                PlatformLogistics kuaidiPlatform = new PlatformLogistics();// 平台本身的物流信息

                // Plain text here, unlike the styled summary built in the handler.
                String resourceLogistic = mContext.getResources().getString(R.string.order_logistics_passed, mLogisticesMode.postNo);

                kuaidiPlatform.logisticsShowInfo = resourceLogistic;
                kuaidiPlatform.createDate = Long.parseLong(mLogisticesMode.createDate);
                kuaidiPlatform.h5Html = mLogisticesMode.h5Uri;

                source.add(0, kuaidiPlatform);

                if (mLogisticesMode.kuaidiMessage != null) {
                    // Walking backwards while prepending keeps the messages' own order on top:
                    // [m1, m2] gives [m1, m2, summary, r3, r2, r1].
                    for(int i = mLogisticesMode.kuaidiMessage.size() - 1; i >= 0; i--) {
                        LogisticsMessage data = mLogisticesMode.kuaidiMessage.get(i);
                        PlatformLogistics platform = new PlatformLogistics();
                        platform.logisticsInfo = data.context;
                        platform.formattedDate = data.ftime;
                        source.add(0, platform);
                    }
                }
                mAdapter.notifyDataSetChanged();
                switchToData();
            } else {
                // source is non-empty at this point, so the adapter is always refreshed.
                if (isDataReady()) {
                    mAdapter.notifyDataSetChanged();
                }
                switchToData();
            }
        } else {
            switchToData();
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        switchToError(error.getLocalizedMessage());
    }

    @Override
    protected void recordState() {
        // The whole reservation is saved so restoreState can select the package again by index.
        mSavedInstanceState.putParcelable("Logistic.id", mReservation);
        mSavedInstanceState.putInt("Logistic.package.index", mPackageIndex);
    }

    @Override
    protected void restoreState() {
        if(mSavedInstanceState.containsKey("Logistic.id")) {
            mReservation = mSavedInstanceState.getParcelable("Logistic.id");
        }

        if(mSavedInstanceState.containsKey("Logistic.package.index")) {
            int index = mSavedInstanceState.getInt("Logistic.package.index");

            // A saved index is ignored if it no longer fits the restored reservation's logistics
            // list.
            if (mReservation.logistics != null && mReservation.logistics.size() > index) {
                mPackageIndex = index;
                mLogisticesMode = mReservation.logistics.get(index);
            }
        }
    }

    private class LogisticAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return source.size();
        }

        @Override
        public Object getItem(int position) {
            return source.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from hashCode, so they are not guaranteed unique or stable.
            return source.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogisticItem logisticItem;
            if (convertView == null) {
                // Inflates a new row only when there is no recycled view to reuse.
                logisticItem = (LogisticItem) View.inflate(mContext, R.layout.logistics_list_item, null);
            } else {
                logisticItem = (LogisticItem) convertView;
            }
            logisticItem.bindData(mNavigationManager, source.get(position),position);
            return logisticItem;
        }
    }

}
