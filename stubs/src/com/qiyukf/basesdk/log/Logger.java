// Stand-in for the Qiyu SDK's Logger (com.qiyukf.basesdk.log.Logger).
package com.qiyukf.basesdk.log;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
