/*
 * Fills PaymentActivity's payTypeLayout with one PayTypeItemView for each payment method the
 * server returns. The progress dialog is hidden as soon as a response arrives. Code 1 builds the
 * rows and any other code toasts the server's message.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.PayTypeResult;
import com.zenvonex.official.view.pay.PayTypeItemView;

class PayTypeCallback implements ResultCallback {

    final PaymentActivity activity;

    PayTypeCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPayType onSuccess >>>>> " + response.text);
        activity.getProgressDialog().hide();
        // An empty body ends here with nothing shown, and the progress dialog is already hidden by
        // then.
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PayTypeResult payTypeResult = JSON.parseObject(response.text, PayTypeResult.class);
                // A null parse result throws here and is caught below.
                switch (payTypeResult.code) {

                    case 1:
                        // A null or empty results list adds no rows and shows no message.
                        if (payTypeResult.results != null && payTypeResult.results.size() > 0) {
                            for (int i = 0; i < payTypeResult.results.size(); i++) {
                                PayTypeItemView payTypeItemView = new PayTypeItemView(activity.mContext);
                                // Only the last row gets true. For three methods, indexes 0 and 1
                                // pass false and index 2 passes true.
                                if (i < payTypeResult.results.size() - 1) {
                                    payTypeItemView.setPayType(activity.mContext, payTypeResult.results.get(i), false);
                                } else {
                                    payTypeItemView.setPayType(activity.mContext, payTypeResult.results.get(i), true);
                                }
                                // Each row carries its platformCode as its tag and has the
                                // activity as its click listener, so the activity receives the
                                // clicked view with that code attached.
                                payTypeItemView.setTag(payTypeResult.results.get(i).platformCode);
                                payTypeItemView.setOnClickListener(activity);
                                activity.payTypeLayout.addView(payTypeItemView);
                            }
                        }
                        break;

                    default:
                        ToastUtil.show(activity.mContext, payTypeResult.message);
                        break;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Parse and layout errors are reported as a network error by wrapping the
                // exception in a VolleyError.
                ToastUtil.showNetError(activity.mContext, new VolleyError(e));
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getPayType onFailed >>>>> ");
        ToastUtil.showNetError(activity.mContext, error);
        activity.dismissDialog();
    }
}
