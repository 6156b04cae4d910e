/*
 * Handles the bind-phone reply for BindPhoneActivity. On success it hides the progress dialog and
 * parses a BaseUserResult. Code "0" writes the activity's phone into the account and continues
 * through the activity's getSessionId. Any other code logs out locally and shows the server's
 * message. A network failure dismisses the dialog and shows a network error.
 */
package com.zenvonex.login.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class BindPhoneCallback implements ResultCallback {
    final BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse result) {
        LogUtils.d("bindPhone onSuccess >>>>> " + result.text);
        this.activity.getProgressDialog().hide();

        try {
            BaseUserResult userResult = JSON.parseObject(result.text, BaseUserResult.class);
            String errorCode = userResult.error_code;
            switch(errorCode) {
                case "0":
                    // The mobile is assigned on the object that UserManager.getAccount returns;
                    // this method makes no save call.
                    UserManager.getAccount(activity.context).mobile = activity.phone;
                    activity.getSessionId();
                    break;
                default:
                    // Every non-zero code, not just one specific value, clears the local login
                    // before the message is shown.
                    UserManager.localLogout(activity.getApplicationContext());
                    ToastUtil.show(activity.getApplicationContext(), userResult.error_msg);
                    break;
            }
        } catch (Exception e) {
            // A parse failure does not log out and shows no toast; it only hides the dialog again.
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("bindPhone onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
