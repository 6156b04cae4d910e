/*
 * Reads the report-reminder flag from the notification reply and switches the report notify icon
 * on the fragment's homeActivity. Only a reply with code 1 and a non-empty results list changes
 * the icon. Other replies, parse errors and network failures leave it untouched.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.HomeNotifyInfo;

class NotifyNumCallback implements ResultCallback {
    final MyReportsFragment fragment;

    NotifyNumCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("ReportsFragment getNotifyNum sucess>>>>>>" + response.text);
        try {
            HomeNotifyInfo data = JSON.parseObject(
                    response.text,
                    HomeNotifyInfo.class);
            if (null != data
                    && data.code == 1
                    && data.results != null
                    && data.results.size() > 0) {

                // Only the exact string "1" turns the icon on, and any other value such as "0"
                // turns it off. A null reportRemind throws and is caught below, which leaves the
                // icon as it was.
                if (data.results.get(0).reportRemind.equals("1")) {
                    fragment.homeActivity.setReportNotifyIcon(true);
                } else {
                    fragment.homeActivity.setReportNotifyIcon(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getNotifyNum onHttpFailed>>>>>>" + error.getMessage());
    }
}
