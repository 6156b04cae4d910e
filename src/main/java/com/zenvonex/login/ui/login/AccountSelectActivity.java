/*
 * Lets the user pick one of several accounts and binds that choice on the server with the access
 * token passed in. initListeners reads access_token, fromType and users from the launching intent.
 * It then builds one LoginAccountItem per account plus a final "none" item whose user id tag is
 * empty. The confirm button calls bindAccount only once an item is selected. bindAccount posts
 * userId and accessToken to the URL that fromType selects, and onSessionDone broadcasts a home
 * login intent and closes the screen.
 */
package com.zenvonex.login.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zenvonex.basic.account.entity.UserBindInfo;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;
import com.zenvonex.login.view.LoginAccountItem;

import java.util.ArrayList;

public class AccountSelectActivity extends BasicBaseActivity implements View.OnClickListener{

    /** 用户账号列表布局 */
    private LinearLayout accountList;

    /** 确认选定账号按钮 */
    private TextView confirmButton;

    Context context = AccountSelectActivity.this;

    /** 第三方登录或绑定返回的token */
    private String accessToken = "";

    /** 需要绑定的账号列表 */
    private ArrayList<UserBindInfo> accounts = new ArrayList<UserBindInfo>();

    /** 用户选择的userid */
    String userId = "";

    /** 当前选择的账号布局项 */
    LoginAccountItem selectedItem = null;

    /** 来源类型，分为登录和绑定手机号 */
    String fromType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_account_select;
    }

    @Override
    protected void findViews() {
        accountList = (LinearLayout) findViewById(R.id.llAccountSelect);
        confirmButton = (TextView) findViewById(R.id.tvAccountSelect);
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // 获取传入的accessToken数据
        accessToken = getIntent().getStringExtra("access_token");
        // fromType decides both how "users" is read and which bind URL bindAccount calls. Any
        // other value leaves the list empty and the URL blank.
        fromType = getIntent().getStringExtra("fromType");
        if("login".equals(fromType)) {
            // For "login", users arrives as a JSON string. Every backslash is removed before
            // parsing, so escaped quotes such as \" become plain quotes.
            JSONArray array = JSONArray.parseArray(getIntent().getStringExtra("users").replace("\\", ""));
            for (int i = 0; i < array.size(); i++) {
                UserBindInfo info = new UserBindInfo();
                info.nickname = array.getJSONObject(i).getString("nickname");
                info.user_id = array.getJSONObject(i).getString("user_id");
                accounts.add(info);
            }
        } else if("bindPhone".equals(fromType)) {
            // 获取传入的accounts数据，根据这个初始化界面
            accounts = (ArrayList<UserBindInfo>) getIntent().getSerializableExtra("users");
        }
        leftButton.setVisibility(View.VISIBLE);
        // The loop runs one step past accounts.size(), so the last item is the "none" choice. For
        // example, 2 accounts give 3 items: indexes 0 and 1 are accounts and index 2 is "none".
        for (int i = 0; i < accounts.size() + 1; i++) {
            LoginAccountItem item = new LoginAccountItem(context);
            item.setSelect(false);
            // The first tag holds the item itself and the second holds its user id, which is an
            // empty string for the "none" item.
            item.setTag(R.id.login_tag_first, item);
            if (i < accounts.size()) {
                item.setAccountName(accounts.get(i).nickname);
                item.setTag(R.id.login_tag_second, accounts.get(i).user_id);
            } else {
                item.setAccountName(getString(R.string.login_account_select_none));
                item.setTag(R.id.login_tag_second, "");
            }
            item.setOnClickListener(new AccountItemClickListener(this));
            accountList.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvAccountSelect) {
            if(selectedItem == null) {
                ToastUtil.show(context, R.string.login_account_select_tip);
            } else {
                bindAccount();
            }
        }
    }

    /** 以选择的userid调用账号绑定接口 */
    private void bindAccount() {
        getProgressDialog().show();

        // The URL stays blank when fromType is neither "login" nor "bindPhone".
        String url = "";
        if("login".equals(fromType)) {
            url = UrlManager.getInstance().getBaseUrl().thirdLoginBindUserUrl;
        } else if("bindPhone".equals(fromType)) {
            url = UrlManager.getInstance().getBaseUrl().bindPhoneSelectUserUrl;
        }
        RequestParams params = new RequestParams<>();
        params.setLoginHeader();
        params.addParams("user_id",userId);
        params.addParams("access_token",accessToken);
        // The request sends the current userId, so whatever value userId holds at confirm time is
        // what gets bound.
        RequestManager.getInstance().doRequest(1, url, params, new BindUserCallback(this));
    }

    /** 绑定用户账号成功 */
    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // The broadcast goes out before finish, so other screens hear about the login while this
        // one is closing.
        sendBroadcast(new Intent("com.zenvonex.home.login"));
        finish();
    }

}
