/*
 * Turns the getSafetyFlag response into the account-safety screen's state. A success hides the
 * progress dialog, parses the JSON body and maps its error code. Then it either fills in per-item
 * icons and scores on the activity and sums them into a grade, asks for a token refresh, or toasts
 * the server's message. A network failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.useraccount;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.entity.AccountSafetyResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

/** getSafetyFlag的请求回调 **/
class SafetyFlagCallback implements HttpResponseListener {

    final AccountSafetyActivity activity;


    SafetyFlagCallback(AccountSafetyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getSafetyFlag sucess>>>>>>" + response.body);
        activity.getProgressDialog().hide();
        try {
            AccountSafetyResult result = JSON.parseObject(response.body, AccountSafetyResult.class);
            int resultCode;
            String error_code = result.error_code;
            // "0" maps to 0 (success), "21315" to 1 (token refresh) and anything else to -1; a
            // null error_code makes the string switch throw, which the catch below absorbs.
            switch (error_code) {
                case "0":
                    resultCode = 0;
                    break;
                case "21315":   //需要刷新token
                    resultCode = 1;
                    break;
                default:
                    resultCode = -1;
                    break;
            }
            switch (resultCode) {
                case 0:
                    // A nonzero nickname_tate locks the username: it shows the stored user name,
                    // hides the arrow, blocks editing and adds 20 points.
                    if (result.nickname_tate != 0) {
                        activity.usernameText.setText(UserManager.getAccount(activity.context).userName);
                        activity.usernameNextIcon.setVisibility(View.GONE);
                        activity.usernameEditable = false;
                        activity.usernameScore = 20;
                    } else {
                        activity.usernameIcon.setImageResource(R.drawable.icon_fail);
                    }
                    if (result.password_state == 0) {
                        activity.hasOldPassword = false;
                        activity.passwordIcon.setImageResource(R.drawable.icon_fail);
                    } else {
                        activity.hasOldPassword = true;
                        activity.passwordScore = 40;
                    }
                    if (result.mobile_state == 0) {
                        activity.phoneIcon.setImageResource(R.drawable.icon_fail);
                    } else {
                        activity.phoneScore = 40;
                    }
                    // For example, username 20 plus password 40 with the phone score left at 0
                    // gives 60, which falls in the middle band.
                    activity.totalScore = activity.usernameScore + activity.passwordScore + activity.phoneScore;
                    // The bands are: below 30 low, 30 to 69 middle, 70 and above high; all three
                    // items set gives 20+40+40=100, high.
                    if (activity.totalScore < 30) {      //低：<30
                        activity.gradeText.setText("低");
                        activity.gradeProgress.setImageResource(R.drawable.icon_pb_l);
                    } else if (activity.totalScore < 70) {   //中：30-70
                        activity.gradeText.setText("中");
                        activity.gradeProgress.setImageResource(R.drawable.icon_pb_m);
                    } else {    //高：>=70
                        activity.gradeText.setText("高");
                        activity.gradeProgress.setImageResource(R.drawable.icon_pb_h);
                    }
                    break;
                case 1:
                    // Only the token is refreshed here; the screen's icons and grade are left as
                    // they were.
                    CommonRequest.getInstance().refreshToken();
                    break;
                default:
                    ToastUtil.show(activity.context, result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("getSafetyFlag onHttpFailed>>>>>>" + error.getMessage());
        // On failure the dialog is dismissed, not just hidden as on the success path.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
