/*
 * Handles the order status tag reply for OrderListActivityBackupV3_0_0 by writing the returned
 * labels onto its statusTabs. Code 1 fills the tabs in order, code 2 requests a new session id,
 * code 3 opens login, and other codes toast the server's message. A parsed reply returns without
 * touching the loading dialog. Only an empty body or an exception closes it with a failure
 * message, and a network failure closes it with a network error toast.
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
import com.zenvonex.official.entity.BaseOperateResult;

/**
 * 类描述：获取订单状态web请求回调
 */
class OrderStatusCallback implements ResultCallback {

    final OrderListActivityBackupV3_0_0 listActivity;

    OrderStatusCallback(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getOrderStatusTag onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {

            try {
                BaseOperateResult result = JSON.parseObject(response.text, BaseOperateResult.class);
                switch (result.code) {
                    case 1:
                        if (result.results != null) {
                            // At most five labels are applied. For example, 3 results fill tabs 0
                            // to 2 and leave the rest unchanged, while 8 results fill tabs 0 to 4
                            // and ignore the extra 3.
                            int count = result.results.size() < 5 ? result.results.size() : 5;
                            for (int i = 0; i < count; i++) {
                                listActivity.statusTabs.get(i).setText(result.results.get(i));
                            }
                        }
                        break;
                    case 2:
                        listActivity.getSessionId();
                        break;
                    case 3:
                        listActivity.gotoLogin();
                        break;
                    default:
                        ToastUtil.show(listActivity.context, result.message);
                        break;
                }
                // Every handled code lands here, so none of them reach the failure message below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        listActivity.dismissDialog(listActivity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("getOrderStatusTag onFailed >>>>> ");
        listActivity.dismissDialog();
        ToastUtil.showNetError(listActivity.context, e);
    }

}
