/*
 * Handles the reply to an EvaluationActivity's evaluation list request. On success it hides the
 * progress dialog and parses the body. When code is 1, it appends every item of the first result
 * to the activity's list, shows the first item's name as the step title and puts that item's tag
 * names on the label checkboxes. On failure it dismisses the dialog and shows a network error
 * toast.
 */
package com.zenvonex.official.ui.evaluation;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.EvaluationInfo;
import com.zenvonex.official.entity.EvaluationInfoResult;

class EvaluationListCallback implements ResultCallback {

    final EvaluationActivity activity;

    EvaluationListCallback(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getEvaluationList sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        try {
            EvaluationInfoResult obj = JSON.parseObject(response.text, EvaluationInfoResult.class);
            if (obj != null && obj.code == 1) {
                EvaluationInfo info = obj.results.get(0);
                activity.evaluationItems.addAll(info.evaluateList);
                activity.stepTitleText.setText(info.evaluateList.get(0).evaluateName);
                // Tag i of the first item fills checkbox i, so that item must carry no more tags
                // than there are checkboxes. Boxes beyond its tag count keep their earlier text
                // and visibility.
                for (int i = 0; i < info.evaluateList.get(0).allTagName.size(); i++) {
                    activity.labelCheckBoxes.get(i).setText(info.evaluateList.get(0).allTagName.get(i).evaluateTagName);
                    activity.labelCheckBoxes.get(i).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Parse and index failures are only printed. Items already added to evaluationItems
            // before the failure stay there.
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getEvaluationList onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
