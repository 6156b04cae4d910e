/*
 * Adds only public fields and no behavior; nothing in the class keeps the duplicated values, such
 * as sessionId and sessionCookie, equal, so each copy must be written.
 */
package com.zenvonex.official.account;

/**
 * 当前登录用户的账户信息（旧版），由UserManager读写SharedPreferences“leaf_login”；
 * 与basic的UserAccount为同一账户，另有旧版页面读写的字段
 */
public class UserAccount extends com.zenvonex.basic.account.UserAccount {
	/** 登录密码 */
	public String pwd;
	/** appService会话id，与cookie、sessionCookie为同一个值 */
	public String sessionId;
	public String sessionCookie;
	/** 用户姓名，与userName为同一个值 */
	public String name;
	/** 登录时是否需要图片验证码，"1"表示需要 */
	public String needCaptcha;
	/** 账户id（appService session/id 的参数），与userId为同一个值 */
	public String accountId;
	/** 所选服务的套餐类型 */
	public int packageType;
}
