/*
 * Handles the first questionnaire page load for IndividalExamineActivity. It parses the reply with
 * fastjson and branches on its code. Code 1 builds an IndividalExamineFragment around the first
 * page, sets the step from currentPage and adds the fragment to the screen's container. Code 2
 * renews the session, code 3 opens login, and any other code shows the server's message. An empty
 * or unparsable body falls through to the generic failure message. A network failure closes the
 * dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalQuestionPageBean;
import com.zenvonex.official.entity.IndividalSurveyIndexResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 回答页初始化
 */
class InitDataCallback implements HttpResponseListener {
    final IndividalExamineActivity activity;

    InitDataCallback(IndividalExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("initData onSuccess >>>>> " + response.body);
        // An empty body skips parsing and reaches the generic failure message at the end.
        if (!StringUtil.isEmpty(response.body)) {
            try {
                IndividalSurveyIndexResult result = JSON.parseObject(response.body, IndividalSurveyIndexResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            activity.dismissDialog();
                            // With code 1 but no results, the dialog is closed and no fragment is
                            // added.
                            if (result.results != null && result.results.size() > 0) {
                                IndividalQuestionPageBean question = result.results.get(0);
                                activity.questionFragment = new IndividalExamineFragment();
                                Bundle bundle = new Bundle();
                                // The whole page bean goes into the arguments, so the fragment
                                // builds its view from that serialized copy.
                                bundle.putSerializable("question", question);
                                activity.questionFragment.setArguments(bundle);
                                // The step indicator follows the server's currentPage. For
                                // example, a reply with currentPage 2 shows step 2.
                                activity.setStep(question.currentPage);
                                // This uses the activity's shared transaction. A
                                // FragmentTransaction can be committed only once, so each
                                // successful load needs a fresh transaction on the activity.
                                activity.transaction.add(R.id.individal_examine_replace_rl, activity.questionFragment);
                                activity.transaction.commit();
                            }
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
                }
                // Returning here keeps any parsed reply, including a null result, from reaching
                // the failure message below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("initData onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
