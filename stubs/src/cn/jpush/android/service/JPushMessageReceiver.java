// Stand-in for the JPush SDK's JPushMessageReceiver (cn.jpush.android.service.JPushMessageReceiver): a
// broadcast receiver that turns the stand-in's operation-result broadcast
// (JPushInterface.ACTION_OPERATOR_RESULT) into onAliasOperatorResult / onMobileNumberOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Handles only the result broadcast: operator "mobile" goes to the mobile-number callback, any
 * other to alias; the JPush SDK receiver also has tag and message callbacks.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
            return;
        }
        JPushMessage message = new JPushMessage(
                intent.getIntExtra("cn.jpush.android.SEQUENCE", 0),
                intent.getStringExtra("cn.jpush.android.ALIAS"),
                intent.getStringExtra("cn.jpush.android.MOBILE_NUMBER"),
                intent.getIntExtra("cn.jpush.android.ERROR_CODE", 0));
        if ("mobile".equals(intent.getStringExtra("cn.jpush.android.OPERATOR"))) {
            onMobileNumberOperatorResult(context, message);
        } else {
            onAliasOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
