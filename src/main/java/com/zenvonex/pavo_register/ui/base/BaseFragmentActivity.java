/*
 * Base activity that sets the subclass layout and wires an optional title bar found by id.
 * onCreate runs setContentView, initViews, initTitleBar, then initListeners, so subclasses can use
 * titleBar in initListeners and after super.onCreate. The left button calls onBackClick, which
 * finishes by default, and the right one calls onRightClick, which does nothing by default.
 */
package com.zenvonex.pavo_register.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvonex.basic.view.TitleBar;
import com.zenvonex.login.R;

/**
 * 带有titleBar的fragment activity的基类
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected TitleBar titleBar;
    protected View leftButton;
    protected View rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // Layout id 0 skips setContentView, so the title bar lookup below finds nothing.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        initViews();
        initTitleBar();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void onBackClick(View view) {
        finish();
    }

    protected void onRightClick(View view) {

    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // Activities without a title bar leave titleBar, leftButton and rightButton null.
        if (titleBar != null) {
            leftButton = titleBar.getBtnleft();
            rightButton = titleBar.getBtnRight();
            if (leftButton != null) {
                leftButton.setOnClickListener(new BackClickListener(this));
            }

            if (rightButton != null) {
                rightButton.setOnClickListener(new RightClickListener(this));
            }
        }
    }
}
