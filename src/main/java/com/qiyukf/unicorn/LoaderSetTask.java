/*
 * Replaces the image loader on the shared UnicornInnerProtocol instance when run, but only in the
 * main process; in other processes it does nothing.
 */
package com.qiyukf.unicorn;

import com.qiyukf.basesdk.log.Logger;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 设置图片加载器的任务
 */
final class LoaderSetTask implements Runnable {

    final UnicornImageLoader imageLoader;

    LoaderSetTask(UnicornImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final void run() {
        try {
            if (com.qiyukf.nimlib.NimEnvironment.isMainProcess()) {
                UnicornInnerProtocol.instance.imageLoader = imageLoader;
            }
        } catch (Throwable t) {
            Logger.error("QIYU", "init error", t);
        }
    }
}
