// Stand-in for the Qiyu customer-service SDK's internal core (com.qiyukf.unicorn.UnicornInnerProtocol): keeps
// the app key, options and image loader that the SDK's init tasks in this package set up, and runs those
// tasks. No customer-service server can be had here.
package com.qiyukf.unicorn;

import android.content.Context;
import android.util.Log;

import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.storage.ConfigStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnicornInnerProtocol {

    /** 初始化完成监听 */
    public interface InitListener {
        void onInit();
    }

    static final Object initLock = new Object();
    static final UnicornInnerProtocol instance = new UnicornInnerProtocol();
    static final List<InitListener> initListeners = new CopyOnWriteArrayList<>();

    private static volatile String appKey;
    private static volatile YSFOptions options;
    private static volatile boolean initialized;
    private static Context appContext;

    volatile UnicornImageLoader imageLoader;

    private UnicornInnerProtocol() {
    }

    /** 在后台线程初始化，完成后唤醒等待 initLock 的线程 */
    public static void init(Context context, String key, YSFOptions opts, UnicornImageLoader loader) {
        new Thread(new InitTask(context, key, opts, loader), "unicorn-init").start();
    }

    /** 用上次保存的配置重新初始化 */
    public static void restore(Context context) {
        new ConfigTask(context, ConfigStore.load(context)).run();
    }

    public static void addInitListener(InitListener listener) {
        initListeners.add(listener);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return instance.imageLoader;
    }

    /** 上报页面访问记录 */
    public static void trackAccess(String uri, String title) {
        new AccessHistoryTask(instance, "access-history", uri, title).execute();
    }

    static void doInit(Context context, String key, YSFOptions opts, UnicornImageLoader loader) {
        new StartupTask(context, key, opts).run();
        new LoaderSetTask(loader).run();
    }

    static void restoreConfig(Context context, String key, String optionsJson) {
        if (key != null) {
            doInit(context, key, null, instance.imageLoader);
        }
    }

    static void applyOptions(Context context, String key, YSFOptions opts) {
        appKey = key;
        options = opts;
    }

    static void initCore(UnicornInnerProtocol protocol, Context context) {
        appContext = context.getApplicationContext();
    }

    static void finishInit() {
        initialized = true;
    }

    static void onInitError(Context context, Throwable e) {
        Log.e("QIYU", "init error", e);
    }
}
