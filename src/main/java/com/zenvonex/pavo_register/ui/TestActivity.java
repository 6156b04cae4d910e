/*
 * On creation, builds a by-id API URL from a fixed exam id and sends it as an asynchronous GET
 * through the RequestExecutor singleton, with a TestCallback bound to this activity receiving the
 * result.
 */
package com.zenvonex.pavo_register.ui;

import android.os.Bundle;

import com.zenvonex.official.constants.ApiUrls;
import com.zenvonex.pavo_register.net.EmptyParams;
import com.zenvonex.pavo_register.net.HttpHandler;
import com.zenvonex.pavo_register.net.RequestExecutor;
import com.zenvonex.pavo_register.ui.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {

        fetchData();
    }

    private void fetchData() {
        // The l suffix makes this a long literal, since the value is beyond int range.
        long examId = 1454011201226059l;
        String url = String.format(ApiUrls.URL_FORMAT_BY_ID, examId);
        RequestExecutor.getInstance().asyncExecute(HttpHandler.RequestMethod.GET, url, new EmptyParams(), new TestCallback(this));
    }
}
