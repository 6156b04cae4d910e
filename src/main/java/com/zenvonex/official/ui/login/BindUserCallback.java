/*
 * Handles the bind reply after an account is chosen in AccountSelectActivity. On "0" it copies the
 * access token, refresh token, expiry, member id, user id and nickname from the reply onto the
 * account returned by UserManager.getAccount, then calls getSessionId. "21315" routes to login,
 * and other codes toast error_msg. Parse errors are printed; network errors dismiss the dialog and
 * toast.
 */
package com.zenvonex.official.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.BindUserResult;

/**
 * 选择账号后的绑定回调：保存所选账号的令牌，再获取SessionId
 */
class BindUserCallback implements HttpResponseListener {

    final AccountSelectActivity activity;

    BindUserCallback(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("bindUser sucess>>>>>>");
        // The success path hides the dialog; onFailed uses dismissDialog.
        activity.getProgressDialog().hide();
        try {
            BindUserResult result = JSON.parseObject(response.body, BindUserResult.class);
            switch (result.error_code) {
                case "0":
                    UserManager.getAccount(activity.context).accessToken = result.access_token;
                    UserManager.getAccount(activity.context).refreshToken = result.refresh_token;
                    UserManager.getAccount(activity.context).expiresIn = result.expires_in;
                    UserManager.getAccount(activity.context).memberId = result.member_id;
                    UserManager.getAccount(activity.context).userId = result.user_id;
                    UserManager.getAccount(activity.context).nickname = result.nickname;
                    // Called only after all six fields have been copied.
                    activity.getSessionId();
                    break;
                case "21315":
                    activity.gotoLogin();
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("bindUser onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
