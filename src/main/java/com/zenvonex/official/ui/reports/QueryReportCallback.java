/*
 * Handles the report-query response for AddReportActivity. onSuccess re-enables submission and
 * closes the loading dialog, then branches on the parsed code: 1 clears the image-captcha input
 * and hides that area, then opens the result page or shows a no-report prompt; 3 and 2 hand off to
 * login or a new session; other codes toast the server message. onFailed closes the dialog and
 * shows a network-error toast.
 */
package com.zenvonex.official.ui.reports;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportQueryResult;

class QueryReportCallback implements ResultCallback {
    final AddReportActivity act;

    QueryReportCallback(final AddReportActivity origin) {
        act = origin;
    }

    @Override
    public void onSuccess(NetResponse response) {

        LogUtils.d("queryReport onSuccess >>>>> " + response.text);
        //结束点击限制
        act.submitting = false;
        act.dismissDialog();
        try {
            // A null or malformed body throws here or at result.code; the catch logs it and closes
            // the dialog again, with no toast.
            ReportQueryResult result = JSON.parseObject(response.text, ReportQueryResult.class);
            switch (result.code) {
                case 1:
                    //查询成功
                    if (act.etVerifyCode != null) {
                        act.etVerifyCode.setText("");
                    }
                    if (act.ivVerifyImg != null) {
                        act.ivVerifyImg.setImageBitmap(null);
                    }
                    if (act.rlAutocodeVerify != null) {
                        act.rlAutocodeVerify.setVisibility(View.GONE);
                    }
                    // Only a non-empty result list opens ReportQueryResultAcitivity, carrying the
                    // whole parsed result under "query_result"; an empty or null list shows a
                    // prompt whose single button just dismisses it.
                    if (result.results != null && result.results.size() > 0) {
                        //跳转到查询结果页面
                        Intent intent = new Intent(act, ReportQueryResultAcitivity.class);
                        intent.putExtra("query_result", result);
                        act.startActivity(intent);
                    } else {
                        DialogUtils.getInstance().showDialog(act.context, act.context.getString(R.string.prompt), act.context.getString(R.string.report_find_no_report),
                                act.context.getString(R.string.reports_question_dialog_reports_find_success_btn), null, null, new DismissDialogListener(), true, null);
                    }

                    break;
                case 3:
                    // 登录过期
                    act.gotoLogin();
                    break;
                case 2:
                    // sessionId失效
                    act.getSessionId();
                    break;
                default:
                    ToastUtil.show(act.context, result.message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            act.dismissDialog();
        }

    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.d("queryReport onHttpFailed>>>>>>" + volleyError.getMessage());
        act.dismissDialog();
        ToastUtil.showNetError(act.context, volleyError);
    }
}
