// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message.PushAgent). No push service can be had
// here: it keeps the aliases locally and answers alias calls on the main thread (success for a non-empty
// alias). A message the push channel delivers (deliverMessage, in place of Umeng's server) is handed to the
// UmengMessageService subclass set by setPushIntentServiceClass: that service is started with the message
// JSON under "body"; with none set the message is dropped.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 别名类型 -> 别名 */
    private final Map<String, String> aliases = new HashMap<>();
    private boolean notificationOnForeground = true;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** 接收自定义消息的服务 */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    /** 推送通道送达一条消息（JSON）：交给设定的服务，没有设定时丢弃 */
    public void deliverMessage(Context context, String body) {
        if (pushIntentServiceClass != null) {
            context.startService(new Intent(context, pushIntentServiceClass).putExtra("body", body));
        }
    }

    public void onAppStart() {
    }

    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public boolean isNotificationOnForeground() {
        return notificationOnForeground;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            synchronized (aliases) {
                aliases.put(type, alias);
            }
        }
        answer(callback, ok, ok ? "alias set" : "alias or type is empty");
    }

    public void deleteAlias(String alias, String type) {
        deleteAlias(alias, type, null);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            synchronized (aliases) {
                if (alias.equals(aliases.get(type))) {
                    aliases.remove(type);
                }
            }
        }
        answer(callback, ok, ok ? "alias deleted" : "alias or type is empty");
    }

    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    private void answer(final UTrack.ICallBack callback, final boolean ok, final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(ok, message);
            }
        });
    }
}
