/*
 * Reuses LoginAccountItem unchanged and passes both the code constructor and the XML constructor
 * through.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 找回密码时可选的账号行，与LoginAccountItem相同
 */
public class ForgetPwdAccountItem extends LoginAccountItem {

	public ForgetPwdAccountItem(Context context) {
		super(context);
	}

	public ForgetPwdAccountItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
