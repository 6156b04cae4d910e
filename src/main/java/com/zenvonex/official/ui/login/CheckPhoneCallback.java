/*
 * Checks the phone number before binding in BindPhoneActivity. Success and failure both clear slot
 * 3 of the shared CommonRequest flags. On "0" it asks CommonRequest to send an auth code to the
 * activity's phone, passing the activity's countdown handler and runnable. "21102" shows
 * usedPhoneLayout and hides the soft keyboard; other codes toast error_msg.
 */
package com.zenvonex.official.ui.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.CheckPhoneResult;
import com.zenvonex.official.network.CommonRequest;

/**
 * 绑定手机前检查手机号：未被使用则发送短信验证码，已被其他账号使用（21102）时显示提示面板
 */
class CheckPhoneCallback implements HttpResponseListener {

    final BindPhoneActivity activity;

    CheckPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("checkPhone onSuccess >>>>> " + response.body);
        activity.getProgressDialog().hide();
        // Cleared before parsing, so a parse exception still releases the flag.
        CommonRequest.getInstance().flags[3] = false;
        try {
            CheckPhoneResult result = JSON.parseObject(response.body, CheckPhoneResult.class);
            switch (result.error_code) {
                case "0":
                    // The countdown handler and runnable come from the activity, along with the
                    // number to send the code to.
                    CommonRequest.getInstance().getAuthCode(activity, activity.countdownHandler,
                            activity.countdownRunnable, activity.phone);
                    break;
                case "21102":
                    activity.usedPhoneLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard using the window token of the panel that was just
                    // shown.
                    imm.hideSoftInputFromWindow(activity.usedPhoneLayout.getWindowToken(), 0);
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("checkPhone onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        CommonRequest.getInstance().flags[3] = false;
    }
}
