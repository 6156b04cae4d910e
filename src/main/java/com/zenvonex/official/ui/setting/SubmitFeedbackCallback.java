/*
 * Completes a feedback submission for FeedBackActivity. Both outcomes hide the dialog and reset
 * submitting so the user can send again, a parsed reply shows the server's message, and code 1
 * closes the screen.
 */
package com.zenvonex.official.ui.setting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class SubmitFeedbackCallback implements ResultCallback {
    final FeedBackActivity activity;
    SubmitFeedbackCallback(FeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("submitFeedback sucess>>>>>>" + response.text);

        activity.getProgressDialog().hide();
        // Reset before parsing, so even an unparseable reply allows another submit.
        activity.submitting = false;
        try {
            // 发送反馈，提示发送是否成功
            BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
            ToastUtil.show(activity.context, result.message);
            // 提交意见成功后，关闭该页
            if (result.code == 1) {
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("submitFeedback onHttpFailed>>>>>>" + error.getMessage());

        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        // Resetting the flag after the error toast lets the user tap submit again.
        activity.submitting = false;

    }
}
