/*
 * Turns the server's JSON into a PayReq, registers its app id with a new WeChat API object and
 * sends the request. The answer arrives through onResp, which reports to the host kept by pay().
 * Host and order ids are fields, so a second pay() on the same instance replaces them.
 */
package me.bolo.android.client.billing;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays through WeChat: the query is the server's JSON of the pay request (appid, partnerid,
 * prepayid, noncestr, timestamp, package, sign); WeChat's answer (errCode 0 paid, -2 cancelled,
 * else failed) reaches the host.
 */
public class WeixinPay implements Pay, IWXAPIEventHandler {

    private final Context mContext;
    private BillingFlowHost mHost;
    private String mOrderIds;

    public WeixinPay(Context context) {
        mContext = context;
    }

    @Override
    public void pay(String query, BillingFlowHost host, String orderIds) {
        mHost = host;
        mOrderIds = orderIds;
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(query);
            // optString yields "" for a missing key, so only malformed JSON reaches the catch.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            // A parse failure reports the exception message and sends nothing.
            if (host != null) {
                host.onFlowError(e.getMessage());
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, req.appId);
        // The app id is registered before the request is sent.
        api.registerApp(req.appId);
        api.sendReq(req);
        // WeChat's answer comes back as an intent read by the handler.
        api.handleIntent(new Intent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // With no host set, because onResp came before any pay(), the answer is dropped.
        if (mHost == null) {
            return;
        }
        // Any code other than these two passes resp.errStr to onFlowError.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mHost.onFlowFinished(mOrderIds);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mHost.onFlowCanceled();
        } else {
            mHost.onFlowError(resp.errStr);
        }
    }
}
