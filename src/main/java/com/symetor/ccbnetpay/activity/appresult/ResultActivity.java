/*
 * Receives the "CCBPARAM" string extra from the launching intent and hands it to PaySdk's result
 * handler with code 0, or with code 1 and an empty string when it is missing or empty, then closes
 * at once.
 */
package com.symetor.ccbnetpay.activity.appresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.symetor.ccbnetpay.c.Logger;
import com.symetor.ccbnetpay.c.PaySdk;

public class ResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mIntent = this.getIntent();
		String str = mIntent.getStringExtra("CCBPARAM");
		Logger.d("" + str);
		if (TextUtils.isEmpty(str)) {
			// 无返回参数时按失败处理
			PaySdk.getInstance().onSendendResultMsg(
					1, "");
		} else {
			PaySdk.getInstance().onSendendResultMsg(0, str);
		}
		finish();
	}
}
