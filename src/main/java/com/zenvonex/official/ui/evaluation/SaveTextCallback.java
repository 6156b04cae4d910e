/*
 * Handles the server reply after the text part of an evaluation is saved. On success it hides the
 * progress dialog and parses the body into an EvaluationInfoResult; when code is 1 it toasts the
 * server message and finishes the activity. On failure it dismisses the dialog and shows a network
 * error toast.
 */
package com.zenvonex.official.ui.evaluation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.EvaluationInfoResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

/**
 * 保存文本回调
 */
class SaveTextCallback implements HttpResponseListener {

    final EvaluationActivity activity;

    SaveTextCallback(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("saveTextEvaluation sucess>>>>>>"
                + response.body);
        activity.getProgressDialog().hide();

        try {
            EvaluationInfoResult infoResult = JSON.parseObject(
                    response.body, EvaluationInfoResult.class);
            if (infoResult != null) {
                // For any other code or a null result, the activity stays open and no message is
                // shown.
                if (infoResult.code == 1) {
                    ToastUtil.show(activity.context, infoResult.message);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // A body that fastjson cannot parse ends up here; the error is only printed, and the
            // screen stays open.
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LeafLogger.debug("saveTextEvaluation onHttpFailed>>>>>>"
                + volleyError.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
