/*
 * Handles the check of whether a phone number is free before BindPhoneActivity requests a
 * verification code. Every reply, success or failure, clears requestFlags[3]. Code "0" asks
 * VerifyCodeRequest to send the code, passing the activity's countdown handler and task, the phone
 * and the access token. Code "21102" shows the phone-used overlay and hides the keyboard. Other
 * codes show the server's message.
 */
package com.zenvonex.login.ui.login;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.account.entity.CheckPhoneResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.auth.VerifyCodeRequest;

class CheckPhoneCallback implements ResultCallback {
    final BindPhoneActivity activity;

    CheckPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse result) {
        LogUtils.d("checkPhone onSuccess >>>>> " + result.text);
        this.activity.getProgressDialog().hide();
        // Because the flag is cleared before parsing, even an unreadable reply leaves it cleared;
        // getAuthCode on the "0" path runs after this.
        VerifyCodeRequest.getInstance().requestFlags[3] = false;

        try {
            CheckPhoneResult cpr = JSON.parseObject(result.text, CheckPhoneResult.class);
            int status = -1;
            String error = cpr.error_code;
            switch(error) {
                case "0":
                    status = 0;
                    break;
                case "21102":
                    status = 1;
            }

            switch(status) {
                case 0:
                    VerifyCodeRequest.getInstance().getAuthCode(this.activity, this.activity.countdownHandler, this.activity.countdownTask, this.activity.phone, UserManager.getAccount(this.activity.context).accessToken);
                    break;
                case 1:
                    this.activity.phoneUsedLayout.setVisibility(View.VISIBLE);
                    // "input_method" equals Context.INPUT_METHOD_SERVICE. Hiding the soft keyboard
                    // keeps it from covering the phone-used overlay.
                    InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(this.activity.phoneUsedLayout.getWindowToken(), 0);
                    break;
                default:
                    ToastUtil.show(this.activity.getApplicationContext(), cpr.error_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.getProgressDialog().hide();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("checkPhone onHttpFailed>>>>>>" + error.getMessage());
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), error);
        // Cleared here as well, so both the success and the failure path clear flag 3.
        VerifyCodeRequest.getInstance().requestFlags[3] = false;
    }
}
