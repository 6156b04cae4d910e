/*
 * Shows a full-screen advert image passed in through the intent, and the user can either tap it or
 * tap the countdown area. Startup reads the "avertEvent" and "avertPic" extras, sizes the image's
 * bottom margin to the screen height, loads the picture, and posts skipRunnable on
 * countdownHandler after 1 ms. Tapping the image opens AdvertH5Activity with the event and picture
 * address and closes this screen. Tapping the countdown cancels the pending runnable and goes to
 * HomeActivity. skipRunnable is removed again in onDestroy so no pending post of it stays queued
 * after the screen is gone.
 */
package com.zenvonex.official.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.cache.AppFolders;
import com.zenvonex.official.ui.home.HomeActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

/**********************************************************
 * 欢迎界面
 **********************************************************/
public class AdvertActivity extends BasicBaseActivity implements View.OnClickListener {

    Context context = this;

    ImageView advertImage;
    private LinearLayout countdownLayout;
    TextView countdownText;

    //倒计时秒数
    int countdownSeconds = 3;

    private String advertPicUrl;
    private String advertEvent ="";

    //延时执行
	Runnable skipRunnable = new CountdownRunnable(this);
    //倒计时执行
	Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    protected void findViews() {
        advertImage = (ImageView) findViewById(R.id.ivAdvert);
        countdownLayout = (LinearLayout) findViewById(R.id.llAdvertCountdown);
        countdownText = (TextView) findViewById(R.id.tvAvertCountdown);
    }

    @Override
    protected void initData() {
        advertImage.setOnClickListener(this);
        countdownLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        setFitsSystemWindows(this, false);

        // init() reads advertImage's layout params, so findViews must already have bound that
        // view.
        init();

        advertEvent = getIntent().getStringExtra("avertEvent");
        // The checked value is also the one forwarded as "img" when the image is tapped.
        advertPicUrl = StringUtils.urlCheck(getIntent().getStringExtra("avertPic"));

        ImageViewAware imageViewAware = new ImageViewAware(advertImage, false);
        ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), 0, advertPicUrl, imageViewAware);
        // The same skipRunnable instance is what onClick and onDestroy remove, so it must stay
        // this one field object.
        countdownHandler.postDelayed(skipRunnable, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAdvert:
                // Analytics event first, then the event string and picture address travel on to
                // AdvertH5Activity, which reads them as "avertEvent" and "img".
                MobclickAgent.onEvent(getApplicationContext(), "splansh_advertisement");
                Bundle bundle = new Bundle();
                bundle.putString("avertEvent", advertEvent);
                bundle.putString("img", advertPicUrl);
                openActivity(AdvertH5Activity.class, bundle);
                finish();
                break;
            case R.id.llAdvertCountdown:
                // Removing skipRunnable before goMain stops a queued run from firing after the
                // user has already skipped.
                countdownHandler.removeCallbacks(skipRunnable);
                goMain();
                break;
        }
    }
    final void goMain() {
        LogUtils.d("AdvertActivity.goMain()");
        openActivity(HomeActivity.class);
        finish();
    }

    private void init(){
        LogUtils.d("AdvertActivity.init()");
        AppFolders.init(getApplicationContext());
        // The float cast before dividing keeps the ratio fractional. A height of 1920 gives 1.5,
        // so the margin becomes (int)(1.5*212) = 318. A height of 1280 gives 1.0, which is below
        // 1.5, so the fixed 212 is used.
        float rate = (float)DeviceInfo.getScreenHeight(this)/1280;
        LogUtils.e("float==>>>"+rate);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)advertImage.getLayoutParams();
        if(rate>=1.5){
            LogUtils.e("float==>>>"+rate*212+"------"+(int)(rate*212));
            relativeParams.bottomMargin = (int)(rate*212);
        }else {
            relativeParams.bottomMargin = 212;
        }
        advertImage.setLayoutParams(relativeParams);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeCallbacks(skipRunnable);
    }

    /**
     * Sends a request to the given address with empty params; the response goes to
     * AdvertPicCallback, which receives this activity.
     */
    public void getAvertPic (String URL)    {
        RequestParams<String> params = new RequestParams<String>();
        RequestManager.getInstance().doRequest(0,URL,params,new AdvertPicCallback(this));
    }

}
