/*
 * Handles the password login response. Every parsed reply first overwrites the activity's
 * userAccount with tokens, ids and the captcha flag, and publishes it with UserManager.setAccount,
 * even when error_code is not "0". On "0" the reply leads to one of five outcomes, checked in a
 * fixed order: bound-mobile notice, bound-card notice, account selection, phone binding, or the
 * SessionId request. Both bound notices save the login and then log out locally, so the user ends
 * up signed out.
 */
package com.zenvonex.official.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.LoginResult;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.util.Base64Codec;

import java.util.Map;

/**
 * 登录接口回调。登录成功后：
 * 已绑定手机或体检卡的账号显示提示并本地退出；有多个账号时进入账号选择；
 * 需要绑定手机时进入绑定手机；否则获取SessionId。
 */
class LoginCallback implements HttpResponseListener {

    final LoginActivity activity;
    /**
     * These are the request parameters; the "password" entry is read back to fill
     * userAccount.password.
     */
    final Map<String, String> params;
    /**
     * verifyImage and verifyLayout are passed to getVerifyImage to reload the captcha when the
     * reply asks for one.
     */
    final ImageView verifyImage;
    final View verifyLayout;

    LoginCallback(LoginActivity activity, Map<String, String> params, ImageView verifyImage, View verifyLayout) {
        this.activity = activity;
        this.params = params;
        this.verifyImage = verifyImage;
        this.verifyLayout = verifyLayout;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("doLogin sucess>>>>>>");
        activity.getProgressDialog().hide();
        // scrollAllowed is cleared once the request returns, on success and on failure alike.
        activity.scrollAllowed = false;
        try {
            LoginResult result = JSON.parseObject(response.body, LoginResult.class);
            activity.userAccount.nickname = result.nickname;
            // If the "password" parameter is missing, this throws and ends in the network-error
            // toast below.
            activity.userAccount.password = Base64Codec.encode(params.get("password").getBytes());
            activity.userAccount.accessToken = result.access_token;
            activity.userAccount.refreshToken = result.refresh_token;
            activity.userAccount.expiresIn = result.expires_in;
            activity.userAccount.memberId = result.member_id;
            activity.userAccount.userId = result.user_id;
            activity.userAccount.showCaptcha = result.show_captcha;
            // 需要图形验证码时刷新验证码图片
            if ("1".equals(activity.userAccount.showCaptcha)) {
                CommonRequest.getInstance().getVerifyImage(activity, verifyImage, verifyLayout);
            }
            // The account is published before the error code is checked, so a failed login still
            // replaces the current account object.
            UserManager.setAccount(activity.userAccount);
            switch (result.error_code) {
                case "0":
                    UserManager.saveLoginInfo(activity.getApplicationContext(), activity.userAccount);
                    // bind_mobile "1" is checked before card_no, so a reply with both set shows
                    // only the unbind tip.
                    if ("1".equals(result.bind_mobile)) {
                        activity.bindedTip1.setVisibility(View.GONE);
                        activity.bindedTip2.setText(R.string.login_card_binded_tip2_unbind);
                        activity.bindedTip3.setVisibility(View.GONE);
                        activity.bindedTip4.setVisibility(View.GONE);
                        activity.bindedTipsLayout.setVisibility(View.VISIBLE);
                        // saveLoginInfo ran just above, so the login is saved and then logged out
                        // locally.
                        UserManager.localLogout(activity.getApplicationContext());
                    } else if (result.card_no != null) {
                        activity.bindedTip1.setText(activity.getString(R.string.login_card_binded_tip1, result.card_no));
                        activity.bindedTip3.setText(activity.getString(R.string.login_card_binded_tip3, result.mobile));
                        activity.bindedTip4.setText(activity.getString(R.string.login_card_binded_tip4, result.nickname));
                        activity.bindedTipsLayout.setVisibility(View.VISIBLE);
                        UserManager.localLogout(activity.getApplicationContext());
                    } else if (result.users != null && !"".equals(result.users)) {
                        Intent intent = new Intent(activity, AccountSelectActivity.class);
                        intent.putExtra("fromType", "login");
                        intent.putExtra("access_token", result.access_token);
                        intent.putExtra("users", result.users);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if ("1".equals(result.bind_mobile_mark)) {
                        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                        activity.finish();
                    } else {
                        // Reached only when no earlier branch matched; the progress dialog was
                        // hidden above, and SessionIdCallback dismisses the dialog on its own
                        // failure paths.
                        activity.getSessionId();
                    }
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing field, is wrapped in a VolleyError, so the user
            // sees the usual network-error toast.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("doLogin onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        activity.scrollAllowed = false;
    }
}
