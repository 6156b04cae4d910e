/*
 * Handles the reply to deleting an order from OrderDetailActivity. On code 1, the dialog closes
 * with the delete success message and the screen then finishes with a result. Code 3 opens login,
 * and any other code shows the server's message. An empty body or a parse error ends with a
 * generic failure message, and a network failure closes the dialog with a network error toast.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * 类描述：删除订单web请求回调
 */
class OrderDetailDeleteCallback implements ResultCallback {

    final OrderDetailActivity detailActivity;

    OrderDetailDeleteCallback(OrderDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("orderDelete onSuccess : " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                // There is no case for code 2 here, so it is shown through result.message like any
                // other unknown code.
                switch (result.code) {
                    case 1:
                        detailActivity.dismissDialog(detailActivity.getString(R.string.order_list_delete_toast_success));
                        detailActivity.finishWithResult();
                        return;
                    case 3:
                        detailActivity.gotoLogin();
                        return;
                    default:
                        detailActivity.dismissDialog(result.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only for an empty body or an exception, because every parsed code returns.
        detailActivity.dismissDialog(detailActivity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("orderDelete onFailed");
        detailActivity.dismissDialog();
        ToastUtil.showNetError(detailActivity.getApplicationContext(), e);
    }

}
