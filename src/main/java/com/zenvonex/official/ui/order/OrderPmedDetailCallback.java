/*
 * Loads order details into OrderPmedDetailActivity from the server reply. The body is parsed as an
 * OrderDetailResult; on code 1 its first result is stored in detailInfo and rendered, and the
 * dialog is closed. Codes 2 and 3 call getSessionId and gotoLogin, other codes show the server
 * message, and network failures show a network error.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderDetailResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class OrderPmedDetailCallback implements HttpResponseListener {

    final OrderPmedDetailActivity activity;

    OrderPmedDetailCallback(OrderPmedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        LeafLogger.e("getOrderDetail onSuccess : " + httpResponse.body);
        if (!StringUtil.isEmpty(httpResponse.body)) {
            // An empty or null results list throws here and is caught, ending in the generic
            // failure message, as do parse errors and an empty body.
            try {
                OrderDetailResult orderDetailResult = JSON.parseObject(httpResponse.body, OrderDetailResult.class);
                switch (orderDetailResult.code) {
                    case 1:
                        // detailInfo is assigned before showOrderDetail, so the field holds the
                        // entry being shown; only the first element of results is used.
                        activity.detailInfo = orderDetailResult.results.get(0);
                        activity.showOrderDetail(activity.detailInfo);
                        activity.dismissDialog();
                        return;
                    case 2:
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(orderDetailResult.message);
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
        LeafLogger.e("getOrderDetail onFailed : ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
