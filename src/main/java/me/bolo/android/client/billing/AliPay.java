/*
 * Runs the blocking PayTask.pay call on a new thread, pulls the status code out of the result
 * string and posts the outcome to the main looper. The host is called there.
 */
package me.bolo.android.client.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * Pays through Alipay: the SDK's PayTask runs the query off the main thread, and its answer
 * "resultStatus={9000};..." (paid), {6001} (cancelled) or another status (failed) reaches the host
 * on the main thread.
 */
public class AliPay implements Pay {

    @Override
    public void pay(final String query, final BillingFlowHost host, final String orderIds) {
        final Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : null;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = resultStatus(new PayTask(activity).pay(query, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null host drops the answer.
                        if (host == null) {
                            return;
                        }
                        if (TextUtils.equals(status, "9000")) {
                            host.onFlowFinished(orderIds);
                        } else if (TextUtils.equals(status, "6001")) {
                            host.onFlowCanceled();
                        } else {
                            host.onFlowError(status);
                        }
                    }
                });
            }
        }).start();
    }

    private static String resultStatus(String result) {
        // String.valueOf turns a null result into "null", which matches no part. The status is
        // then null and the host hears onFlowError(null).
        for (String part : String.valueOf(result).split(";")) {
            if (part.startsWith("resultStatus={")) {
                // The part "resultStatus={9000}" yields "9000", the text between the opening brace
                // and the last closing brace.
                return part.substring("resultStatus={".length(), part.lastIndexOf('}'));
            }
        }
        return null;
    }
}
