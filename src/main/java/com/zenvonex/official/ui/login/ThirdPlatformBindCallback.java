/*
 * Handles the reply to binding a third-party account. On code "0" it builds a new UserAccount from
 * the reply, publishes and saves it, and closes the bind page with result code 10002. Other codes
 * dismiss the dialog with the server message.
 */
package com.zenvonex.official.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserAccount;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.account.entity.LoginResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

class ThirdPlatformBindCallback implements HttpResponseListener {
    final ThirdPlatformBindActivity activity;

    ThirdPlatformBindCallback(ThirdPlatformBindActivity paramThirdPlatformBindActivity) {
        this.activity = paramThirdPlatformBindActivity;
    }

    public void onFailed(VolleyError error) {
        // On failure it only logs and dismisses the dialog; no error is shown to the user.
        LeafLogger.error("bindPhone onFailed>>>>>>");
        this.activity.dismissDialog();
    }

    public void onSuccess(HttpResponse response) {
        LeafLogger.error("bindPhone sucess>>>>>>");
        this.activity.dismissDialog();
        try {
            LoginResult loginResult = JSON.parseObject(response.body, LoginResult.class);
            switch (loginResult.error_code) {
                case "0":
                    // A fresh account object replaces the previous one; no password is set on it.
                    UserAccount account = new UserAccount();
                    account.nickname = loginResult.nickname;
                    account.accessToken = loginResult.access_token;
                    account.refreshToken = loginResult.refresh_token;
                    account.expiresIn = loginResult.expires_in;
                    account.memberId = loginResult.member_id;
                    account.userId = loginResult.user_id;
                    account.showCaptcha = loginResult.show_captcha;
                    UserManager.setAccount(account);
                    UserManager.saveLoginInfo(this.activity.getApplicationContext(), account);
                    // 10002 is the result the starting activity receives when binding succeeded.
                    this.activity.setResult(10002);
                    this.activity.finish();
                    return;
                default:
                    this.activity.dismissDialog(loginResult.error_msg);
                    return;
            }
        } catch (Exception e) {
            // Parse errors are only printed; the dialog was already dismissed at the top.
            e.printStackTrace();
        }
    }
}
