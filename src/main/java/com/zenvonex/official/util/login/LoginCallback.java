package com.zenvonex.official.util.login;

import java.util.HashMap;

/**
 * onLogin 回调函数
 */
public interface LoginCallback {
    /**
     * 登录
     */
    public boolean onLogin(String platform, HashMap<String, Object> res);

    /**
     * 注册
     */
    public boolean onRegister(UserInfo userInfo);
}
