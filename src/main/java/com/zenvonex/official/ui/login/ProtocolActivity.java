/*
 * Shows the registration agreement screen: the layout supplies the content, and onCreate only sets
 * the title and shows the left button, with no views or listeners to wire.
 */
package com.zenvonex.official.ui.login;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseActivity;

/**
 * 注册协议
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    private void initTitleBar() {
        titleBar.setTitle(R.string.register_protocol_title);
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

}
