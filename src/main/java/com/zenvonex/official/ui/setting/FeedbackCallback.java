/*
 * Handles the server reply to a feedback submission made from FeedBackActivity. Either outcome
 * hides the progress dialog and clears the activity's submitting flag. A success body is parsed as
 * BaseAppResult, its message is shown as a toast, and the activity closes only when code is 1. A
 * network failure shows an error toast and leaves the screen open.
 */
package com.zenvonex.official.ui.setting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.BaseAppResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

/**
 * FeedbackCallback -- 反馈后回调
 */

class FeedbackCallback implements HttpResponseListener {

    final FeedBackActivity activity;

   FeedbackCallback(FeedBackActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(HttpResponse statusCode) {
        LeafLogger.debug("submitFeedback sucess>>>>>>" + statusCode.body);
        activity.getProgressDialog().hide();
        activity.submitting = false;

        try {
            BaseAppResult result = JSON.parseObject(statusCode.body,BaseAppResult.class);
            if (result != null) {
                ToastUtil.show(activity.context, result.message);
            }
            // A parsed reply with any code other than 1 still shows its message but keeps the form
            // open.
            if (result != null && result.code == 1) {
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError statusCode) {
        LeafLogger.debug("submitFeedback onHttpFailed>>>>>>" + statusCode.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),statusCode);
        activity.submitting = false;
    }
}
