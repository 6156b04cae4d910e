/*
 * Handles the check made before opening a report's evaluation. Depending on the response code, it
 * opens evaluation or the report detail for the stored report info, renews the session, sends the
 * user to login, or shows the server message. The fragment's dialog is dismissed on every path
 * except the session and login codes.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.entity.ReportEvaluable;
import com.zenvonex.official.entity.ReportEvaluableResult;

class EvaluableCheckCallback implements ResultCallback {
    final MyReportsFragment fragment;
    final MyReportsInfo info;

    EvaluableCheckCallback(MyReportsFragment fragment, MyReportsInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("checkEvaluable sucess>>>>>>" + response.text);
        ReportEvaluable data = JSON.parseObject(response.text, ReportEvaluable.class);
        if (data != null) {
            switch (data.code) {
                case 1:
                    fragment.dismissDialog();
                    if (data.results != null && data.results.size() > 0) {
                        // Only the first result is read. A flag of 0 (can evaluate) opens
                        // evaluation; any other value opens the detail view, no results evaluation.
                        if (data.results.get(0).ifToReportDetail != ReportEvaluableResult.CanEvaluate) {
                            fragment.goToMrrsDetailTwoPart(info);
                        } else {
                            fragment.goToEvaluation(info);
                        }
                    } else {
                        // With no results, the check is treated as allowing evaluation.
                        fragment.goToEvaluation(info);
                    }
                    break;

                case 2:
                    // Code 2 leaves the dialog up while a new session id is fetched.
                    fragment.getSessionId();
                    break;
                case 3:
                    // Code 3 sends the user to login with the dialog still up.
                    fragment.gotoLogin();
                    break;
                default:
                    // Any other code shows the server's message before closing the dialog.
                    ToastUtil.show(fragment.context, data.message);
                    fragment.dismissDialog();
                    break;
            }
        } else {
            // A null parse result closes the dialog without navigating.
            fragment.dismissDialog();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("checkEvaluable onHttpFailed>>>>>>" + e.getMessage());
        fragment.dismissDialog();
        ToastUtil.showNetError(fragment.context.getApplicationContext(), e);
    }
}
