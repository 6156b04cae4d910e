/*
 * Shows a one-image guide screen. findViews binds the image and hides the start button, and
 * initData sends a tap on the image to GuideNewEnterClickListener.
 */
package com.zenvonex.official.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;

public class GuideNewActivity extends BasicBaseActivity{
    private ImageButton startButton;
    private ImageView guideImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_new;
    }

    @Override
    protected void findViews() {
        startButton = (ImageButton) findViewById(R.id.btnStart);
        guideImage = (ImageView) findViewById(R.id.ivGuide);
        startButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        guideImage.setOnClickListener(new GuideNewEnterClickListener(this));
    }

    @Override
    protected void initListeners() {

    }
}
