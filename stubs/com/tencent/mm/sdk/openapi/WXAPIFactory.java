/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which can't be had here, and for WeChat itself: the
 * api it gives takes pay requests, and the answer to the last one, read by handleIntent as WeChat's
 * answer intent is, is always "not paid" (the user cancelled, errCode -2). Only a test's own call
 * to setPaid(true) makes it answer paid (errCode 0).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static volatile boolean sPaid;

    /** For tests only: whether the next payments are made. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private PayReq mLastPay;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    mLastPay = (PayReq) req;
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (mLastPay == null) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.prepayId = mLastPay.prepayId;
                resp.errCode = sPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                mLastPay = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
