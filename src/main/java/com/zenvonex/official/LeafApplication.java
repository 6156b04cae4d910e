/*
 * Application entry point that, on process start, stores the application context in a static field
 * for getContext and initializes the app's own managers. It then initializes the analytics, map,
 * share and push SDKs, and registers itself as the location listener before asking for a location.
 * Last, it reloads saved URL settings into two AppConfig classes, each only when its flag is set.
 * It also holds a HomeActivity reference through its getter and setter.
 */
package com.zenvonex.official;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.location.LocationListener;
import com.zenvonex.official.network.ServiceManager;
import com.zenvonex.official.push.MyPushIntentService;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.util.FloatWindowManager;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ChannelUtil;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.config.AppConfig;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.crash.CrashHandler;
import com.zenvonex.official.wxapi.WxApiManager;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class LeafApplication extends Application implements
        LocationListener {
    /**
     * Process-wide context, written once by initAppContext and read through getContext; volatile
     * so the value stored on the main thread is visible to other threads.
     */
    private static volatile Context appContext;

    /**
     * Set only through setHomeActivity and never cleared in this class, so it keeps whatever
     * activity was last passed in.
     */
    private HomeActivity homeActivity;

    private final boolean enabled = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the managers below, so getContext is already non-null while they initialize.
        initAppContext();
        ServiceManager.getInstance().init(getApplicationContext());
        LocationService.init(getApplicationContext());
        FloatWindowManager.init(getApplicationContext());
        WxApiManager.init(getApplicationContext());
        CrashHandler.getInstance().init(getApplicationContext());

        initThirdParty();
        SDKInitializer.initialize(getApplicationContext());

        // The listener is set before the request is issued, so a result arriving right after
        // requestLocation reaches this object.
        LocationService.getInstance().setLocationListener(this);
        LocationService.getInstance().requestLocation();

        // 初始化SDK
        ShareSDK.initSDK(this);

        // Debug mode is set before init.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 友盟推送的自定义消息交给 MyPushIntentService
        PushAgent.getInstance(this).setPushIntentServiceClass(MyPushIntentService.class);

        // When useFlag is false, urlConfig keeps the value it already had.
        if (AppConfig.useFlag) {
            AppConfig.urlConfig = UserManager.getUrlConfig(getApplicationContext());
        }
        // 启动页一路使用 basic 的 UrlManager：恢复 UrlSettingActivity 保存的环境
        if (com.zenvonex.basic.config.AppConfig.logTag) {
            com.zenvonex.basic.config.AppConfig.urlType = com.zenvonex.basic.account.UserManager.getUrlConfig(getApplicationContext());
        }
    }

    private void initAppContext() {
        // Only the first call stores a value; later calls keep it.
        if (appContext == null) {
            appContext = getApplicationContext();
        }
    }

    private void initThirdParty() {
        LeafLogger.d("VersionCode " + AppUtil.getManifestVersionCode(getApplicationContext()));
        LeafLogger.d("VersionName " + AppUtil.getManifestVersionName(getApplicationContext()));

        // This one channel id is passed to all three analytics SDKs below, so their reports carry
        // the same channel.
        String channelId = ChannelUtil.getChannelId(getApplicationContext(), "", "baidu");
        LeafLogger.d("ChannelId " + channelId);

        // MobclickAgent
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(),
                "YOUR_UMENG_APP_KEY", channelId));

        // TCAgent
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channelId);
        TCAgent.setReportUncaughtExceptions(true);

        // TalkingDataAppCpa
        TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_CPA_APP_ID", channelId);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onGetLocationSuccess(BDLocation location) {

    }

    @Override
    public void onGetLocationOffLine(BDLocation location) {

    }

    @Override
    public void onGetLocationFailed() {

    }

    /**
     * Returns null until setHomeActivity has been called.
     */
    public HomeActivity getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
