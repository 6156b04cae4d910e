/*
 * Shows the account's security level from three checks, username, password and phone, and lets the
 * user open the screen that fixes each one. On start it requests the safety info, and
 * AccountSafetyCallback fills the icons, scores and grade from the reply. Later, results from
 * ChangeUserNameActivity, ChangePwdActivity and ChangePhoneActivity update the same fields and
 * recompute the grade. Scores add up to at most 100 (20 + 40 + 40). The grade is low below 30,
 * medium below 70 and high otherwise.
 */
package com.zenvonex.official.ui.useraccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.info.ChangePhoneActivity;
import com.zenvonex.official.ui.info.ChangeUserNameActivity;

/**
 * 用户账户信息安全页面
 */
public class AccountSafetyActivity extends BasicBaseActivity implements OnClickListener {
    /**
     * Alias of this activity, also read by AccountSafetyCallback for toasts and account lookups.
     */
    Context              context          = this;

    //安全等级
    TextView             gradeText;
    ImageView            gradeProgress;

    //用户名
    private LinearLayout usernameLayout;
    ImageView            usernameIcon;
    TextView             usernameText;
    ImageView            usernameNextIcon;
    /**
     * Cleared once the username is known to be set, from the server reply or after a successful
     * change; after that, taps only show a toast.
     */
    boolean              usernameEditable = true;       //是否可以修改用户名

    //密码
    private LinearLayout passwordLayout;
    ImageView            passwordIcon;

    //手机
    private LinearLayout phoneLayout;
    ImageView            phoneIcon;

    /**
     * Request codes that tell the three child screens' results apart in onActivityResult; they
     * must stay distinct.
     */
    private int          usernameRequest  = 0;          //修改用户名请求
    private int          passwordRequest  = 1;          //密码请求
    private int          phoneRequest     = 2;          //绑定手机请求

    /**
     * Per-check scores, 0 until the check is met: the username gives 20, the password and phone
     * give 40 each, and totalScore is their sum.
     */
    int                  usernameScore    = 0;
    int                  passwordScore    = 0;
    int                  phoneScore       = 0;
    int                  totalScore       = 0;
    /**
     * Whether a password already exists; passed to ChangePwdActivity so it asks for the old one
     * only when there is one.
     */
    boolean              hasOldPassword   = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void findViews() {
        gradeText = (TextView) findViewById(R.id.account_safety_grade);
        gradeProgress = (ImageView) findViewById(R.id.account_safety_grade_pb);
        usernameLayout = (LinearLayout) findViewById(R.id.account_safety_username_ll);
        usernameIcon = (ImageView) findViewById(R.id.account_safety_username_img);
        usernameText = (TextView) findViewById(R.id.account_safety_username);
        usernameNextIcon = (ImageView) findViewById(R.id.account_safety_username_next);
        passwordLayout = (LinearLayout) findViewById(R.id.account_safety_pwd_ll);
        passwordIcon = (ImageView) findViewById(R.id.account_safety_pwd_img);
        phoneLayout = (LinearLayout) findViewById(R.id.account_safety_phone_ll);
        phoneIcon = (ImageView) findViewById(R.id.account_safety_phone_img);
    }

    @Override
    protected void initData() {
        usernameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Besides setting the title bar, this starts the safety request, whose callback writes
        // into the views found in findViews.
        titleBar.setTitle(R.string.account_safety);
        leftButton.setVisibility(View.VISIBLE);
        //加载数据
        loadSafetyInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //修改用户名
        case R.id.account_safety_username_ll:
            if (usernameEditable) {
                openActivityForResult(ChangeUserNameActivity.class, usernameRequest);
            } else {
                ToastUtil.show(context, "用户名只能修改一次");
            }
            break;
        //密码
        case R.id.account_safety_pwd_ll:
            // hasOldPassword travels as isHasOldPwd, the key ChangePwdActivity reads to choose
            // between changing and setting a password.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHasOldPwd", hasOldPassword);
            openActivityForResult(ChangePwdActivity.class, bundle, passwordRequest);
            break;
        //手机
        case R.id.account_safety_phone_ll:
            openActivityForResult(ChangePhoneActivity.class, phoneRequest);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == usernameRequest) {
            if (resultCode == RESULT_OK) {
                usernameIcon.setImageResource(R.drawable.icon_success);
                // The new name is taken from the user_name extra of the Intent returned by the
                // child screen.
                usernameText.setText(data.getStringExtra("user_name"));
                usernameNextIcon.setVisibility(View.GONE);
                usernameEditable = false;
                usernameScore = 20;
            }
        } else if (requestCode == passwordRequest) {
            if (resultCode == RESULT_OK) {
                // After a successful set or change a password exists, so the next visit to
                // ChangePwdActivity asks for the old one.
                hasOldPassword = true;
                passwordIcon.setImageResource(R.drawable.icon_success);
                passwordScore = 40;
            }
        } else if (requestCode == phoneRequest) {
            if (resultCode == RESULT_OK) {
                phoneIcon.setImageResource(R.drawable.icon_success);
                phoneScore = 40;
            }
        }
        // Recomputed after every result, cancelled ones included, from scores that are only ever
        // raised; e.g. username 20 plus phone 40 gives 60, graded medium, and adding password 40
        // makes 100, graded high.
        totalScore = usernameScore + passwordScore + phoneScore;
        if (totalScore < 30) {
            gradeText.setText("低");
            gradeProgress.setImageResource(R.drawable.icon_pb_l);
        } else if (totalScore < 70) {
            gradeText.setText("中");
            gradeProgress.setImageResource(R.drawable.icon_pb_m);
        } else {
            gradeText.setText("高");
            gradeProgress.setImageResource(R.drawable.icon_pb_h);
        }
    }

    //加载用户名等信息
    private void loadSafetyInfo() {
        // The progress dialog shown here is hidden by AccountSafetyCallback on success or
        // dismissed on failure.
        getProgressDialog().show();
        // 新建参数
        RequestParams params = new RequestParams();
        // The access token goes in the query string of the GET URL, while the params carry only
        // the login header.
        params.setLoginHeader();
        // 请求网络
        RequestManager.getInstance().doRequest(
                Method.GET,
                UrlManager.getInstance().getBaseUrl().accountSafetyUrl + "?"
                        + "access_token=" + UserManager.getAccount(context).accessToken,
                params, new AccountSafetyCallback(this));
    }

}
