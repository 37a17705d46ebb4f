/*
 * Builds the order-status tabs once, one per step in DISPLAY_ORDERS, keeping that order. Each tab
 * takes its title from the step's string resource and its id from the step's numeric code. The
 * success tab's title comes from the review preference instead. It also asks for a red-envelope
 * entry and shows the popup only when the response carries an icon.
 */
package me.bolo.android.client.orders.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.RedEnvelopeEntrance;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.view.OrderListView;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class OrderListViewModel extends MvvmBindingViewModel<Reservation, OrderListView> {
	private BrowseTab[] mBrowseTab;
	
	/**
	 * Tab order and count follow this array: six steps give six tabs, with index i matching tab i.
	 */
	private final OrderStep[] DISPLAY_ORDERS ={
            OrderStep.ORDER_ALL,
            OrderStep.ORDER_NEW,
            OrderStep.ORDER_PAYED,
            OrderStep.ORDER_SHIPPING,
            OrderStep.ORDER_SUCCESS,
            OrderStep.ORDER_FROZEN
    };

	public BrowseTab[] getBrowseTabs() {
        return mBrowseTab;
	}

	public void generateOrderBrowseTab(Context context) {
		// Built only on the first call, so a later context or a changed review preference does not
		// retitle existing tabs.
		if(null == mBrowseTab) {
			mBrowseTab =new BrowseTab[DISPLAY_ORDERS.length];
			for(int i =0; i < DISPLAY_ORDERS.length; ++i) {
				BrowseTab tab = new BrowseTab();
				tab.title = context.getString(DISPLAY_ORDERS[i].loaclStatusId);
				tab.id = String.valueOf(DISPLAY_ORDERS[i].code);
				if(DISPLAY_ORDERS[i] == OrderStep.ORDER_SUCCESS) {
					//评论开关没开启，“待评论”改为“成功”
					tab.title = context.getString(BolomePreferences.reviewEnable.get() ? R.string.wait_comment : R.string.order_status_success);
				}
				mBrowseTab[i] = tab;
			}
		}
	}

    public void requestRedEnvelopEntrance() {
        mBolomeApi.getRedEnvelopeEntrance(2, new Response.Listener<RedEnvelopeEntrance>() {
            @Override
            public void onResponse(RedEnvelopeEntrance response) {
                // The popup needs an attached view and a non-empty icon; null responses and
                // failures (no error listener) show nothing.
                if(isViewAttached() && response != null && response.redEnvelope != null && !TextUtils.isEmpty(response.redEnvelope.icon)) {
                    getView().showRedPopUpWindow(response);
                }
            }
        }, null);
    }
}
