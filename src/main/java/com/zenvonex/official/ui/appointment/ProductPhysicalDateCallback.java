/*
 * Handles the product-physical date reply for SelectHospitalActivity. For code 1 it stores the
 * dates in the activity's dateItems, then either shows the calendar or hands the dates to
 * showDateMore with 2. Codes 2 and 3 call getSessionId and gotoLogin, and other codes show the
 * server message. Empty text or an exception falls back to the generic failure message.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CalendarListResult;

class ProductPhysicalDateCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    ProductPhysicalDateCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDateByHospitalProductPhysical onSuccess >>>>> " + response.text);
        CalendarListResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, CalendarListResult.class);
                // A null parse result throws on result.code and is caught, leading to the generic
                // message.
                switch (result.code) {
                    case 1:
                        // dateItems is replaced before the branch, so it holds this reply's dates
                        // whichever display path runs.
                        activity.dateItems.clear();
                        activity.dateItems.addAll(result.results);

                        // The calendar is shown only when orgMode is true and
                        // comboDetail.moreLines is false. For example, orgMode true with moreLines
                        // true goes to showDateMore. Because of the short-circuit, comboDetail is
                        // read only in orgMode, and if it is null there, the exception path shows
                        // the generic message.
                        if(activity.orgMode && !activity.comboDetail.moreLines) {
                            activity.showCalendarDates();
                        }else{
                            activity.showDateMore(2, result.results);
                        }
                        break;

                    case 2:
                        // Codes 2 and 3 do not call dismissDialog here, and the return below skips
                        // the generic message.
                        activity.getSessionId();
                        break;

                    case 3:
                        activity.gotoLogin();
                        break;

                    default:
                        activity.dismissDialog(result.message);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getDateByHospitalProductPhysical onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
