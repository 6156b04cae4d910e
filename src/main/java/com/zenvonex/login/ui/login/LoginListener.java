/*
 * Processes the password-login reply for LoginActivity. It hides the progress dialog, clears
 * loggingIn, copies tokens and ids from the parsed LoginResult into the activity's userAccount,
 * and requests a captcha image when show_captcha is "1". It then hands the account to UserManager
 * before reading error_code. Code 0 runs an ordered chain: a bound mobile or a card_no shows tips
 * and logs out locally, a non-empty users value opens AccountSelectActivity, and bind_mobile_mark
 * "1" opens BindPhoneActivity. Otherwise it calls the activity's getSessionId.
 */
package com.zenvonex.login.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

import java.util.Map;

/**
 * 登录接口回调类。
 * 登录成功后:
 * --> 是否绑定手机(是：显示提示并本地退出)
 * --> 是否有绑定体检卡(是：显示提示并本地退出)
 * --> 是否有多个账号(是：跳转账号选择)
 * --> 是否需要绑定手机(是：跳转绑定手机)
 * --> 获得SessionId
 */
class LoginListener implements ResultCallback{

    /** activity */
    final LoginActivity activity;
    /** 参数对象 */
    final Map params;
    /** 视图 */
    final ImageView imageView;
    /**
     * The view handed to VerifyCodeRequest.getVerifyImage together with imageView when a captcha
     * is required.
     */
    final View view;

    LoginListener(LoginActivity activity, Map params, ImageView imageView, View view) {
        super();
        this.activity = activity;
        this.params = params;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("doLogin sucess >>>>>> ");
        activity.getProgressDialog().hide();// 隐藏登录进度条窗口
        // 登录请求结束
        activity.loggingIn = false;
        try {
            //将Json数据转化为实体类
            LoginResult result = JSON.parseObject(response.text, LoginResult.class);
            activity.userAccount.nickname = result.nickname;
            // The password comes from the request parameters, not the response, and is stored
            // Base64-encoded. A missing or non-String entry throws here and goes to the catch.
            activity.userAccount.password = Base64Utils.encode(((String) params.get("password")).getBytes());
            activity.userAccount.accessToken = result.access_token;
            activity.userAccount.refreshToken = result.refresh_token;
            activity.userAccount.expiresIn = result.expires_in;
            activity.userAccount.memberId = result.member_id;
            activity.userAccount.userId = result.user_id;
            activity.userAccount.showCaptcha = result.show_captcha;
            //如果显示验证码为1，则获取验证码图片
            if ("1".equals(activity.userAccount.showCaptcha)) {
                // This runs for any response with show_captcha "1", whatever error_code says. A
                // captcha error such as 21306 therefore already has a new image requested.
                VerifyCodeRequest.getInstance().getVerifyImage(activity, imageView, view);
            }

            // The account is set before the error code is checked, so this also happens on failed
            // logins. Only code 0 persists it with saveLoginInfo.
            UserManager.setAccount(activity.userAccount);
            switch (result.error_code) {

            case "0":// 登录成功
                UserManager.saveLoginInfo(activity.getApplicationContext(), activity.userAccount);// 保存登录用户信息
                // 绑定手机信息
                if("1".equals(result.bind_mobile)){
                    activity.loginTip1.setVisibility(View.GONE);
                    activity.loginTip2.setText(R.string.login_card_binded_tip2_unbind);
                    activity.loginTip3.setVisibility(View.GONE);
                    activity.loginTip4.setVisibility(View.GONE);
                    activity.tipsLayout.setVisibility(View.VISIBLE);
                    // The login info saved just above is undone here by the local logout, and the
                    // user stays on this screen with the tips shown.
                    UserManager.localLogout(activity.getApplicationContext());
                }
                // 绑定体检卡信息
                else if(result.card_no != null) {
                    activity.loginTip1.setText(activity.getString(R.string.login_card_binded_tip1, result.card_no));
                    activity.loginTip3.setText(activity.getString(R.string.login_card_binded_tip3, result.mobile));
                    activity.loginTip4.setText(activity.getString(R.string.login_card_binded_tip4, result.nickname));
                    activity.tipsLayout.setVisibility(View.VISIBLE);
                    UserManager.localLogout(activity.getApplicationContext());
                }
                // 绑定多个账号信息
                else if (result.users != null && !"".equals(result.users)){
                    Intent intent = new Intent(activity, AccountSelectActivity.class);
                    intent.putExtra("fromType", "login");
                    intent.putExtra("access_token", result.access_token);
                    intent.putExtra("users", result.users);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // 绑定手机信息
                else if ("1".equals(result.bind_mobile_mark)){
                    Intent intent = new Intent(activity, BindPhoneActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // 获取SessionId
                else {
                    activity.getSessionId();
                }
                break;

            case "21306":// 验证码错误
                // The message depends on show_captcha from this same response: "1" picks the
                // image-captcha text, and anything else picks the SMS-code text.
                if("1".equals(activity.userAccount.showCaptcha)){
                    ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.basic_msg_tuxing_err_login));
                }else{
                    ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.basic_msg_duanxin_err_login));
                }
                break;
            case "21307":// 验证码超时
                if("1".equals(activity.userAccount.showCaptcha)){
                    ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.basic_msg_tuxing_time_out));
                }else{
                    ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.basic_msg_duanxin_time_out));
                }
                break;
            default:
                ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                break;
            }
        } catch(Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();// 隐藏登录进度条窗口
            // Parse and runtime failures are wrapped in Volley's ParseError so they reuse the
            // network-error toast.
            ToastUtil.showNetError(activity.getApplicationContext(), new ParseError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("doLogin onHttpFailed>>>>>>" +  error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        // loggingIn is reset on HTTP failure as well, so both outcomes leave it false.
        activity.loggingIn = false;
    }
}
