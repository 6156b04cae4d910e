/*
 * Reacts to the server reply for deleting an order in OrderListActivityBackupV3_0_0. Code 1 shows
 * the delete-success text and reloads the current list, code 3 redirects to login, and any other
 * code shows the server message. An empty body, or any exception while parsing or dispatching,
 * falls back to a generic failure message. Network errors close the dialog and show a
 * network-error toast.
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

class BackupOrderDeleteCallback implements ResultCallback {
    final OrderListActivityBackupV3_0_0 activity;

    BackupOrderDeleteCallback(OrderListActivityBackupV3_0_0 activities) {
        this.activity = activities;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("orderDelete onSuccess : " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                BaseAppResult result =
                        JSON.parseObject(response.text, BaseAppResult.class);
                // Code 2 has no special branch here, so it shows result.message like any unknown
                // code.
                switch (result.code) {
                    case 1:
                        activity.dismissDialog(activity.getString(R.string.order_list_delete_toast_success));
                        //刷新列表
                        activity.reloadCurrentList(true);
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(result.message);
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
        LogUtils.e("orderDelete onFailed");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.context, error);
    }
}
