/*
 * Handles the server reply to cancelling an order from OrderPmedDetailActivity. A non-empty body
 * is parsed as a BaseAppResult, and its code selects the next step: code 1 closes the activity
 * with a result and shows a cancel-success message, 2 calls getSessionId and 3 calls gotoLogin.
 * Network failures close the dialog and show a network error.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BaseAppResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class OrderPmedCancelCallback implements HttpResponseListener {

    final OrderPmedDetailActivity activity;

    OrderPmedCancelCallback(OrderPmedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        LeafLogger.e("orderCancle onSuccess : " + httpResponse.body);
        if (!StringUtil.isEmpty(httpResponse.body)) {
            // Each branch returns, so the generic failure message is reached only for an empty
            // body or for an exception caught here, whether from parsing or from a branch call.
            try {
                BaseAppResult cancelResult = JSON.parseObject(httpResponse.body, BaseAppResult.class);
                switch (cancelResult.code) {
                    case 1:
                        // finishWithResult runs before the success message is passed to
                        // dismissDialog.
                        activity.finishWithResult();
                        activity.dismissDialog(activity.getString(R.string.order_detail_toast_cancle_success));
                        return;
                    case 2:
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(cancelResult.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("orderCancle onFailed");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
