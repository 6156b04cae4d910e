/*
 * Test screen built on BasicBaseActivity. It binds a scroll view, two header bars with collapsible
 * content and two banners, and hooks each one to a small listener class that receives this
 * activity. Layout positions are recorded whenever the window focus changes. Helpers toggle a
 * section, post a notification that reopens this screen, check whether this app's task is on top,
 * and read the logged-in user name. The sensor and lifecycle overrides add no behavior of their
 * own.
 */
package com.zenvonex.official.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.push.NotificationHelper;
import com.zenvonex.official.view.ObserverScrollView;

public class TestActivity extends BasicBaseActivity implements
        SensorEventListener {

    @Override protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override protected void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        scrollView = (ObserverScrollView) findViewById(R.id.svTest);

        tvTop1 = (TextView) findViewById(R.id.tvTop1);
        tvTop1Content = (TextView) findViewById(R.id.tvTop1Content);
        tvTop2 = (TextView) findViewById(R.id.tvTop2);
        tvTop2Content = (TextView) findViewById(R.id.tvTop2Content);
        tvTop3 = (TextView) findViewById(R.id.tvTop3);
        llTop1 = (LinearLayout) findViewById(R.id.llTop1);
        llTop2 = (LinearLayout) findViewById(R.id.llTop2);

        ivBanner1 = (ImageView) findViewById(R.id.iv1);
        ivBanner2 = (ImageView) findViewById(R.id.iv2);

        // The first banner gets a fixed remote image at view lookup time.
        ImageLoaderUtil.getInstance()
                .displayImage(this, "http://pica.nipic.com/2008-01-18/2008118212025258_2.jpg", ivBanner1);
    }

    @Override protected void initListeners() {
        scrollView.setScrollViewListener(new TopBarScrollListener(this));
        tvTitle.setOnClickListener(new UserInfoClickListener(this));
        tvTop1.setOnClickListener(new SwitchTabOneClickListener(this));
        tvTop2.setOnClickListener(new SwitchTabTwoClickListener(this));
        llTop1.setOnClickListener(new ScrollToTabOneClickListener(this));
        llTop2.setOnClickListener(new ScrollToTabTwoClickListener(this));
        // This activity itself handles ivBanner2 clicks, which arrive in onClick below.
        ivBanner2.setOnClickListener(this);
    }

    /**
     * Only tab 1 and tab 2 are acted on, and each call flips that section's flag and visibility.
     * From the initial false state, the first call for tab 1 shows tvTop1Content and the second
     * hides it.
     */
    void toggleContent(int tab) {
        if (tab == 1) {
            if (top1Expanded) {
                top1Expanded = false;
                tvTop1Content.setVisibility(View.GONE);
            } else {
                top1Expanded = true;
                tvTop1Content.setVisibility(View.VISIBLE);
            }
        } else if (tab == 2) {
            if (top2Expanded) {
                top2Expanded = false;
                tvTop2Content.setVisibility(View.GONE);
            } else {
                top2Expanded = true;
                tvTop2Content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // ivBanner2 is the only view registered to this method here, and it has no case, so its
        // click gets only the base class handling.
        switch (v.getId()) {
        case R.id.tvTitle:
            break;
        }
    }

    @Override protected void initData() {
        // Both params are full width and 30dp tall; the first also gets a 10dp top margin, the
        // second none.
        paramsTop1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceInfo.dip2px(getApplicationContext(), 30));
        paramsTop1.setMargins(0, DeviceInfo.dip2px(getApplicationContext(), 10), 0, 0);
        paramsTop2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceInfo.dip2px(getApplicationContext(), 30));
        paramsTop2.setMargins(0, 0, 0, 0);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Values are read here because view bounds are valid only after layout, and getBottom
        // returns 0 before it. This runs on every focus change, gain or loss, and refreshes them
        // each time.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        llTop1Bottom = llTop1.getBottom();
        llTop2Bottom = llTop2.getBottom();
        LogUtils.e("statusHeight >>>>> " + statusBarHeight);
    }

    @Override public void onSensorChanged(SensorEvent event) {

    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    void sendPushNotification(Context context, String msgText) {

        // Both branches target TestActivity and pass the same arguments, so the foreground result
        // does not change the notification that is shown.
        boolean onForeground = isAppForeground(context);
        Intent intent = new Intent();
        if (!onForeground) {
            intent.setClass(context, TestActivity.class);
            NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(),
                    context.getString(R.string.app_name), msgText, "message", intent);
        } else {
            intent.setClass(context, TestActivity.class);
            NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(),
                    context.getString(R.string.app_name), msgText, "message", intent);
        }
    }

    private boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Compares the package of the top activity in the most recent task with this app's
        // package; an empty name or any other package gives false.
        String topPackageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(topPackageName) && topPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the logged-in account's user name, or an empty string when no user is logged in.
     */
    public String clickOnAndroidGetUserInfo() {
        if (UserManager.isLogin(getApplicationContext())) {
            return UserManager.getAccount(getApplicationContext()).userName;
        } else {
            return "";
        }
    }

    TextView tvTop1, tvTop2, tvTop3;
    private TextView tvTitle, tvTop1Content, tvTop2Content;
    private ImageView ivBanner1, ivBanner2;
    ObserverScrollView scrollView;
    LinearLayout llTop1, llTop2;
    /**
     * Filled in onWindowFocusChanged and left package-private, so other classes in this package
     * can read them.
     */
    int statusBarHeight, llTop1Bottom, llTop2Bottom;
    private LinearLayout.LayoutParams paramsTop1, paramsTop2;
    private boolean top1Expanded = false, top2Expanded = false;
    private boolean flag = false;
}
