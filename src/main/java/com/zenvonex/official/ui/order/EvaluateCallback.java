/*
 * Handles the server reply to an evaluation submit for an EvaluateActivity. A non-empty body is
 * parsed as a BaseAppResult, and its code picks the activity call; a network failure only closes
 * the dialog and shows a network error. Every switch branch returns, so the generic failure
 * message at the end is reached only for an empty body or a thrown exception.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BaseAppResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class EvaluateCallback implements HttpResponseListener {

    final EvaluateActivity activity;

    EvaluateCallback(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        LeafLogger.e("evaluate onSuccess >>>>> " + httpResponse.body);
        if (!StringUtil.isEmpty(httpResponse.body)) {
            // Any exception here is printed and then falls through to the generic failure message,
            // whether it comes from parsing or from the activity calls inside a branch.
            try {
                BaseAppResult baseResult = JSON.parseObject(httpResponse.body, BaseAppResult.class);
                switch (baseResult.code) {
                    case 1:
                        activity.dismissDialog("评价成功");
                        // Result code 3001 is set before finish() so that the caller receives it.
                        activity.setResult(3001);
                        activity.finish();
                        return;
                    case 2:
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(baseResult.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("evaluate onSuccess >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
