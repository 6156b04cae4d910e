/*
 * Initializes the SDK when run by passing the context, app key, options and image loader to
 * UnicornInnerProtocol.doInit. It then wakes every thread waiting on the shared initLock monitor.
 */
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * 初始化任务（设置AppKey和ImageLoader）
 */
final class InitTask implements Runnable {

    final Context context;

    final String appKey;

    final YSFOptions options;

    final UnicornImageLoader imageLoader;

    InitTask(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        this.context = context;
        this.appKey = appKey;
        this.options = options;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void run() {
        UnicornInnerProtocol.doInit(context, appKey, options, imageLoader);

        // 唤醒等待初始化完成的线程
        synchronized (UnicornInnerProtocol.initLock) {
            UnicornInnerProtocol.initLock.notifyAll();
        }
    }
}
