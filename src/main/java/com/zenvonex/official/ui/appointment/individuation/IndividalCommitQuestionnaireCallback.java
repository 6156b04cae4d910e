package com.zenvonex.official.ui.appointment.individuation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.RequestCallback;
import com.zenvonex.basic.http.response.ResponseResult;
import com.zenvonex.basic.util.LogUtil;
import com.zenvonex.basic.util.NetErrorUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.RecommendSetResult;

/**
 * Handles the questionnaire submit response. The parsed result is stored on the activity before
 * its code is checked, so it stays set even when the code reports an error.
 */
class IndividalCommitQuestionnaireCallback implements RequestCallback {
    final IndividalOrderConfirmActivity activity;

    IndividalCommitQuestionnaireCallback(IndividalOrderConfirmActivity individualordercomfirmactivity) {
        activity = individualordercomfirmactivity;
    }

    @Override
    public void onSuccess(ResponseResult response) {
        LogUtil.e((new StringBuilder()).append("commitQuestionnaire onSuccess >>>>> ").append(response.content).toString());
        if(!StringUtils.isEmpty(response.content)) {
            try {
                activity.recommendSetResult = JSON.parseObject(response.content, RecommendSetResult.class);
                if(activity.recommendSetResult != null) {
                    // Code 1 shows the recommendation, 2 refreshes the session, 3 sends the user
                    // to login, and any other code passes the server message to dismissDialog.
                    switch(activity.recommendSetResult.code) {
                    case 1:
                        activity.dismissDialog();
                        activity.showRecommendResult(0);
                        return;

                    case 2:
                        activity.getSessionId();
                        return;

                    case 3:
                        activity.gotoLogin();
                        return;

                    default:
                        activity.dismissDialog(activity.recommendSetResult.message);
                        return;
                    }
                }
                return;
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
        }
        // Reached when content is empty or the try block throws. A null parse result returns
        // earlier without this message.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError volleyerror) {
        LogUtil.e((new StringBuilder()).append("commitQuestionnaire onFailed >>>>> ").append(volleyerror.getLocalizedMessage()).toString());
        activity.dismissDialog();
        NetErrorUtil.showNetError(activity, volleyerror);
    }
}
