// Stand-in for the Instamojo payment SDK (com.instamojo:android-sdk, not served by the registry):
// not the real SDK. Payment is billing and is not rebuilt here: nothing is ever paid.
package com.instamojo.android.callbacks;

import com.instamojo.android.models.Order;

/** Told how an order request ended: error is null when the order was taken. */
public interface OrderRequestCallBack {
    void onFinish(Order order, Exception error);
}
