// Stand-in for the Instamojo payment SDK (com.instamojo:android-sdk, not served by the registry):
// not the real SDK. Payment is billing and is not rebuilt here: nothing is ever paid.
// execute() checks the order and answers later on the main thread: a ValidationError when its
// transaction id, redirect URL or webhook is not valid, else the order back with no error
// (taking an order charges nothing).
// The payment itself is PaymentDetailsActivity's, which always ends unpaid.
package com.instamojo.android.network;

import android.os.Handler;
import android.os.Looper;

import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;

public class Request {

    private final Order order;
    private final OrderRequestCallBack callBack;

    public Request(Order order, OrderRequestCallBack callBack) {
        this.order = order;
        this.callBack = callBack;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!order.isValidTransactionID() || !order.isValidRedirectURL() || !order.isValidWebhook()) {
                    callBack.onFinish(order, new Errors.ValidationError(order.isValidTransactionID(),
                            order.isValidRedirectURL(), order.isValidWebhook()));
                } else {
                    callBack.onFinish(order, null);
                }
            }
        });
    }
}
