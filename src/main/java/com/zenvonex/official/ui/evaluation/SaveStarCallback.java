/*
 * Handles the server reply after a star rating is saved. On success it hides the progress dialog
 * and parses the body into an EvaluationInfoResult; when code is 1 it sends the order refresh
 * broadcast. On failure it dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.EvaluationInfoResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

/**
 * 保存星级评分回调
 */
class SaveStarCallback implements HttpResponseListener {

    final EvaluationActivity activity;

    SaveStarCallback(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("saveStarEvaluation sucess>>>>>>"
                + response.body);
        // The dialog is hidden before parsing, so it closes even when the body cannot be parsed.
        activity.getProgressDialog().hide();

        try {
            EvaluationInfoResult infoResult = JSON.parseObject(
                    response.body, EvaluationInfoResult.class);
            if (infoResult != null) {
                // Only code 1 counts as saved; any other code or a null result is ignored, and the
                // user gets no message.
                if (infoResult.code == 1) {
                    LeafLogger.debug(infoResult.message);
                    activity.sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LeafLogger.debug("saveStarEvaluation onHttpFailed>>>>>>"
                + volleyError.getMessage());
        // Failure closes the dialog with dismissDialog, while the success path calls hide on the
        // progress dialog.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
