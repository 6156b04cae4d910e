// Stand-in for the JPush SDK entry (cn.jpush.android.api.JPushInterface). No push server can be had here.
// init gives the device a local registration id (kept in preferences) and broadcasts it to the app's
// receivers (action cn.jpush.android.intent.REGISTRATION); alias calls succeed and are answered to the
// callback, or for the sequence form by the broadcast ACTION_OPERATOR_RESULT that JPushMessageReceiver
// subclasses handle. Messages and notifications reach the app's own receivers as the broadcasts the app
// or a test sends with the SDK's actions and extras.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** 别名/手机号操作结果，JPushMessageReceiver 接收 */
    public static final String ACTION_OPERATOR_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    static final String EXTRA_OPERATOR = "cn.jpush.android.OPERATOR";
    static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    static final String EXTRA_MOBILE = "cn.jpush.android.MOBILE_NUMBER";
    static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REG_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static boolean debug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context) {
        String regId = getRegistrationID(context);
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        context.sendBroadcast(intent);
        if (debug) {
            Log.d("JPush", "init, registration id " + regId);
        }
    }

    /** 本机注册ID，首次读取时生成并保存 */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String regId = sp.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REG_ID, regId).apply();
        }
        return regId;
    }

    /** 设置别名，结果以广播交给应用的 JPushMessageReceiver */
    public static void setAlias(Context context, int sequence, String alias) {
        saveAlias(context, alias);
        Intent intent = new Intent(ACTION_OPERATOR_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATOR, "alias");
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    /** 设置别名（空串表示清除），结果回调 callback */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        saveAlias(context, alias);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    private static void saveAlias(Context context, String alias) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (TextUtils.isEmpty(alias)) {
            editor.remove(KEY_ALIAS);
        } else {
            editor.putString(KEY_ALIAS, alias);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
