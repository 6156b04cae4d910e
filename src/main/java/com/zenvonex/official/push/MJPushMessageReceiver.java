/*
 * Receives the results of JPush alias and mobile-number operations, lets the base receiver handle
 * each first, and logs only the alias result; it keeps no state and starts no screen.
 */
package com.zenvonex.official.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zenvonex.basic.util.LogUtils;

public class MJPushMessageReceiver extends JPushMessageReceiver {
	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onAliasOperatorResult(context, jPushMessage);
		LogUtils.d("Receiver  Alias>>>>>>" + jPushMessage.toString());
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}
}
