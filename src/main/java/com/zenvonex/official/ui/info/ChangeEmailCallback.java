/*
 * Handles the reply to a change-email request from ChangeEmailActivity. On error_code "0" it
 * returns the activity's email field as the "email" extra with RESULT_OK and finishes the
 * activity. "21315" sends the user to log in, and any other code toasts error_msg. Both success
 * and failure set isFirstIn[1] back to false.
 */
package com.zenvonex.official.ui.info;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.entity.BaseUserResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

/**
 * 修改邮箱的回调：成功后把新邮箱以"email"返回给调用方并关闭页面；21315时重新登录
 */
class ChangeEmailCallback implements HttpResponseListener {

    final ChangeEmailActivity activity;

    ChangeEmailCallback(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.d("changeEmail onSuccess >>>>> " + response.body);
        // The success path hides the dialog; onFailed uses dismissDialog instead.
        activity.getProgressDialog().hide();
        // Reset before parsing, so a parse exception still leaves the flag cleared.
        activity.isFirstIn[1] = false;
        try {
            BaseUserResult result = JSON.parseObject(response.body, BaseUserResult.class);
            switch (result.error_code) {
                case "0":
                    Intent intent = new Intent();
                    // The value returned is the email held on the activity, not anything read from
                    // the response.
                    intent.putExtra("email", activity.email);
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
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.d("changeEmail onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        activity.isFirstIn[1] = false;
    }
}
