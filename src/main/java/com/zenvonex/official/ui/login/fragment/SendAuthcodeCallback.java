/*
 * Handles the reply to the forgot-password send-code request. The fragment's requestSent[0] flag
 * stays set only when error_code is "0", which starts the countdown. A server error, a parse
 * exception or a network failure clears the flag, so the user can ask for a new code.
 */
package com.zenvonex.official.ui.login.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.BaseUserResult;

/**
 * 找回密码第三步发送验证码的返回：成功后开始倒计时
 */
class SendAuthcodeCallback implements HttpResponseListener {

    final ForgetPwdThirdFragment fragment;

    SendAuthcodeCallback(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("forgetSendAuthcode sucess>>>>>>" + response.body);
        // The success path hides the progress dialog, while onFailed calls dismissDialog instead.
        fragment.activity.getProgressDialog().hide();
        try {
            BaseUserResult result = JSON.parseObject(response.body, BaseUserResult.class);
            // A null body or a missing error_code makes this throw, for example a switch on a null
            // string, and the catch below clears the flag.
            switch (result.error_code) {
                case "0":
                    // This posts the fragment's countdown runnable with a 1 ms delay, so it runs
                    // on the handler's thread almost at once.
                    fragment.countdownHandler.postDelayed(fragment.countdownRunnable, 1);
                    ToastUtil.show(fragment.activity, "验证码发送成功，请注意查收");
                    break;
                default:
                    ToastUtil.show(fragment.activity, result.error_msg);
                    fragment.requestSent[0] = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.requestSent[0] = false;
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("forgetSendAuthcode onHttpFailed>>>>>>" + error.getMessage());
        fragment.activity.dismissDialog();
        ToastUtil.showNetError(fragment.activity.getApplicationContext(), error);
        fragment.requestSent[0] = false;
    }
}
