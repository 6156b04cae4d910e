// Stand-in for the CCB pay SDK's result hub (com.symetor.ccbnetpay.c.PaySdk): holds the current payment's
// context, listener and loading dialog, and hands the result (code 0 success with "k=v&k=v" data, else
// failure) to the listener on the main thread.
package com.symetor.ccbnetpay.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symetor.ccbnetpay.a.LoadingDialog;
import com.symetor.ccbnetpay.b.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class PaySdk {

    private static final PaySdk INSTANCE = new PaySdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    RequestCallback callback;
    LoadingDialog loadingDialog;

    private PaySdk() {
    }

    public static PaySdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void showLoadingDialog() {
        mainHandler.post(new ShowLoadingTask(this));
    }

    public void dismissLoadingDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new DismissLoadingTask(this).run();
        } else {
            mainHandler.post(new DismissLoadingTask(this));
        }
    }

    public void onSendendResultMsg(int code, String message) {
        dismissLoadingDialog();
        if (callback == null) {
            return;
        }
        if (code == 0) {
            mainHandler.post(new NotifySuccessTask(this, parse(message)));
        } else {
            mainHandler.post(new NotifyFailedTask(this, message));
        }
    }

    private static Map<String, String> parse(String data) {
        Map<String, String> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        for (String pair : data.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
