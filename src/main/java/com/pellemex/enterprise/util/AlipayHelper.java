/*
 * Runs the blocking payV2 call on a new thread and posts the outcome to the activity's UI thread,
 * tagged with SDK_PAY_FLAG.
 */
package com.pellemex.enterprise.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pellemex.base.model.PayResult;
import com.pellemex.base.net.IndexedValueListener;

import java.util.Map;

/**
 * Pays an order string through Alipay off the main thread and reports back on it: the PayResult
 * to onValue when paid (status 9000), the memo to onText otherwise.
 */
public class AlipayHelper {

    public static final int SDK_PAY_FLAG = 1;

    public static void pay(final Activity activity, final String orderInfo, final IndexedValueListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs off the main
                // thread.
                Map<String, String> raw = new PayTask(activity).payV2(orderInfo, true);
                final PayResult payResult = new PayResult(raw);
                // The listener is called on the UI thread, so it can update views directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" counts as paid. Any other status, including the null
                        // status from a null map, goes to onText with the memo, which may also be
                        // null.
                        if ("9000".equals(payResult.resultStatus)) {
                            listener.onValue(SDK_PAY_FLAG, payResult);
                        } else {
                            listener.onText(SDK_PAY_FLAG, payResult.memo);
                        }
                    }
                });
            }
        }).start();
    }
}
