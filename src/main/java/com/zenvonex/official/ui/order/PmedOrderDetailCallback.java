/*
 * Handles the order detail reply for OrderPmedDetailActivity. On code 1, the first entry of
 * results is stored as detailInfo and rendered with showOrderDetail, and the loading dialog then
 * closes. Code 2 requests a new session id, code 3 opens login, and other codes show the server's
 * message. An empty body or a parse error ends with a generic failure message, and a network
 * failure shows a network error toast.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderDetailResult;

/**
 * 类描述：获取订单详情web请求回调
 */
class PmedOrderDetailCallback implements ResultCallback {

    final OrderPmedDetailActivity pmedActivity;

    PmedOrderDetailCallback(OrderPmedDetailActivity pmedActivity) {
        this.pmedActivity = pmedActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getOrderDetail onSuccess : " + response.text);

        if (!StringUtils.isEmpty(response.text)) {

            try {
                OrderDetailResult result = JSON.parseObject(response.text, OrderDetailResult.class);
                switch (result.code) {
                    case 1:
                        // Only the first entry is used. It is kept on the activity, and the same
                        // object is then passed to showOrderDetail.
                        pmedActivity.detailInfo = result.results.get(0);
                        pmedActivity.showOrderDetail(pmedActivity.detailInfo);
                        // The dialog closes only after rendering, so an exception in
                        // showOrderDetail leads to the generic failure message below instead.
                        pmedActivity.dismissDialog();
                        return;
                    case 2:
                        pmedActivity.getSessionId();
                        return;
                    case 3:
                        pmedActivity.gotoLogin();
                        return;
                    default:
                        pmedActivity.dismissDialog(result.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        pmedActivity.dismissDialog(pmedActivity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("getOrderDetail onFailed : ");
        pmedActivity.dismissDialog();
        ToastUtil.showNetError(pmedActivity.getApplicationContext(), e);
    }

}
