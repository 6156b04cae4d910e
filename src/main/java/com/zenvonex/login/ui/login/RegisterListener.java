/*
 * Handles the registration reply for RegisterActivity, which arrives in the same LoginResult shape
 * as a password login. It hides the progress dialog and copies tokens and ids into the activity's
 * userAccount. On code 0 it registers and saves the account with UserManager and asks the activity
 * for a session id. Any other code shows error_msg. Parse failures become a ParseError
 * network-error toast, and HTTP failures dismiss the dialog with a network-error toast.
 */
package com.zenvonex.login.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.account.entity.LoginResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.Base64Utils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

import java.util.Map;

/**
 * 注册回调接口 注册成功之后保存登录信息并获取SessionId
 */
class RegisterListener implements ResultCallback {

    /** activity */
    final RegisterActivity activity;
    /** 参数 */
    final Map params;

    RegisterListener(RegisterActivity activity, Map params) {
        super();
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("doRegister sucess>>>>>>");
        activity.getProgressDialog().hide();// 隐藏注册进度条窗口
        try {
            LoginResult result = JSON.parseObject(response.text, LoginResult.class);

            activity.userAccount.nickname = result.nickname;
            // The submitted password is read back from the request parameters and stored
            // Base64-encoded. A missing or non-String entry throws and ends in the catch block.
            activity.userAccount.password = Base64Utils.encode(((String) params.get("password")).getBytes());
            activity.userAccount.accessToken = result.access_token;
            activity.userAccount.refreshToken = result.refresh_token;
            activity.userAccount.expiresIn = result.expires_in;
            activity.userAccount.memberId = result.member_id;
            activity.userAccount.userId = result.user_id;
            activity.userAccount.showCaptcha = result.show_captcha;

            // Unlike LoginListener, this calls setAccount only for code 0. On a failed
            // registration, userAccount still holds the copied fields but is not handed to
            // UserManager here.
            switch (result.error_code) {
                case "0":// 注册成功
                    UserManager.setAccount(activity.userAccount);
                    UserManager.saveLoginInfo(activity.getApplicationContext(), activity.userAccount);// 保存登录用户信息
                    activity.getSessionId();
                    break;
                default :
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide(); // 隐藏注册进度条窗口
            ToastUtil.showNetError(activity.getApplicationContext(), new ParseError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("doRegister onHttpFailed>>>>>>" +  error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
