/*
 * Launch screen that chooses between the guide and the main flow. initData lets a launch extra or
 * a scheme link turn on AppSettings.debugMode with a cache key. It then compares the manifest
 * version with the cached one and starts a first-install, upgrade or normal-launch task on a
 * worker thread, and it also requests the splash advert. Each task posts a delayed message to
 * splashHandler, which sends install and upgrade to the guide and a normal launch to goMain.
 */
package com.zenvonex.official.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.PrefUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.cache.AppFolders;
import com.zenvonex.official.storage.SplashManager;
import com.zenvonex.official.settings.AppSettings;
import com.zenvonex.official.ui.home.HomeActivity;

import java.lang.ref.WeakReference;

/**
 * 启动页面，判断首次安装、应用升级、正常启动
 */
public class SplashActivity extends BasicBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Assigned before the task thread starts, so the task passes the current manifest version to
     * SplashManager.
     */
    int launchVersionCode;

    /**
     * Created during construction on the main thread, so it is bound to the main Looper and
     * messages sent from the worker threads are handled there.
     */
    final Handler splashHandler = new SplashHandler(this);

    private static class SplashHandler extends Handler {
        /**
         * Holds the activity only weakly, so the handler does not keep it reachable.
         */
        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("SplashActivity.handleMsg() init begin.");
            LogUtils.d("SplashActivity.handleMsg() init end.");
            switch (msg.what) {
                // 首次安装
                case 102:
                    activityRef.get().goGuide();
                    break;
                // 应用升级
                case 103:
                    activityRef.get().goGuide();
                    break;
                // 正常启动
                case 100:
                    activityRef.get().goMain();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        setFitsSystemWindows(this, false);
        // An avertEvent extra or a data query parameter on the launch URI turns on debugMode and
        // becomes the cache key; when both exist, the URI value wins because it is applied last.
        if (getIntent().getExtras() != null) {
            String avertEvent = getIntent().getExtras().getString("avertEvent");
            if (!StringUtils.isEmpty(avertEvent)) {
                AppSettings.debugMode = true;
                AppSettings.cacheKey = avertEvent;
            }
        }

        // scheme调用
        Uri input = getIntent().getData();
        if (input != null) {
            String mydata = input.getQueryParameter("data");
            LogUtils.e("mydata >>>>> " + mydata);
            if (!StringUtils.isEmpty(mydata)) {
                AppSettings.debugMode = true;
                AppSettings.cacheKey = mydata;
            }
        }

        checkInstallState();

        requestAvert();
    }

    private void checkInstallState() {
        launchVersionCode = DeviceInfo.getManifestVersionCode(getApplicationContext());
        int cacheAppVersion = SplashManager.getInstance().getCachedAppVersion(
                getApplicationContext());
        // A cached version of 0 means first install and a newer manifest version means upgrade
        // (e.g. cached 12, manifest 13); an equal or lower version counts as a normal launch.
        if (cacheAppVersion == 0) {
            LogUtils.d("SplashActivity cacheAppVersion == 0");
            // 首次安装
            new Thread(new SplashFirstInstallTask(this)).start();
        } else if (launchVersionCode > cacheAppVersion) {
            // 应用升级
            LogUtils.d("SplashActivity launchAppVersion > cacheAppVersion");
            new Thread(new SplashReplaceInstallTask(this)).start();
        } else {
            LogUtils.d("SplashActivity normal launch.");
            new Thread(new SplashNormalLaunchTask(this)).start();
        }
    }

    private void goGuide() {
        LogUtils.d("SplashActivity.goGuide()");
        openActivity(GuideActivity.class);
        finish();
    }

    /**
     * 进入主界面，有闪屏广告时先展示广告页
     */
    private void goMain() {

        LogUtils.d("SplashActivity.goMain()");
        AvertInfo avertInfo = new AvertInfo();
        // The event link and the picture link must both be non-empty in the leaf_data preferences
        // for the advert screen to be shown.
        avertInfo.eventLink = PrefUtils.getString(getApplicationContext(), "leaf_data",
                "splash_avert_event");
        avertInfo.picLink = PrefUtils.getString(getApplicationContext(), "leaf_data",
                "splash_avert_pic");
        if (StringUtils.isEmpty(avertInfo.eventLink) || StringUtils.isEmpty(avertInfo.picLink)) {
            // 不显示广告页
            openActivity(HomeActivity.class);
        } else {
            Bundle data = new Bundle();
            data.putString("avertEvent", avertInfo.eventLink);
            data.putString("avertPic", avertInfo.picLink);
            openActivity(AdvertActivity.class, data);
        }

        // Finishing in either branch keeps the splash screen off the back stack.
        finish();
    }

    final void initApp() {
        LogUtils.d("SplashActivity.init()");
        // Called from the task threads, so folder setup runs off the main thread and finishes
        // before the delayed message is sent.
        AppFolders.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, so the delayed navigation message cannot
        // fire after the activity is destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestAvert() {
        RequestManager.getInstance().doRequest(Request.Method.GET, UrlManager.getInstance().getBaseUrl().splashAvertUrl,
                new RequestParams<>(), new AvertCallback(this));
    }

}
