/*
 * Handles the reply to the dental reschedule calendar request for OrderListActivityBackupV3_0_0
 * and turns the ProductCalendarResult into the activity's regdateDegrees list. On code 1, each
 * date marked free becomes a level-1 RegdateDegree, the loading dialog closes, rescheduleType is
 * set to 1 and the date picker opens. Code 2 requests a new session id, code 3 opens login, and
 * other codes close the dialog with the server's message. An empty body or a parse error ends with
 * a generic failure message, and a network failure shows a network error toast.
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
import com.zenvonex.official.entity.ProductCalendarInfo;
import com.zenvonex.official.entity.ProductCalendarResult;
import com.zenvonex.official.entity.RegdateDegree;

/**
 * 类描述：获取口腔改期日历的web回调
 */
class DentalCalendarCallback implements ResultCallback {

    final OrderListActivityBackupV3_0_0 listActivity;

    DentalCalendarCallback(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("orderDentalCalendar onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                ProductCalendarResult result = JSON.parseObject(response.text, ProductCalendarResult.class);
                switch (result.code) {
                    case 1:
                        // Cleared first, so the picker offers only dates from this reply.
                        listActivity.regdateDegrees.clear();
                        for (ProductCalendarInfo info : result.results) {

                            RegdateDegree regdateDegree = new RegdateDegree();
                            regdateDegree.level = 1;
                            regdateDegree.date = StringUtils.stringToDate(info.date);
                            // Dates not marked free are parsed but dropped.
                            if (info.free) {
                                listActivity.regdateDegrees.add(regdateDegree);
                            }
                        }

                        listActivity.dismissDialog();
                        // Type 1 makes the date picker submit the chosen date at once, skipping
                        // the confirmation dialog that type 0 shows.
                        listActivity.rescheduleType = 1;
                        listActivity.showDateSelectDialog();

                        return;
                    case 2:
                        listActivity.getSessionId();
                        return;
                    case 3:
                        listActivity.gotoLogin();
                        return;
                    default:
                        // Unknown codes close the dialog with the server's own message, not the
                        // generic failure text.
                        listActivity.dismissDialog(result.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        listActivity.dismissDialog(listActivity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("orderDentalCalendar onFailed");
        listActivity.dismissDialog();
        ToastUtil.showNetError(listActivity.getApplicationContext(), e);
    }

}
