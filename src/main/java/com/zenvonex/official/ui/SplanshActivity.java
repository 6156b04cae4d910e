/*
 * Shows the splash image, then runs project initialization on a worker thread and picks the next
 * screen. The manifest version code is compared with cache_app_version in the leaf_update
 * preferences: no stored value (0) or a newer manifest leads to the guide screen, otherwise to
 * home. The worker sends the outcome as a message code to a main-thread handler, which navigates
 * and finishes the activity.
 */
package com.zenvonex.official.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zenvonex.official.R;
import com.zenvonex.official.init.InitProjectManager;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.util.DisplayUtil;
import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.SharedPrefsUtil;

import java.lang.ref.WeakReference;

/**
 * 闪屏界面
 */

public class SplanshActivity extends BaseActivity {

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and receives the worker thread's messages on the UI thread.
	 */
	final Handler handler = new SplashHandler(this);
	int versionCode;
	boolean initDone = false;
	boolean destroyed = false;

	private ImageView splashImage;

	private void logVersionInfo() {
		LogUtil.d("VersionCode "
				+ DisplayUtil.getManifestVersionCode(getApplicationContext()));
		LogUtil.d("VersionName "
				+ DisplayUtil.getManifestVersionName(getApplicationContext()));
	}

	private void checkVersionAndLaunch() {
		versionCode = DisplayUtil
				.getManifestVersionCode(getApplicationContext());
		int cacheAppVersion = SharedPrefsUtil.getInt(getApplicationContext(), "leaf_update",
				"cache_app_version", 0);
		// Example: stored 0 sends 103 (guide); stored 5 with manifest 6 sends 102 (guide); stored
		// 6 with manifest 6 sends 100 (home).
		if (cacheAppVersion == 0) {
			LogUtil.d("SplashActivity cacheAppVersion == 0");
			new Thread(new Runnable() {
				public void run() {
					initApp();
					initDone = true;
					handler.sendEmptyMessage(103);
				}
			}).start();

		} else if (versionCode > cacheAppVersion) {
			LogUtil.d("SplashActivity launchAppVersion > cacheAppVersion");
			new Thread(new Runnable() {
				public void run() {
					initApp();
					initDone = true;
					handler.sendEmptyMessage(102);
				}
			}).start();
		} else {
			LogUtil.d("SplashActivity normal launch.");
			new Thread(new Runnable() {
				public void run() {
					initApp();
					initDone = true;

					handler.sendEmptyMessage(100);

				}
			}).start();
		}
	}

	private void goGuide() {
		LogUtil.d("SplashActivity.goGuide()");
		gotoActivity(GuideActivity.class);
		finish();

	}

	private void goMain() {
		LogUtil.d("SplashActivity.goMain()");
		gotoActivity(HomeActivity.class);
		finish();
	}

	final void initApp() {
		LogUtil.d("SplashActivity.init()");
		InitProjectManager.init(getApplicationContext());
	}

	/**
	 * Static and holding only a weak reference, so a queued message does not keep a finished
	 * activity from being collected.
	 */
	private static class SplashHandler extends Handler {
		private final WeakReference<SplanshActivity> activityRef;

		public SplashHandler(SplanshActivity activity) {
			activityRef = new WeakReference<SplanshActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.d("SplashActivity.handleMsg() init begin.");

			LogUtil.d("SplashActivity.handleMsg() init end.");

			SplanshActivity activity = activityRef.get();
			// The activity may be gone or destroyed by the time initialization ends, so the
			// message is dropped instead of navigating.
			if (activity == null || activity.destroyed) {
				return;
			}

			switch (msg.what) { // 获取消息
			case 100: // 进入主页面
				activityRef.get().goMain();
				break;
			case 102:
				activityRef.get().goGuide();
				break;
			case 103:
				activityRef.get().goGuide();
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_titlebar;
	}

	@Override
	protected void initViews() {
		splashImage = (ImageView) findViewById(R.id.ivSplansh);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBackgroundRes(R.drawable.bg_splansh, splashImage);

		logVersionInfo();
		checkVersionAndLaunch();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// A null token removes every pending message, so a late result never triggers navigation.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
