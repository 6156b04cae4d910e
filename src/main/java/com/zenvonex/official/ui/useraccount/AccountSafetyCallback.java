/*
 * Parses the safety-info reply for AccountSafetyActivity and writes the result straight into its
 * fields and views. Error code "0" fills in the username, password and phone states, their scores
 * and the grade. "21315" sends the user to log in again. Any other code shows the server's
 * error_msg. A parse error, or any exception thrown while applying the reply, is reported as a
 * network error.
 */
package com.zenvonex.official.ui.useraccount;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AccountSafetyResult;

class AccountSafetyCallback implements ResultCallback {
    final AccountSafetyActivity activity;

    AccountSafetyCallback(final AccountSafetyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getSafetyFlag sucess>>>>>>" + response.text);
        // Hidden before parsing, so the dialog goes away whatever the reply holds.
        activity.getProgressDialog().hide();
        try {
            AccountSafetyResult mAccountSafetyResult = JSON.parseObject(response.text,
                    AccountSafetyResult.class);
            int errorFlag = 0;// 0为请求成功，1为需要重新登陆，-1为请求失败的弹窗提醒
            String errorCode = mAccountSafetyResult.error_code;
            // A missing error_code makes this switch on a null String throw, which lands in the
            // catch below as a network error.
            switch (errorCode) {
            case "0":
                errorFlag = 0;
                break;
            case "21315":
                // 需要重新登录
                errorFlag = 1;
                break;
            default:
                errorFlag = -1;
                break;
            }
            switch (errorFlag) {
            case 0:
                // A nonzero nickname state means the username is set: the locally stored account
                // name is shown and further edits are blocked.
                if (mAccountSafetyResult.nickname_tate != 0) {
                    activity.usernameText.setText(UserManager.getAccount(activity.context).userName);
                    activity.usernameNextIcon.setVisibility(View.GONE);
                    activity.usernameEditable = false;
                    activity.usernameScore = 20;
                } else {
                    // Otherwise the check shows as failed and usernameEditable keeps its value.
                    activity.usernameIcon.setImageResource(R.drawable.icon_fail);
                }
                if (mAccountSafetyResult.password_state == 0) {
                    // No password yet, so ChangePwdActivity will open in set-password mode without
                    // the old-password row.
                    activity.hasOldPassword = false;
                    activity.passwordIcon.setImageResource(R.drawable.icon_fail);
                } else {
                    activity.hasOldPassword = true;
                    activity.passwordScore = 40;
                }
                if (mAccountSafetyResult.mobile_state == 0) {
                    activity.phoneIcon.setImageResource(R.drawable.icon_fail);
                } else {
                    activity.phoneScore = 40;
                }
                // Same thresholds as AccountSafetyActivity.onActivityResult; e.g. only a password
                // gives 40, graded medium, and nothing set gives 0, graded low.
                activity.totalScore = activity.usernameScore + activity.passwordScore + activity.phoneScore;
                if (activity.totalScore < 30) {
                    activity.gradeText.setText("低");
                    activity.gradeProgress.setImageResource(R.drawable.icon_pb_l);
                } else if (activity.totalScore < 70) {
                    activity.gradeText.setText("中");
                    activity.gradeProgress.setImageResource(R.drawable.icon_pb_m);
                } else {
                    activity.gradeText.setText("高");
                    activity.gradeProgress.setImageResource(R.drawable.icon_pb_h);
                }
                break;
            case 1:
                activity.gotoLogin();
                break;
            case -1:
                ToastUtil.show(activity.context, mAccountSafetyResult.error_msg);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.d("getSafetyFlag onHttpFailed>>>>>>" + volleyError.getMessage());
        // Failure closes the dialog through dismissDialog, while the success path only hides it.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
