/*
 * Handles the reply to sending a verification code. Every reply hides the progress dialog. On
 * error_code "0" it starts the countdown and shows a code-sent toast; any other code toasts
 * error_msg. A network failure dismisses the dialog, shows a network-error toast and clears the
 * fragment's requested flag.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

class ForgetPwdThirdSendCodeCallback implements ResultCallback {
    ForgetPwdThirdSendCodeCallback(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    final ForgetPwdThirdFragment fragment;

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("forgetSendAuthcode sucess>>>>>>" + response.text);
        fragment.hostActivity.getProgressDialog().hide();
        try {
            BaseUserResult result = JSON.parseObject(response.text, BaseUserResult.class);
            switch (result.error_code) {
                case "0":
                    // The 1 ms delay starts the first tick almost at once. After that the runnable
                    // reposts itself every second.
                    fragment.countdownHandler.postDelayed(fragment.countdownRunnable, 1);
                    ToastUtil.show(fragment.getActivity(), R.string.login_forget_pwd_third_send_msg_success_toast);
                    break;
                default:
                    ToastUtil.show(fragment.hostActivity, result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.hostActivity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("forgetSendAuthcode onHttpFailed>>>>>>" + e.getMessage());
        fragment.hostActivity.dismissDialog();
        ToastUtil.showNetError(fragment.getContext(), e);

        // No countdown starts after a failed send, so requested is cleared here; during a
        // countdown the handler sets it on every tick.
        fragment.requested = false;
    }
}
