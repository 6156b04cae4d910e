/*
 * Handles the server reply to a request that changes an order's date from the order list. A
 * non-empty JSON body is parsed into BaseAppResult. Code 1 closes the dialog with the change-date
 * success message and reloads the list; code 3 sends the user to login; any other code closes the
 * dialog showing the server's message. A network error closes the dialog and shows a network-error
 * toast.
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

class OrderChangeDateCallback implements ResultCallback {
    final OrderListActivity activity;

    OrderChangeDateCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("changeDate onSuccess >>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                BaseAppResult baseAppResult = JSON.parseObject(response.text, BaseAppResult.class);
                switch (baseAppResult.code) {
                    case 1:
                        this.activity.dismissDialog(this.activity.getString(R.string.order_detail_toast_change_date_success));

                        this.activity.loadOrderList(true);
                        break;
                    case 3:
                        this.activity.gotoLogin();
                        break;
                    default:
                        this.activity.dismissDialog(baseAppResult.message);
                        break;
                }
                // Returning here skips the generic failure message below. That message is reached
                // only for an empty body or an exception thrown while parsing or reading the code.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.activity.dismissDialog(this.activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("changeDate onFailed");

        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.context, e);
    }
}
