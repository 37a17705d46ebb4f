/*
 * Starts a payment for one trade and hears the provider's answer as the BillingFlowHost. pay()
 * keeps the pay code and trade, because the answer callbacks later need them to confirm the order
 * and build result URLs, and then picks the provider by pay code. Every answer refreshes the
 * quotes count and tells the callback, then may navigate to the result web page.
 */
package me.bolo.android.client.billing;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.UmengStatisticsUtil;

/**
 * Pays an order that already exists (its trade: the pay query and the reservation) for a page:
 * 800801 through Alipay, 800802 through WeChat once it is installed and supports paying. When the
 * provider reports the order paid, the server is told so; the page hears the outcome and, unless
 * the order is part of a split order, the pay result page opens.
 */
public class PayInternalDelegate implements BillingFlowHost {

    private final Fragment mFragment;
    /**
     * Optional; every use checks it for null.
     */
    private PayDelegateCallback mCallback;
    private String mPayCode;
    private Trade mTrade;

    public PayInternalDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    public void setDelegateCallback(PayDelegateCallback callback) {
        mCallback = callback;
    }

    public void pay(String payCode, Trade trade) {
        mPayCode = payCode;
        mTrade = trade;
        UmengStatisticsUtil.onPayCatalogOrder(mFragment.getActivity());
        // The reservation id wrapped in brackets, so id 123 gives "[123]".
        String ids = String.format("[%s]", trade.reservation.id);
        // Any code other than 800801 and 800802 starts no payment and gives no feedback.
        if ("800801".equals(payCode)) {
            BolomeApp.get().getPayFactory().getPay(0).pay(trade.query, this, ids);
        } else if ("800802".equals(payCode)) {
            IWXAPI api = WXAPIFactory.createWXAPI(mFragment.getActivity(), "YOUR_WECHAT_APP_ID");
            // When WeChat is missing or does not support the call, only a toast shows and no host
            // method runs.
            if (api.isWXAppInstalled()) {
                if (api.isWXAppSupportAPI()) {
                    BolomeApp.get().getPayFactory().getPay(1).pay(trade.query, this, ids);
                } else {
                    Toast.makeText(mFragment.getActivity(), R.string.weixin_open_api_hint, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mFragment.getActivity(), R.string.other_login_weixin_uninstall_hint, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFlowCanceled() {
        BolomeApp.get().getBolomeApi().updateQuotesCount();
        if (mCallback != null) {
            mCallback.onPayCanceled();
        }
        showResult(false);
    }

    @Override
    public void onFlowError(String error) {
        BolomeApp.get().getBolomeApi().updateQuotesCount();
        if (mCallback != null) {
            mCallback.onPayError();
        }
        showResult(false);
    }

    @Override
    public void onFlowFinished(String result) {
        BolomeApi api = BolomeApp.get().getBolomeApi();
        api.updateQuotesCount();
        // Relies on the trade kept by pay(), so pay() must run before any answer arrives.
        api.orderPayConfirm(mTrade.reservation.id, mPayCode, null, null);
        if (mCallback != null) {
            mCallback.onPayFinished();
        }
        showResult(true);
    }

    /**
     * The result page of the order. A page that stays after a failed payment is left first when it
     * asks to be; a finished payment has already left it through onPayFinished.
     */
    private void showResult(boolean success) {
        // Any one of these ends it: no callback, the page declines the result view, a split order,
        // or an activity that is not a PageFragmentHost.
        if (mCallback == null || !mCallback.showPayResultView() || mCallback.isSplitOrder()
                || !(mFragment.getActivity() instanceof PageFragmentHost)) {
            return;
        }
        NavigationManager navigationManager = ((PageFragmentHost) mFragment.getActivity()).getNavigationManager();
        // If the navigation manager refuses navigation now, no result page opens.
        if (!navigationManager.canNavigate()) {
            return;
        }
        BolomeApi api = BolomeApp.get().getBolomeApi();
        // Only a failed or cancelled payment pops the current page before the result opens.
        if (!success && mCallback.shouldPopBackStack()) {
            navigationManager.popBackStack();
        }
        // Success opens buildPaySuccessUrl of the reservation id and anything else opens
        // buildPayFailUrl, each with a null second argument.
        navigationManager.goToCommonWebFragment(success ? api.buildPaySuccessUrl(mTrade.reservation.id)
                : api.buildPayFailUrl(mTrade.reservation.id), null);
    }
}
