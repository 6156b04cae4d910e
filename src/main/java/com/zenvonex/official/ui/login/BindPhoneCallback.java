/*
 * Handles the bind-phone reply in BindPhoneActivity, and both outcomes clear submitting. On "0"
 * the activity's phone is saved as the account mobile and getSessionId continues the flow. Any
 * other code performs a local logout and toasts error_msg. A network failure dismisses the dialog
 * and toasts without logging out.
 */
package com.zenvonex.official.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.BaseUserResult;

/**
 * 绑定手机的回调：成功后保存手机号并获取SessionId，失败时本地退出并提示
 */
class BindPhoneCallback implements HttpResponseListener {

    final BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("bindPhone onSuccess >>>>> " + response.body);
        activity.getProgressDialog().hide();
        // Cleared before parsing, so a parse exception does not leave submitting set.
        activity.submitting = false;
        try {
            BaseUserResult result = JSON.parseObject(response.body, BaseUserResult.class);
            switch (result.error_code) {
                case "0":
                    // The saved number is the activity's phone field, not a value from the
                    // response.
                    UserManager.saveMobile(activity.getApplicationContext(), activity.phone);
                    activity.getSessionId();
                    break;
                default:
                    // There is no separate 21315 case; every non-"0" code logs out locally.
                    UserManager.localLogout(activity.getApplicationContext());
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("bindPhone onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        activity.submitting = false;
    }
}
