/*
 * Handles the reply to the request that sends an email verification code in ChangeEmailActivity.
 * Both the success and failure callbacks clear isFirstIn[0]. Code "0" starts the activity's
 * runable and confirms the send, and any other code shows the server's error_msg. A parse error
 * shows a fixed retry message, and a transport failure shows the network error.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.entity.BaseUserResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class EmailCodeCallback implements HttpResponseListener {
    final ChangeEmailActivity activity;

    EmailCodeCallback(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse tokenResponse) {
        LeafLogger.d("getEmailCode onSuccess >>>>> " + tokenResponse.body);
        activity.getProgressDialog().hide();
        activity.isFirstIn[0] = false;
        try {
            BaseUserResult baseUserResult = JSON.parseObject(tokenResponse.body, BaseUserResult.class);
            // A null error_code throws here and is caught below, which gives the retry message.
            switch (baseUserResult.error_code) {
                case "0":
                    // The 1 ms delay runs the activity's runable almost at once on the handler's
                    // thread.
                    activity.handler.postDelayed(activity.runable, 1);
                    ToastUtil.show(activity.context, "验证码发送成功，请注意查收");
                    break;
                default:
                    ToastUtil.show(activity.context, baseUserResult.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            ToastUtil.show(activity.context, "验证码发送失败，请稍后重试");
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.d("getEmailCode onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        activity.isFirstIn[0] = false;
    }
}
