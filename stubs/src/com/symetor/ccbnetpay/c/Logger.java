// Stand-in for the CCB pay SDK's Logger (com.symetor.ccbnetpay.c.Logger).
package com.symetor.ccbnetpay.c;

import android.util.Log;

public class Logger {

    private static final String TAG = "CCBPay";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String label, String message) {
        Log.d(TAG, label + " " + message);
    }

    public static void i(String label, String message) {
        Log.i(TAG, label + " " + message);
    }
}
