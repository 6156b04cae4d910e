// Stand-in for the Umeng push SDK's UmengMessageService (com.umeng.message.UmengMessageService): a
// background service that hands each Intent it is started with (message JSON under "body") to onMessage.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    /** 收到一条推送消息 */
    public abstract void onMessage(Context context, Intent intent);
}
