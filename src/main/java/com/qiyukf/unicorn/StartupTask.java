/*
 * Runs the startup sequence. In the main process it first saves the app key and options, and the
 * options are then applied in any process. In the main process alone it also starts the core,
 * calls the crash reporter and registers the SDK. It then marks init as finished and posts
 * listener notification to the main thread. Any throwable along the way goes to onInitError
 * instead, so listeners are not notified.
 */
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.nimlib.sdk.SdkRegistry;
import com.qiyukf.nimlib.sdk.registry.model.SdkInfo;
import com.qiyukf.nimlib.sdk.registry.model.SdkOptions;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.storage.ConfigStore;
import com.qiyukf.unicorn.thread.ThreadUtils;

/**
 * 初始化任务
 */
final class StartupTask implements Runnable {

    final Context context;

    final String appKey;

    final YSFOptions options;

    StartupTask(Context context, String appKey, YSFOptions options) {
        this.context = context;
        this.appKey = appKey;
        this.options = options;
    }

    @Override
    public final void run() {
        try {
            if (com.qiyukf.nimlib.NimEnvironment.isMainProcess()) {
                ConfigStore.save(context, appKey, options);
            }

            // A null options argument falls back to YSFOptions.DEFAULT, while the config saved
            // above still receives the value as passed.
            YSFOptions ysfOptions = options == null ? YSFOptions.DEFAULT : options;

            UnicornInnerProtocol.applyOptions(context, appKey, ysfOptions);

            if (com.qiyukf.nimlib.NimEnvironment.isMainProcess()) {
                UnicornInnerProtocol.initCore(UnicornInnerProtocol.instance, context);
                com.qiyukf.unicorn.crash.CrashReporter.report((Throwable) null);

                SdkOptions imLoginOptions = new SdkOptions();
                imLoginOptions.reportEnabled = false;
                imLoginOptions.debugEnabled = false;
                imLoginOptions.monitorEnabled = false;
                SdkInfo sdkInfo = new SdkInfo(
                        "qy",
                        UnicornInnerProtocol.getAppKey(),
                        "4.4.0");
                SdkRegistry.getInstance().register(context, sdkInfo, imLoginOptions);
            }

            UnicornInnerProtocol.finishInit();
            ThreadUtils.runOnMain(new NotifyListenersTask(this));
        } catch (Throwable e) {
            UnicornInnerProtocol.onInitError(context, e);
        }
    }
}
