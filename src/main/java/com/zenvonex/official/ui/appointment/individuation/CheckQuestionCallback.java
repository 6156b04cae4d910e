/*
 * Handles the reply to the questionnaire check request for IndividalExamineActivity. It parses the
 * body with fastjson and steers the activity by the result code. Code 1 either offers a restart
 * dialog or loads the survey with type 0. Code 2 renews the session, code 3 sends the user to
 * login, and any other code shows the server's message. An empty body or a parse exception ends in
 * the generic failure message. A network failure closes the dialog and shows a network error
 * toast.
 */
package com.zenvonex.official.ui.appointment.individuation;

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
 * 检测问卷是否完成
 */
class CheckQuestionCallback implements HttpResponseListener {
    final IndividalExamineActivity activity;

    CheckQuestionCallback(IndividalExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("checkIndividalQuestion onSuccess >>>>> " + response.body);
        // An empty body skips parsing and falls through to the generic failure message at the end.
        if (!StringUtil.isEmpty(response.body)) {
            try {
                IndividalSurveyIndexResult result = JSON.parseObject(response.body, IndividalSurveyIndexResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            activity.dismissDialog();
                            // With code 1 but no results, the dialog is closed and nothing else
                            // happens.
                            if (result.results != null && result.results.size() > 0) {
                                IndividalQuestionPageBean question = result.results.get(0);
                                // A currentPage of 0 with a nonzero endPage lets the user choose
                                // in showRestartDialog. For example, currentPage 0 with endPage 5
                                // opens the dialog, while currentPage 2 loads the survey at once.
                                if (question.currentPage == 0
                                        && question.endPage != 0) {
                                    activity.showRestartDialog(question);
                                } else {
                                    // type is assigned before requestSurvey, the same order
                                    // QuestionDialogListener uses.
                                    activity.type = 0;
                                    activity.requestSurvey();
                                }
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
        LeafLogger.e("checkIndividalQuestion onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
