/*
 * Accepts a request result and discards it. Both callbacks are empty, so neither a response nor a
 * network failure has any effect on PaymentActivity.
 */
package com.zenvonex.official.ui.appointment;

import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;

class PaymentEmptyCallback implements ResultCallback {

    final PaymentActivity activity;

    PaymentEmptyCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
    }

    @Override
    public void onFailed(VolleyError error) {
    }
}
