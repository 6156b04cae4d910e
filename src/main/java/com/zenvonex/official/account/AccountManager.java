package com.zenvonex.official.account;

/**
 * 账号管理，与UserManager为同一个（getAccount、isLogin）
 */
public class AccountManager extends UserManager {
}
