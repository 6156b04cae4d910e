/*
 * Handles the server reply to a registration request sent from RegisterActivity, and keeps the
 * submitted form map so the password can be stored with the account. Both outcomes clear the
 * activity's submitting flag so the form can be sent again. On a parsed reply, the activity's
 * userAccount is filled from the LoginResult, and only error code "0" makes it the current, saved
 * account.
 */
package com.zenvonex.official.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.account.entity.LoginResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.Base64Codec;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Map;

class RegisterCallback implements HttpResponseListener {
    final RegisterActivity activity;
    /**
     * Form fields sent with the request; only the "password" entry is read here, and it must be a
     * non-null String or the cast or getBytes throws inside the try.
     */
    final Map paramsMap;

    RegisterCallback(RegisterActivity paramRegisterActivity, Map paramMap) {
        this.activity = paramRegisterActivity;
        this.paramsMap = paramMap;
    }

    public void onFailed(VolleyError error) {
        LeafLogger.debug("doRegister onHttpFailed>>>>>>" + error.getMessage());
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), error);
        this.activity.submitting = false;
    }

    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("doRegister sucess>>>>>>");
        this.activity.getProgressDialog().hide();
        // Cleared before parsing, so a malformed body still lets the user resubmit.
        this.activity.submitting = false;
        try {
            LoginResult result = JSON.parseObject(response.body, LoginResult.class);
            // Fields are copied before error_code is checked, so a rejected reply also overwrites
            // userAccount with whatever the body held.
            this.activity.userAccount.nickname = result.nickname;
            this.activity.userAccount.password = Base64Codec.encode(((String) this.paramsMap.get("password")).getBytes());
            this.activity.userAccount.accessToken = result.access_token;
            this.activity.userAccount.refreshToken = result.refresh_token;
            this.activity.userAccount.expiresIn = result.expires_in;
            this.activity.userAccount.memberId = result.member_id;
            this.activity.userAccount.userId = result.user_id;
            this.activity.userAccount.showCaptcha = result.show_captcha;
            // A null error_code makes this String switch throw NullPointerException, which lands
            // in the catch and is shown as a network error.
            switch (result.error_code) {
                case "0":
                    UserManager.setAccount(this.activity.userAccount);
                    TalkingDataAppCpa.onRegister(this.activity.userAccount.accountId);
                    UserManager.saveLoginInfo(this.activity.getApplicationContext(), this.activity.userAccount);
                    this.activity.getSessionId();
                    return;
                default:
                    ToastUtil.show(this.activity.getApplicationContext(), result.error_msg);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.getProgressDialog().hide();
            ToastUtil.showNetError(this.activity.getApplicationContext(), new VolleyError(e));
        }
    }
}
