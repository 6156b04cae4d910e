/*
 * Handles the server reply to a report bind request from ReportsFindActivity. An empty body or a
 * null parse result ends in the operate-failed message through dismissDialog; otherwise the
 * BaseAppResult code decides. Code 1 closes the dialog and opens ReportsQuestionCheckActivity for
 * a result, 2 and 3 pass to the activity's session and login flows, and any other code shows the
 * server message. Volley failures close the dialog and show a network error toast.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.reports.question.ReportsQuestionCheckActivity;

class ReportsFindBindCallback implements ResultCallback {
    final ReportsFindActivity activity;

    ReportsFindBindCallback(ReportsFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("bindReports onSuccess >>>>> " + response.text);

        // Checked before parsing, so an empty body gets the same message as a null parse result.
        if (StringUtils.isEmpty(response.text)) {
            // 返回结果为空
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            return;
        }

        try {
            BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);

            if (result == null) {
                // 返回结果为空
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                return;
            }

            switch (result.code) {
                case 1:
                    // 获取结果成功
                    activity.dismissDialog();

                    // Opened with request code 4001 and no bundle, the same code
                    // ReportsFindItemClickListener uses when it passes a history entry.
                    activity.openActivityForResult(ReportsQuestionCheckActivity.class,
                            4001);

                    break;
                case 2:
                    // session过期, 重新获取session
                    activity.getSessionId();
                    break;
                case 3:
                    // 没有登录, 跳回登录界面
                    activity.gotoLogin();
                    break;
                default:
                    // 其它错误
                    activity.dismissDialog(result.message);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // JSON解析异常
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("bindReports onFailed >>>>> " + error.toString());
        // Dismissed without a message; the toast below reports the Volley error instead.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
