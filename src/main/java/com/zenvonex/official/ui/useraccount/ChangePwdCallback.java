/*
 * Handles the reply to the password change sent by ChangePwdActivity. It first hides the progress
 * dialog and clears requesting. Error code "0" then counts as success, which returns RESULT_OK and
 * finishes; "21315" leads to a new login, and any other code to a toast of error_msg. A reply that
 * fails to parse is shown as a network error. HTTP failures dismiss the dialog and clear
 * requesting too.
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

class ChangePwdCallback implements ResultCallback {
    final ChangePwdActivity activity;

    ChangePwdCallback(final ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("changePwd sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        // Cleared before parsing, so even an unreadable reply lets the user submit again.
        activity.requesting = false;
        try {
            MyInfoResult mMyInfoResult = JSON.parseObject(response.text, MyInfoResult.class);
            int errorFlag = 0;// 0为请求成功，1为需要重新登陆，-1为请求失败的弹窗提醒
            String errorCode = mMyInfoResult.error_code;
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
                ToastUtil.show(activity.context, R.string.change_pwd_ok);
                // 结束
                Intent intent = new Intent();
                // RESULT_OK makes AccountSafetyActivity mark the password as set and add its 40
                // points.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 1:
                activity.gotoLogin();
                break;
            case -1:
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
        LogUtils.d("changePwd onHttpFailed>>>>>>" + volleyError.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
        activity.requesting = false;
    }
}
