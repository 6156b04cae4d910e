/*
 * Handles the server reply to a request sent from ReportsFindActivity. The body is parsed into a
 * BaseAppResult, and its code picks the next step: 1 opens the question check screen for a result,
 * 2 fetches a new session id, 3 sends the user to login, and any other code closes the dialog with
 * the server's message. An empty body, a null parse result or any exception ends in a generic
 * failure message. A network error closes the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BaseAppResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.ui.reports.question.ReportsQuestionCheckActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ReportsFindCallback implements HttpResponseListener {

    final ReportsFindActivity activity;

    ReportsFindCallback(ReportsFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("bindReports onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                BaseAppResult baseRes = JSON.parseObject(response.body, BaseAppResult.class);
                if (baseRes != null) {
                    // Every case returns, so only the empty, null and exception paths reach the
                    // generic message at the end.
                    switch (baseRes.code) {

                    case 1: {
                        activity.dismissDialog();
                        // The question screen is started for a result, so its answer comes back to
                        // the activity under request code 4001.
                        activity.openActivityForResult(ReportsQuestionCheckActivity.class, 4001);
                        return;
                    }

                    case 2:
                        // The dialog stays open here; only the session id is requested.
                        activity.getSessionId();
                        return;

                    case 3:
                        activity.gotoLogin();
                        return;

                    default:
                        activity.dismissDialog(baseRes.message);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the body is empty, parsing yields null, or parsing or a case handler
        // throws.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LeafLogger.error("bindReports onFailed >>>>> " + volleyError.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
