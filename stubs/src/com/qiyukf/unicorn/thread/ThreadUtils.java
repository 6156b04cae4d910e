// Stand-in for the Qiyu SDK's ThreadUtils (com.qiyukf.unicorn.thread.ThreadUtils).
package com.qiyukf.unicorn.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
