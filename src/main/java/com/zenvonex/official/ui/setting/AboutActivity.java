/*
 * Shows the about screen: getLayoutId supplies activity_about to the base activity, and onCreate
 * then sets the title bar text and makes the left button visible. The screen sets up no views or
 * listeners of its own.
 */
package com.zenvonex.official.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    private void initTitleBar() {
        titleBar.setTitle(R.string.setting_about);
        leftButton.setVisibility(View.VISIBLE);
    }

}
