/*
 * Handles the server reply to binding a third-party account to a phone number. onSuccess parses
 * the body into LoginResult: error code "0" copies its fields into a new UserAccount, sets and
 * saves it, then finishes the activity. Any other code shows error_msg, and a parse failure shows
 * a generic failure message. onFailed closes the dialog and shows a network error toast.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.account.entity.LoginResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

/**
 * 第三方账号绑定手机号回调：成功后保存登录账号，返回 10002 由登录页获取SessionId
 */
class ThirdPlatformBindCallback implements ResultCallback {
    final ThirdPlatformBindActivity activity;

    ThirdPlatformBindCallback(ThirdPlatformBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("thirdPlatformBind onSuccess >>>>> ");
        activity.dismissDialog();
        try {
            LoginResult result = JSON.parseObject(response.text, LoginResult.class);
            // Switching on a null error_code, or reading it from a null result, throws
            // NullPointerException, which the catch below turns into the generic failure message.
            switch (result.error_code) {
                case "0":
                    UserAccount account = new UserAccount();
                    account.nickname = result.nickname;
                    account.accessToken = result.access_token;
                    account.refreshToken = result.refresh_token;
                    account.expiresIn = result.expires_in;
                    account.memberId = result.member_id;
                    account.userId = result.user_id;
                    account.showCaptcha = result.show_captcha;
                    UserManager.setAccount(account);
                    UserManager.saveLoginInfo(activity.getApplicationContext(), account);// 保存登录用户信息
                    activity.setResult(10002);
                    activity.finish();
                    break;
                default:
                    // The dialog was already dismissed above; this overload is given the server's
                    // error_msg for the user.
                    activity.dismissDialog(result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("thirdPlatformBind onFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
