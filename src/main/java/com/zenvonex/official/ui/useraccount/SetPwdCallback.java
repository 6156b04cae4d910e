/*
 * Handles the reply to the set-password request that ChangePwdActivity sends when the account has
 * no password. It hides the progress dialog and clears requesting. Only error code "0" counts as
 * success, returning RESULT_OK and finishing. Every other code, 21315 included, only shows
 * error_msg, since there is no re-login branch. Parse errors become a network-error toast, and
 * HTTP failures dismiss the dialog and clear requesting.
 */
package com.zenvonex.official.ui.useraccount;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.entity.MyInfoResult;
import com.zenvonex.official.R;

class SetPwdCallback implements ResultCallback {
    final ChangePwdActivity activity;

    SetPwdCallback(final ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("setPwd sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        // Cleared before parsing so the user can retry whatever the reply holds.
        activity.requesting = false;
        try {
            MyInfoResult mMyInfoResult = JSON.parseObject(response.text, MyInfoResult.class);
            String errorCode = mMyInfoResult.error_code;
            switch (errorCode) {
            case "0":
                ToastUtil.show(activity.context, R.string.change_pwd_ok);
                // 结束
                Intent intent = new Intent();
                // AccountSafetyActivity treats this like a change: the password counts as set, and
                // later visits ask for the old one.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                ToastUtil.show(activity.context, mMyInfoResult.error_msg);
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
        LogUtils.d("setPwd onHttpFailed>>>>>>" + volleyError.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
        activity.requesting = false;
    }
}
