/*
 * Restores a saved setup when run, passing the context plus the app key and options JSON read from
 * the given ConfigStore to UnicornInnerProtocol.restoreConfig.
 */
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.storage.ConfigStore;

/**
 * 加载已保存配置的任务
 */
final class ConfigTask implements Runnable {

    final Context context;

    final ConfigStore config;

    ConfigTask(Context context, ConfigStore config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final void run() {
        UnicornInnerProtocol.restoreConfig(context, config.getAppKey(), config.getOptionsJson());
    }
}
