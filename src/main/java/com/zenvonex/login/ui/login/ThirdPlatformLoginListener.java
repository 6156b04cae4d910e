/*
 * Handles the server's reply to a third-party login for LoginActivity, keeping the platform openId
 * and type so they can be forwarded. Code 0 builds a new UserAccount from the LoginResult,
 * registers and saves it with UserManager, and requests a session id. Code 21108 closes the dialog
 * and opens ThirdPlatformBindActivity for result with the openId and type. Code 1 shows error_msg.
 * Other codes, exceptions and HTTP failures all show the generic failure text.
 */
package com.zenvonex.login.ui.login;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.account.entity.LoginResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.login.R;
import com.zenvonex.login.ui.login.thirdplatform.ThirdPlatformBindActivity;

/**
 * 第三方登录回调类
 */
class ThirdPlatformLoginListener implements ResultCallback {

    /** activity */
    final LoginActivity activity;
    /** 第三方平台openId */
    final String openId;
    /** 第三方平台类型 */
    final int type;

    ThirdPlatformLoginListener(LoginActivity activity, String openId, int type) {
        super();
        this.activity = activity;
        this.openId = openId;
        this.type = type;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("thirdPlatformLogin onSuccess >>>>> ");
        try {
            LoginResult result = JSON.parseObject(response.text, LoginResult.class);
            switch (result.error_code) {
                case "0":// 登录成功
                    // A new UserAccount replaces the activity's current one. Password and captcha
                    // fields are not set here, so they keep whatever the UserAccount constructor
                    // gives them.
                    activity.userAccount = new UserAccount();
                    activity.userAccount.nickname = result.nickname;
                    activity.userAccount.accessToken = result.access_token;
                    activity.userAccount.refreshToken = result.refresh_token;
                    activity.userAccount.expiresIn = result.expires_in;
                    activity.userAccount.memberId = result.member_id;
                    activity.userAccount.userId = result.user_id;

                    UserManager.setAccount(activity.userAccount);
                    UserManager.saveLoginInfo(activity.getApplicationContext(), activity.userAccount);// 保存登录用户信息
                    activity.getSessionId();
                    break;
                case "21108":// 跳转到第三方账号绑定页面
                    activity.dismissDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("open_id", openId);
                    // type is sent as a string, so 6 becomes "6". The bind screen's result returns
                    // under the activity's registerRequestCode.
                    bundle.putString("type", String.valueOf(type));
                    activity.openActivityForResult(ThirdPlatformBindActivity.class, bundle, activity.registerRequestCode);
                    break;
                case "1":
                    activity.dismissDialog(result.error_msg);
                    break;
                default:
                    activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
            activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Unlike the other listeners, this shows no network-error toast, and the VolleyError is
        // not inspected.
        LogUtils.e("thirdPlatformLogin onFailed >>>>> ");
        activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
    }
}
