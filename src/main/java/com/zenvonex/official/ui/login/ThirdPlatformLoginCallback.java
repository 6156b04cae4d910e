/*
 * Handles the reply to an openid login. Code "0" replaces the activity's userAccount with the
 * returned tokens and ids, publishes and saves it, and requests the SessionId while the progress
 * dialog stays up. Code "21108" dismisses the dialog and opens ThirdPlatformBindActivity for a
 * result, passing the openid and type. On success, ThirdPlatformBindCallback ends that page with
 * result 10002.
 */
package com.zenvonex.official.ui.login;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.UserAccount;
import com.zenvonex.official.account.entity.LoginResult;

/**
 * 第三方登录回调：成功则保存账号并获取SessionId；
 * 21108表示第三方账号未绑定，进入绑定页面
 */
class ThirdPlatformLoginCallback implements HttpResponseListener {

    final LoginActivity activity;
    /**
     * openId and type are kept from the login request so the bind page can receive them on code
     * 21108.
     */
    final String openId;
    final int type;

    ThirdPlatformLoginCallback(LoginActivity activity, String openId, int type) {
        this.activity = activity;
        this.openId = openId;
        this.type = type;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("thirdPartyLogin onSuccess >>>>> ");
        try {
            LoginResult result = JSON.parseObject(response.body, LoginResult.class);
            switch (result.error_code) {
                case "0":
                    // Unlike the password login, showCaptcha and password are left unset on this
                    // new account.
                    activity.userAccount = new UserAccount();
                    activity.userAccount.nickname = result.nickname;
                    activity.userAccount.accessToken = result.access_token;
                    activity.userAccount.refreshToken = result.refresh_token;
                    activity.userAccount.expiresIn = result.expires_in;
                    activity.userAccount.memberId = result.member_id;
                    activity.userAccount.userId = result.user_id;
                    UserManager.setAccount(activity.userAccount);
                    UserManager.saveLoginInfo(activity.getApplicationContext(), activity.userAccount);
                    activity.getSessionId();
                    break;
                case "21108":
                    activity.dismissDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("open_id", openId);
                    // type is stored as a string, so type 6 is stored as "6".
                    bundle.putString("type", String.valueOf(type));
                    activity.gotoActivityForResult(ThirdPlatformBindActivity.class, bundle, activity.requestCode);
                    break;
                default:
                    activity.dismissDialog(result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure closes the dialog with the generic operate-failed message.
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("thirdPartyLogin onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
