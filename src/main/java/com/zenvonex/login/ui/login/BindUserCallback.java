/*
 * Handles the reply to binding a chosen account in AccountSelectActivity. On success it hides the
 * dialog, parses a BindUserResult and maps error_code to a status value. Code "0" copies tokens,
 * expiry and ids into the account and continues through getSessionId. Code "21315" returns to
 * login, and any other code shows the server's message. A network failure dismisses the dialog and
 * shows a network error.
 */
package com.zenvonex.login.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.account.entity.BindUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

class BindUserCallback implements ResultCallback {
    final AccountSelectActivity activity;

    BindUserCallback(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse result) {
        // the response carries tokens, so its body is not logged
        LogUtils.d("bindUser sucess>>>>>>");
        this.activity.getProgressDialog().hide();
        try {
            BindUserResult bindResult = JSON.parseObject(result.text, BindUserResult.class);
            // -1 marks any code other than "0" and "21315" and so selects the default branch.
            int status = -1;
            String errorCode = bindResult.error_code;

            switch (errorCode) {
                case "0":
                    status = 0;
                    break;
                case "21315":
                    status = 1;
            }

            switch (status) {
                case 0:
                    // All six fields are written before getSessionId is called below, so the
                    // activity continues with the bound account's values already in place.
                    UserManager.getAccount(this.activity.context).accessToken = bindResult.access_token;
                    UserManager.getAccount(this.activity.context).refreshToken = bindResult.refresh_token;
                    UserManager.getAccount(this.activity.context).expiresIn = bindResult.expires_in;
                    UserManager.getAccount(this.activity.context).memberId = bindResult.member_id;
                    UserManager.getAccount(this.activity.context).userId = bindResult.user_id;
                    UserManager.getAccount(this.activity.context).nickname = bindResult.nickname;
                    // The constant comes first in the equals check, so a null fromType skips the
                    // tip. The tip is formatted with the reply's card_no and mobile.
                    if ("bindPhone".equals(this.activity.fromType)) {
                        ToastUtil.show(this.activity.context, this.activity.getString(R.string.login_account_select_bind_phone_tip, bindResult.card_no, bindResult.mobile));
                    }

                    this.activity.getSessionId();
                    break;
                case 1:
                    this.activity.gotoLogin();
                    break;
                default:
                    ToastUtil.show(this.activity.getApplicationContext(), bindResult.error_msg);
            }
        } catch (Exception e) {
            // A parse failure or a null error_code ends here: the dialog is hidden and no message
            // is shown.
            e.printStackTrace();
            this.activity.getProgressDialog().hide();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("bindUser onHttpFailed>>>>>>" + error.getMessage());
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), error);
    }
}
