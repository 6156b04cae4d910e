/*
 * Handles the reply to the questionnaire check request for the check activity. The JSON text is
 * parsed into ReportsCheckQuestionResult and dispatched on its code: 1 passes the result to
 * handleCheckResult, 2 calls getSessionId, 3 calls gotoLogin, and anything else closes the dialog
 * with the server message. Empty bodies and parse errors close the dialog with a generic failure
 * message. Network failures close it and show a network-error toast.
 */
package com.zenvonex.official.ui.reports.question;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsCheckQuestionResult;

/** 问卷查询 查询数据回调 */
class ReportsQuestionCheckResultCallback implements ResultCallback {
    final ReportsQuestionCheckActivity activity;

    ReportsQuestionCheckResultCallback(ReportsQuestionCheckActivity p) {
        activity = p;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("checkQuestion onSuccess >>>>> " + response.text);

        // 参数合法性验证
        if (StringUtils.isEmpty(response.text)) {
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            return;

        }

        try {
            // A null parse result throws on result.code, and the catch below turns that into the
            // generic failure message.
            ReportsCheckQuestionResult result = JSON.parseObject(response.text, ReportsCheckQuestionResult.class);
            switch (result.code) {
                case 1:
                    activity.handleCheckResult(result);
                    break;

                case 2:
                    // session失效
                    activity.getSessionId();
                    break;

                case 3:
                    // 未登录
                    activity.gotoLogin();
                    break;

                default:
                    activity.dismissDialog(result.message);
                    break;

            }

            // This return keeps the handled codes from reaching the fallback message after the
            // catch.
            return;

        } catch (Exception e) {
            e.printStackTrace();

        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("checkQuestion onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
