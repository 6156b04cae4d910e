/*
 * Turns a third-party authorization into an app login. Only a Wechat result that carries an openid
 * calls loginByOpenId, with type 6.
 */
package com.zenvonex.official.ui.login;

import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.login.LoginCallback;
import com.zenvonex.official.util.login.UserInfo;

import java.util.HashMap;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 第三方平台授权结果：微信授权后用openid登录（类型6）
 */
class ThirdPartyLoginListener implements LoginCallback {

    final LoginActivity activity;

    ThirdPartyLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLogin(String platform, HashMap<String, Object> res) {
        LeafLogger.e("platform >>>>> " + platform);
        if (Wechat.NAME.equals(platform) && res != null && res.get("openid") != null) {
            activity.loginByOpenId(res.get("openid").toString(), 6, "YOUR_THIRD_PLATFORM_APP_KEY");
        }
        // Returns true for every platform, including results it ignores.
        return true;
    }

    @Override
    public boolean onRegister(UserInfo userInfo) {
        LeafLogger.e("platform login onRegister >>>>>> ");
        // Registration callbacks are only logged.
        return true;
    }
}
