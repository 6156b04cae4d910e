// Stand-in for the Qiyu SDK's crash reporter (com.qiyukf.unicorn.crash.CrashReporter): logs a crash; no
// server can be had to send it to. A null throwable reports nothing.
package com.qiyukf.unicorn.crash;

import android.util.Log;

public class CrashReporter {

    private CrashReporter() {
    }

    public static void report(Throwable t) {
        if (t != null) {
            Log.e("QIYU", "crash", t);
        }
    }
}
