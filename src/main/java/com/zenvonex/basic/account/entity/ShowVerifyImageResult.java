/*
 * Reply whose result field carries the ShowVerifyImageInfo flag, plus error fields.
 */
package com.zenvonex.basic.account.entity;

public class ShowVerifyImageResult extends BaseUserResult {
	public ShowVerifyImageInfo result;
}
