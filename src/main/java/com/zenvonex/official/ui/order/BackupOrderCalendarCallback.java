/*
 * Handles the reply to the reschedule calendar request for OrderListActivityBackupV3_0_0 and
 * rebuilds the activity's regdateDegrees list from it. On code 1, each returned date whose
 * congestionDegree is not "100%" becomes a level-1 RegdateDegree. The loading dialog then closes,
 * rescheduleType is set to 0 and the date picker opens. An empty body, any other code or a parse
 * error closes the dialog with a generic failure message, and a network failure closes it with a
 * network error toast.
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
import com.zenvonex.official.entity.OrderRegDateInfo;
import com.zenvonex.official.entity.OrderRegDateResult;
import com.zenvonex.official.entity.RegdateDegree;

/**
 * 类描述：获取改期日历的web回调
 */
class BackupOrderCalendarCallback implements ResultCallback {

    final OrderListActivityBackupV3_0_0 listActivity;

    BackupOrderCalendarCallback(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("orderCalendar onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {

            try {
                OrderRegDateResult result = JSON.parseObject(response.text, OrderRegDateResult.class);
                if (result != null && result.code == 1) {
                    // Cleared before refilling, so dates from an earlier request are never offered
                    // again.
                    listActivity.regdateDegrees.clear();
                    for (OrderRegDateInfo orderRegDateInfo : result.results) {

                        RegdateDegree regdateDegree = new RegdateDegree();
                        regdateDegree.level = 1;
                        regdateDegree.date = StringUtils.stringToDate(orderRegDateInfo.regdate);
                        // Dates at "100%" are still parsed but dropped, so the picker offers only
                        // days with room left.
                        if (!orderRegDateInfo.congestionDegree.equals("100%")) {
                            listActivity.regdateDegrees.add(regdateDegree);
                        }
                    }
                    listActivity.dismissDialog();
                    // Type 0 makes the later date selection show a confirmation dialog instead of
                    // submitting at once.
                    listActivity.rescheduleType = 0;
                    listActivity.showDateSelectDialog();

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for an empty body, a null result, a code other than 1, or any exception thrown
        // while parsing or filling the list.
        listActivity.dismissDialog(listActivity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("orderCalendar onFailed");
        listActivity.dismissDialog();
        ToastUtil.showNetError(listActivity.context, e);
    }

}
