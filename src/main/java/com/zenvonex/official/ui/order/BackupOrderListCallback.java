/*
 * Handles the order list page reply for OrderListActivityBackupV3_0_0 and reports the outcome to
 * the activity. When isFirstPage is set, orderList is emptied and the adapter notified before the
 * reply's code is examined, so codes 2 and 3 also leave the list blank. Code 1 passes the first
 * result's pageRecord to getDataSuccess, or calls getDataEmpty when there are no records. Code 2
 * asks for a new session id. Code 3, unknown codes, exceptions and network failures all end in
 * getDataFailed.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.OrderListResult;

/**
 * 类描述：获取订单列表web请求回调
 */
class BackupOrderListCallback implements ResultCallback {

    final OrderListActivityBackupV3_0_0 listActivity;

    BackupOrderListCallback(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getOrderList onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                OrderListResult orderListResult = JSON.parseObject(response.text, OrderListResult.class);

                // isFirstPage comes from the pull listener: true on pull-down, false on pull-up
                // paging.
                if (listActivity.isFirstPage) {
                    listActivity.orderList.clear();
                    listActivity.orderAdapter.notifyDataSetChanged();
                }

                switch (orderListResult.code) {
                    case 1:
                        // Only the first entry of results is read, and an empty pageRecord there
                        // counts as no data rather than as a failure.
                        if (orderListResult.results != null && orderListResult.results.size() > 0
                                && orderListResult.results.get(0).pageRecord.size() > 0) {
                            listActivity.getDataSuccess(orderListResult.results.get(0).pageRecord);
                            return;
                        } else {
                            listActivity.getDataEmpty();
                            return;
                        }
                    case 2:
                        listActivity.getSessionId();
                        return;
                    case 3:
                        listActivity.gotoLogin();
                        // break, not return: after opening login, the method also reaches
                        // getDataFailed below.
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        listActivity.getDataFailed();
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("getOrderList onFailed >>>>> ");
        ToastUtil.showNetError(listActivity.context, e);
        listActivity.getDataFailed();
    }

}
