/*
 * Fills MyReportsFragment's reports list from the report-list reply and redraws reportListView.
 * Code 1 replaces the whole list, code 2 marks the list for reload and asks for a new session id,
 * code 3 sends the user to login, and any other code shows the server message. The progress dialog
 * is dismissed on code 1, on other codes, on parse errors and on network failure, but not on codes
 * 2 and 3.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.MyReportsResult;

class ReportsListCallback implements ResultCallback {
    final MyReportsFragment fragment;

    ReportsListCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getReportsList sucess>>>>>>" + response.text);

        try {
            MyReportsResult result = JSON.parseObject(response.text, MyReportsResult.class);
            if (result != null) {
                switch (result.code) {
                    case 2:
                        fragment.needReloadList = true;
                        fragment.getSessionId();
                        break;
                    case 1:
                        // The list is cleared before adding, so a reply with no results empties
                        // the shown list instead of keeping the old entries.
                        fragment.reports.clear();
                        if (result.results.size() > 0) {
                            fragment.reports.addAll(result.results);
                        }

                        fragment.reportListView.notifyDataSetChanged();
                        fragment.getProgressDialog().dismiss();
                        break;

                    case 3:
                        //need to login again
                        fragment.gotoLogin();
                        break;
                    default:
                        ToastUtil.show(fragment.context, result.message);
                        fragment.getProgressDialog().dismiss();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.getProgressDialog().dismiss();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getReportsList onHttpFailed>>>>>>" + error.getMessage());
        // listLoaded is set only on network failure here, and the success path does not touch it.
        fragment.listLoaded = true;
        fragment.getProgressDialog().dismiss();
        ToastUtil.showNetError(fragment.context.getApplicationContext(), error);
    }
}
