/*
 * User result that also carries the account profile as one AccountInfo object.
 */
package com.zenvonex.login.entity;

import com.zenvonex.basic.account.entity.BaseUserResult;

public class MyInfoResult extends BaseUserResult {

    public AccountInfo account ;
}
