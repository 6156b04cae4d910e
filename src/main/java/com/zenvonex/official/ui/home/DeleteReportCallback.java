/*
 * Handles the reply to a report-delete notification sent by MyReportsFragment. A reply with code 1
 * calls loadReportSummary to refresh the report summary, and every other code is ignored without
 * feedback. A network failure shows a network-error toast built on the application context.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class DeleteReportCallback implements ResultCallback {
    final MyReportsFragment fragment;

    DeleteReportCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("deleteReportNotify sucess>>>>>>" + response.text);
        BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
        switch (result.code) {
            case 1:
                fragment.loadReportSummary();
                break;
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("deleteReportNotify onHttpFailed>>>>>>" + error.getMessage());
        ToastUtil.showNetError(fragment.context.getApplicationContext(), error);
    }
}
