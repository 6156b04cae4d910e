package com.zenvonex.basic.account;

/**
 * 当前登录用户的账户信息，由 UserManager 读写 SharedPreferences “leaf_login”
 */
public class UserAccount {
    // 登录名
    public String username;
    public String loginId;
    public String password;
    public String nickname;

    // oauth 令牌
    public String accessToken;
    public String refreshToken;
    public long expiresIn;

    public String memberId;
    public String userId;
    // appService 会话 id，RequestParams.setCookie 以 APP_SERVICE_SESSION 发送
    public String cookie;

    public String userName;
    public String mobile;
    public int sex = -1;

    public boolean accessReports = true;
    public int reportGuideStatus;

    // 登录时是否需要图片验证码，"1" 表示需要
    public String showCaptcha;
    // 图片验证码 id（取自验证码图片响应头 captcha_id）
    public String captchaId;
}
