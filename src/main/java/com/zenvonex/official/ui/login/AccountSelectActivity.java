/*
 * Shows the accounts passed in the launching intent as a column of selectable items, followed by
 * one extra "以上都不是" item, then posts the chosen user id with the access token. The fromType extra
 * decides two things: how the "users" extra is read (a JSON string for login, a serialized list
 * for bindPhone) and which URL the selection is posted to. Each item gets an
 * AccountItemClickListener holding this activity. selectedItem and userId are package-visible, and
 * this class only reads them after their initial values. The response goes to BindUserCallback.
 * When a session id succeeds, the activity broadcasts a login action and closes.
 */
package com.zenvonex.official.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.entity.UserBindInfo;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.LoginAccountItem;

import java.util.ArrayList;

public class AccountSelectActivity extends BaseActivity implements View.OnClickListener {

    Context context = this;
    boolean requesting = false;

    private String accessToken = "";

    private ArrayList<UserBindInfo> accounts = new ArrayList<UserBindInfo>();
    String userId = "";
    LoginAccountItem selectedItem = null;

    //两种请求方式 login & bindPhone
    String fromType = "";

    //控件
    private LinearLayout accountContainer;//账号选择容器
    private TextView nextButton;//下一步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so accessToken is not guaranteed
        // to keep its empty initial value.
        accessToken = getIntent().getStringExtra("access_token");
        fromType = getIntent().getStringExtra("fromType");

        //如果是用户登录 则需要进行JSON解析
        if ("login".equals(fromType)) {

            // For login the "users" extra must be present, because replace is called on it
            // directly. Every backslash is stripped before parsing, so an escaped text such as
            // [{\"nickname\":\"a\",\"user_id\":\"1\"}] becomes plain JSON that parseArray accepts.
            JSONArray jsonArray = JSONArray.parseArray(getIntent().getStringExtra("users").replace("\\", ""));

            for (int i = 0; i < jsonArray.size(); i++) {
                UserBindInfo account = new UserBindInfo();
                account.nickname = jsonArray.getJSONObject(i).getString("nickname");
                account.user_id = jsonArray.getJSONObject(i).getString("user_id");

                accounts.add(account);
            }

        } else if ("bindPhone".equals(fromType)) {//如果是手机绑定 直接取序列化的账号列表

            // The cast is unchecked and replaces the list object outright. If fromType is neither
            // value, accounts stays empty, and only the "以上都不是" item is shown.
            accounts = (ArrayList<UserBindInfo>) getIntent().getSerializableExtra("users");

        }

        // Must run after accounts is filled, since one item is built per account. It also relies
        // on accountContainer, so initViews must already have run.
        initTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_account_select;
    }

    @Override
    protected void initViews() {
        accountContainer = (LinearLayout) findViewById(R.id.account_select_list);
        nextButton = (TextView) findViewById(R.id.account_select_next);
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this);
    }

    /**
     * 初始化标题栏和账号列表
     */
    private void initTitleBar() {
        titleBar.setTitle(R.string.login_title);
        leftButton.setVisibility(View.VISIBLE);

        // The loop runs one step past the list. With 2 accounts, i = 0 and 1 become account items
        // and i = 2 becomes the "以上都不是" item, whose user id tag is empty.
        for (int i = 0; i < accounts.size() + 1; i++) {
            LoginAccountItem accountItem = new LoginAccountItem(context);
            accountItem.setSelect(false);
            // tag_first holds the item itself and tag_second its user id. This lets a click
            // handler that only receives the view get back both the item and the id.
            accountItem.setTag(R.id.tag_first, accountItem);
            if (i < accounts.size()) {
                accountItem.setAccountName(accounts.get(i).nickname);
                accountItem.setTag(R.id.tag_second, accounts.get(i).user_id);
            } else {
                accountItem.setAccountName("以上都不是");
                accountItem.setTag(R.id.tag_second, "");
            }
            accountItem.setOnClickListener(new AccountItemClickListener(this));
            accountContainer.addView(accountItem);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.account_select_next:
                // Nothing is sent until an item has been selected; tapping next without one only
                // shows a toast.
                if (selectedItem == null) {
                    ToastUtil.show(context, "请至少选择一个选项");
                } else if (!requesting) {
                    submitSelection();
                    requesting = true;
                }
                break;

        }
    }

    /**
     * 提交选择
     */
    private void submitSelection() {
        getProgressDialog().show();

        String userURL = "";
        if ("login".equals(fromType)) {
            userURL = UrlProvider.getInstance().getBaseUrl().loginUserUrl;
        } else if ("bindPhone".equals(fromType)) {
            userURL = UrlProvider.getInstance().getBaseUrl().bindPhoneSelectUrl;
        }

        com.zenvonex.official.network.RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        requestParams.addParams("user_id", userId);
        requestParams.addParams("access_token", accessToken);
        // The POST carries the login header, user_id and access_token. BindUserCallback receives
        // this activity to handle the result.
        RequestManager.getInstance().doRequest(Request.Method.POST, userURL, requestParams, new BindUserCallback(this));
    }

    @Override
    protected void onSessionIdSuccess() {
        // After the base class handles the session id, other components are told about the login
        // by broadcast, and this screen closes.
        super.onSessionIdSuccess();
        sendBroadcast(new Intent("com.zenvonex.official.login"));
        finish();
    }
}
