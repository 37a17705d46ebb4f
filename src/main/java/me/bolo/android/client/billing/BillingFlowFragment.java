/*
 * Provides a payment entry point for page fragments, choosing a pay provider from a pay code and
 * reporting the outcome to a host fragment. onCreate resolves the host from the target fragment,
 * pay() dispatches the trade's query and a bracketed reservation id to the app's pay factory, and
 * the three flow callbacks refresh the quotes count whatever the outcome.
 */
package me.bolo.android.client.billing;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.utils.BoloLog;

public abstract class BillingFlowFragment extends PageFragment implements BillingFlowHost {

    /**
     * Stays null when the target fragment is missing or does not implement BillingFlowHost, and is
     * passed to the pay provider as is.
     */
    protected BillingFlowHost mHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getTargetFragment() instanceof BillingFlowHost) {
            mHost = (BillingFlowHost) getTargetFragment();
        }
    }

    /**
     * Pay code "800801" goes to provider 0 directly, "800802" goes to provider 1 only after the
     * WeChat API checks, and any other code does nothing. For a reservation id of 42 the last
     * argument is "[42]".
     */
    public final void pay(String payCode, Trade trade) {
        UmengStatisticsUtil.onPayCatalogOrder(getActivity());
        BoloLog.i("BoloLog","PayOrderDetailFragment pay() paymentCode = "+payCode);
        if ("800801".equals(payCode)) {
            BolomeApp.get().getPayFactory().getPay(0).pay(trade.query, mHost, String.format("[%s]", trade.reservation.id));

        } else if ("800802".equals(payCode)) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            // An uninstalled app and an unsupported API version each show their own toast instead
            // of starting payment.
            if(api.isWXAppInstalled()) {
                if(api.isWXAppSupportAPI()) {
                    BolomeApp.get().getPayFactory().getPay(1).pay(trade.query, mHost, String.format("[%s]", trade.reservation.id));
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.weixin_open_api_hint), Toast.LENGTH_LONG).show();
                }
                
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.other_login_weixin_uninstall_hint), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFlowCanceled() {
        mBolomeApi.updateQuotesCount();
    }

    @Override
    public void onFlowError(String error) {
        mBolomeApi.updateQuotesCount();
    }

    @Override
    public void onFlowFinished(String orderId) {
        mBolomeApi.updateQuotesCount();
    }

}
