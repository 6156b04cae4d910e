/*
 * Receives the outcome of a third-party platform authorization. For WeChat it calls
 * LoginActivity.thirdPlatformLogin with the openid from the result map, the type value 6 and an
 * app key. Both callbacks log and return true.
 */
package com.zenvonex.login.ui.login;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.login.ui.login.thirdplatform.ThirdPlatformCallback;
import com.zenvonex.login.ui.login.thirdplatform.UserInfo;

import java.util.HashMap;

/**
 * 第三方平台登录回调
 */
class ThirdPlatformListener implements ThirdPlatformCallback {

    /** activity */
    final LoginActivity activity;

    ThirdPlatformListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onLogin(String platform, HashMap<String, Object> res) {
        LogUtils.e("platform >>>>> " + platform);
        if (platform.equals(Wechat.NAME)) {
            // The result map must hold an "openid" entry; without one, toString throws a
            // NullPointerException out of this callback.
            activity.thirdPlatformLogin(res.get("openid").toString(), 6, "YOUR_THIRD_PLATFORM_APP_KEY");
        } else if(platform.equals(Alipay.NAME)) {}
        return true;
    }

    @Override
    public boolean onRegister(UserInfo userInfo) {
        LogUtils.e("platform login onRegister >>>>>> ");
        return true;
    }
}
