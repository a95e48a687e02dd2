// Stand-in for the Instamojo payment SDK (com.instamojo:android-sdk, not served by the registry):
// not the real SDK. Payment is billing and is not rebuilt here: nothing is ever paid.
// The payment screen, started for a result with the order under the extra "order". Nothing can
// be paid here, so it ends at once as a cancelled payment: RESULT_CANCELED with the order's id
// under "orderId" and no "transactionID" or "paymentID".
package com.instamojo.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.instamojo.android.models.Order;

public class PaymentDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Order order = getIntent().getParcelableExtra("order");
        Intent data = new Intent();
        data.putExtra("orderId", order != null ? order.getId() : null);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
