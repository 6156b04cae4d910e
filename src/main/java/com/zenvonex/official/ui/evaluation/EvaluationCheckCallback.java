/*
 * Handles the reply to an append-evaluation request from EvaluationCheckActivity: success hides
 * the progress dialog, parses the body, and on result code 1 shows its message and closes the
 * activity; failure dismisses the dialog and shows a network error.
 */
package com.zenvonex.official.ui.evaluation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.EvaluationInfoResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class EvaluationCheckCallback implements HttpResponseListener {

    final EvaluationCheckActivity activity;

    EvaluationCheckCallback(EvaluationCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.d("saveAppendEvaluation sucess>>>>>>" + response.body);
        this.activity.getProgressDialog().hide();
        EvaluationInfoResult evaluationInfoResult = null;
        try {
            evaluationInfoResult = JSON.parseObject(response.body, EvaluationInfoResult.class);
            // A null result or any code other than 1 leaves the activity open and shows no
            // message.
            if (evaluationInfoResult != null && evaluationInfoResult.code == 1) {
                ToastUtil.show(this.activity.context, evaluationInfoResult.message);
                this.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LeafLogger.d("saveAppendEvaluation onHttpFailed>>>>>>" + volleyError.getMessage());
        // Failure calls dismissDialog, while success calls hide on the progress dialog.
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), volleyError);
    }
}
