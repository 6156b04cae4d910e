/*
 * Shows a launch ad image with a countdown box, then leaves for either the ad page or the home
 * screen. onCreate reads the ad link and picture URL from the intent, requests the picture through
 * AvertPicCallback, which sizes and sets the image view, and starts CountdownTicker, which sends
 * message 101 to tickHandler every second. Tapping the image opens AvertH5Activity with the link
 * and picture URL. Tapping the countdown box stops the ticker and opens HomeActivity. The ticker
 * reposts itself, so it has to be removed before the activity goes away, which onDestroy does.
 */
package com.zenvonex.official.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.storage.StorageFolders;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 启屏广告界面
 */
public class AvertActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so AvertPicCallback can read the screen width through it.
     */
    Context context = this;
    //广告图
    ImageView adImage;
    //倒计时框
    private LinearLayout countdownLayout;
    //倒计时
    TextView countdownText;
    //倒计时秒数
    int countdownSeconds = 3;
    //广告链接
    private String avertEvent = "";
    //广告图url
    private String avertPicUrl;

    //倒计时任务及其消息处理
    Runnable tickTask = new CountdownTicker(this);
    Handler tickHandler = new AvertCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // getStringExtra returns null when the extra is absent, so this can replace the empty
        // default with null.
        avertEvent = getIntent().getStringExtra("avertEvent");
        avertPicUrl = StringUtil.urlCheck(getIntent().getStringExtra("avertPic"));
        //获取活动图片
        getAvertPic(avertPicUrl);
        // A 1 ms delay starts the first tick almost at once; each tick then schedules the next one
        // a second later.
        tickHandler.postDelayed(tickTask, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avert;
    }

    @Override
    protected void initViews() {
        adImage = (ImageView) findViewById(R.id.avert_position);
        countdownLayout = (LinearLayout) findViewById(R.id.avert_countdown_ll);
        countdownText =  (TextView) findViewById(R.id.avert_countdown);
    }

    @Override
    protected void initListeners() {
        adImage.setOnClickListener(this);
        countdownLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.avert_position:
                MobclickAgent.onEvent(getApplicationContext(), "splansh_advertisement");
                Bundle bundle = new Bundle();
                bundle.putString("avertEvent", avertEvent);
                bundle.putString("img", avertPicUrl);
                gotoActivity(AvertH5Activity.class, bundle);
                // Finishing removes the ad screen from the back stack, and onDestroy then stops
                // the ticker.
                finish();
                break;
            case R.id.avert_countdown_ll:
                //点击倒计时框，进入app首页
                tickHandler.removeCallbacks(tickTask);
                goMain();
                break;
        }
    }

    /**
     * 进入app首页
     */
    final void goMain() {

        LeafLogger.debug("AvertActivity.goMain()");
        gotoActivity(HomeActivity.class);
        finish();
    }

    private void init() {

        LeafLogger.debug("AvertActivity.init()");
        StorageFolders.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Without this the self-reposting ticker would keep firing against a destroyed activity.
        tickHandler.removeCallbacks(tickTask);
    }

    /**
     * 获取活动图
     */
    public void getAvertPic(String url)
    {
        RequestParams requestParams = new RequestParams();
        // Request type 0 with empty params; the callback holds this activity so it can size and
        // set the image when the bytes arrive.
        RequestManager.getInstance().doRequest(0, url, requestParams, new AvertPicCallback(this));
    }

}
