/*
 * Handles the answer to a satisfaction submission by parsing it as BaseAppResult. Unlike the
 * hospital variant it keeps the activity open on success and fetches the bill again. Network
 * failures dismiss the dialog and show an error toast.
 */
package com.zenvonex.official.ui.examine;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * Code 1 thanks the user and reloads through getFollowBill. Code 2 renews the session, code 3 goes
 * to login, and any other code shows the server message.
 */
class SatisfactionCallback implements ResultCallback {

    final ExamineActivity activity;

    SatisfactionCallback(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // The raw body is logged before the empty check, so empty replies still appear in the log.
        LogUtils.e("satisfactionDegree onSuccess : " + response.text);
        // An empty body skips all handling, including dismissing the dialog.
        if (!StringUtils.isEmpty(response.text)) {
            LogUtils.e("hospitalSatisfactionDegree onSuccess >>>>> " + response.text);
            try {
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                LogUtils.e("hospitalSatisfactionDegree : " + JSON.toJSONString(result));
                switch (result.code) {
                    case 1:
                        activity.dismissDialog("感谢您的反馈");
                        // The dialog is closed with the thanks first, then the bill is requested
                        // again so the list reflects the new rating.
                        activity.getFollowBill();
                        break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or handling, such as a null result reaching
                // result.code, shows the generic failure text.
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // The log line carries no error detail; the toast below is built from the error.
        LogUtils.e("satisfactionDegree onFailed : ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
