/*
 * Adds one ShowVerifyImageInfo result to the base error_code and error_msg fields.
 */
package com.zenvonex.official.account.entity;

public class ShowVerifyImageResult extends BaseUserResult {

    public ShowVerifyImageInfo result;
}
