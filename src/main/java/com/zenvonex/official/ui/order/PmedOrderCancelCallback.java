/*
 * Handles the reply to cancelling an order from OrderPmedDetailActivity. On code 1, the screen
 * finishes with a result and the dialog then closes with the cancel success message. Code 2
 * requests a new session id, code 3 opens login, and other codes show the server's message. An
 * empty body or a parse error ends with a generic failure message, and a network failure closes
 * the dialog with a network error toast.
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
 * 类描述：取消订单web请求回调
 */
class PmedOrderCancelCallback implements ResultCallback {

    final OrderPmedDetailActivity pmedActivity;

    PmedOrderCancelCallback(OrderPmedDetailActivity pmedActivity) {
        this.pmedActivity = pmedActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("orderCancle onSuccess : " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                switch (result.code) {
                    case 1:
                        // Here finishWithResult runs before the dialog is dismissed, the reverse
                        // of the order in both delete callbacks.
                        pmedActivity.finishWithResult();
                        pmedActivity.dismissDialog(pmedActivity.getString(R.string.order_detail_toast_cancle_success));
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
        LogUtils.e("orderCancle onFailed");
        pmedActivity.dismissDialog();
        ToastUtil.showNetError(pmedActivity.getApplicationContext(), e);
    }

}
