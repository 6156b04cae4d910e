/*
 * Turns the calendar response into the activity's list of bookable dates and, on success, moves
 * the activity to its date step. With code 1 it refills regDateDegrees and hands that list,
 * productInfo and the org name to the date fragment. It then hides the detail fragment behind the
 * date fragment and calls nextStep. Any other code shows the server's message, an empty or
 * unparsable body shows a generic failure, and a network error closes the dialog and shows a
 * network-error toast.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCalendarInfo;
import com.zenvonex.official.entity.ProductCalendarResult;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class CalendarCallback implements HttpResponseListener {
    final AppointProductByHospitalActivity activity;

    CalendarCallback(AppointProductByHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getCalendar onSuccess : " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                ProductCalendarResult result = JSON.parseObject(response.body, ProductCalendarResult.class);
                if (result != null && result.code == 1) {
                    // Cleared first so that pressing start again does not duplicate dates.
                    activity.regDateDegrees.clear();
                    for (ProductCalendarInfo item : result.results) {
                        // Only free days become entries. Each is marked level 1 and keeps the
                        // parsed date, the raw date string and its time span id.
                        if (item.free) {
                            RegdateDegree degree = new RegdateDegree();
                            degree.date = StringUtil.stringToDate(item.date);
                            degree.regDate = item.date;
                            degree.level = 1;
                            degree.timeSpanId = item.timeSpanId;
                            activity.regDateDegrees.add(degree);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productInfo", activity.productInfo);
                    bundle.putParcelableArrayList("regdateDegrees", activity.regDateDegrees);
                    bundle.putString("orgName", activity.hospitalInfo.orgName);
                    activity.dateSelectFragment.setArguments(bundle);
                    // hasDestroy is false, so the detail fragment is only hidden and the back key
                    // can show it again.
                    activity.switchContent(activity.detailFragment, activity.dateSelectFragment, false);
                    activity.nextStep();
                    activity.dismissDialog();
                    return;
                } else {
                    activity.dismissDialog(result.message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 解析失败/为空
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError err) {
        LeafLogger.error("getCalendar onFailed : ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), err);
    }
}
