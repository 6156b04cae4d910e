/*
 * Handles the server reply to a nickname change from ChangeUserNameActivity. Code "0" saves the
 * name held by the activity and returns it under "user_name" with RESULT_OK before closing. Code
 * 21315 goes to gotoLogin, other codes toast the server message, and a parse failure shows a
 * network-error toast.
 */
package com.zenvonex.official.ui.info;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.entity.MyInfoResult;

class ChangeUserNameCallback implements ResultCallback {
    final ChangeUserNameActivity activity;

    ChangeUserNameCallback(ChangeUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("changeUsername sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        // Reset here as well as in onFailed, so the activity accepts another submit after any
        // reply.
        activity.submitting = false;
        try {
            MyInfoResult result = JSON
                    .parseObject(response.text, MyInfoResult.class);
            switch (result.error_code) {
                case "0":// 修改成功
                    // 保存用户昵称
                    UserManager.saveUserName(activity.context,
                            activity.userName);
                    // The saved and returned value is activity.userName, taken from the activity,
                    // not parsed from the response.
                    Intent intent = new Intent();
                    intent.putExtra("user_name", activity.userName);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;

                case "21315":
                    activity.gotoLogin();
                    break;

                default:
                    ToastUtil.show(activity.context, result.error_msg);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // Wrapping the exception in a VolleyError lets the network-error toast cover malformed
            // or unreadable replies too.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }

    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("changeUsername onHttpFailed>>>>>>" + e.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
        activity.submitting = false;
    }
}
