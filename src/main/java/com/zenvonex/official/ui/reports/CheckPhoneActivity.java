/*
 * Verifies a phone number before a report is bound. It shows masked copies of the already bound
 * number and of the new number from the intent, requests an SMS code for the new number, and sends
 * the entered code for checking. Every request goes through RequestManager with the session cookie
 * to a callback class built with this activity, and bindReport, requestFlags and the countdown
 * fields are package-private. requestFlags stops a repeat SMS request or code check. A failure
 * link opens FindReportByComplaintActivity with the phone and card numbers.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class CheckPhoneActivity extends BasicBaseActivity implements View.OnClickListener {

    private TextView bindedPhoneText, //原手机号
            method1Text, // 发送至原手机号
            method2Text; // 发送至新手机号
    TextView getAutocodeText;
    private TextView failText;
    private EditText autocodeEdit;
    private Button nextButton;
    private String cardNum = "";
    private String phoneNum = "";
    private String autocode;

    /**
     * Index 1 guards the SMS code request and index 2 the code check. Each is set right after its
     * request is sent, and later taps are ignored while it stays true.
     */
    boolean[] requestFlags = new boolean[3];

    /**
     * Countdown state shared with the ticker and handler built from this activity; onDestroy
     * removes pending ticks.
     */
    int countdown = 90;
    Runnable countdownRunnable = new CheckPhoneCountdownTicker(this);
    Handler countdownHandler = new CheckPhoneCountdownHandler(this);

    Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected void findViews() {
        bindedPhoneText = (TextView) findViewById(R.id.check_phone_binded_phone);
        method1Text = (TextView) findViewById(R.id.check_phone_binded_method1);
        method2Text = (TextView) findViewById(R.id.check_phone_binded_method2);
        autocodeEdit = (EditText) findViewById(R.id.check_phone_autocode);
        getAutocodeText = (TextView) findViewById(R.id.check_phone_get_autocode);
        nextButton = (Button) findViewById(R.id.check_phone_next);
        failText = (TextView) findViewById(R.id.check_phone_fail);
    }

    @Override
    protected void initData() {
        getAutocodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        failText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

        titleBar.setTitle(R.string.add_report_check_phone);
        leftButton.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        // cardNum is later appended to the bind URL, and phoneNum is the number that receives and
        // checks the SMS code.
        cardNum = i.getStringExtra("cardNum");
        phoneNum = i.getStringExtra("phoneNum");
        String bindedPhone = i.getStringExtra("bindedPhoneNum");
        // Needs the bindedPhoneNum extra, because a null string makes the StringBuilder
        // constructor throw. Length 3 masks the first character, so "abc" becomes "*bc". Length 4
        // or more replaces the fourth- and third-last characters, so "13812345678" becomes
        // "1381234**78". Shorter input is left unchanged.
        StringBuilder sb = new StringBuilder(bindedPhone);
        if (sb.length() == 3) {
            sb.replace(0, 1, "*");
        } else if (sb.length() >= 4) {
            sb.replace(sb.length() - 4, sb.length() - 2, "**");
        }
        bindedPhoneText.setText(getResources().getString(R.string.add_report_check_phone_binded_tip, sb.toString()));
        method1Text.setText(getResources().getString(R.string.add_report_check_phone_method1_tip, sb.toString()));
        // The new number is masked the same way for the second method's text.
        sb = new StringBuilder(phoneNum);
        if (sb.length() == 3) {
            sb.replace(0, 1, "*");
        } else if (sb.length() >= 4) {
            sb.replace(sb.length() - 4, sb.length() - 2, "**");
        }
        method2Text.setText(getResources().getString(R.string.add_report_check_phone_method2_tip, sb.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_phone_get_autocode: // 获取验证码
                if (!requestFlags[1]) {
                    getAuthCode();
                    requestFlags[1] = true;
                }
                break;
            case R.id.check_phone_next: // 验证验证码
                autocode = autocodeEdit.getText().toString().trim();
                // An empty code gets its own toast before the format check.
                if ("".equals(autocode)) {
                    ToastUtil.show(context, R.string.change_phone_input_authcode);
                    autocodeEdit.requestFocus();
                } else if (!Pattern.compile("^[0-9]{6}$").matcher(autocode).matches()) {
                    ToastUtil.show(context, R.string.change_phone_autocode_error_toast);
                    autocodeEdit.requestFocus();
                } else if (!requestFlags[2]) {
                    checkPhone();
                    requestFlags[2] = true;
                }
                break;
            case R.id.check_phone_fail:
                Bundle bd = new Bundle();
                bd.putString("phoneNum", phoneNum);
                bd.putString("cardNum", this.cardNum);
                openActivity(FindReportByComplaintActivity.class, bd);
                break;
        }
    }

    /**
     * Does not check requestFlags itself; the guard against repeats is in onClick.
     */
    public void getAuthCode() {
        getProgressDialog().show();
        JSONObject jo = new JSONObject();
        try {
            jo.put("clientId", "YOUR_CLIENT_ID");
            jo.put("clientName", "YOUR_CLIENT_NAME");
            jo.put("mobile", phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams rp = new RequestParams<>();
        rp.setCookie(UserManager.getAccount(context).cookie);
        rp.setJsonParams(jo);

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().checkPhoneCodeUrl, rp,
                new GetAuthCodeCallback(this));
    }

    /**
     * Sends phoneNum with autocode, the value captured and checked in onClick just before.
     */
    private void checkPhone() {
        getProgressDialog().show();
        JSONObject jo = new JSONObject();
        try {
            jo.put("mobile", phoneNum);
            jo.put("mobileValue", autocode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d(">>>>>mobile=" + phoneNum);

        RequestParams rp = new RequestParams<>();
        rp.setCookie(UserManager.getAccount(context).cookie);
        rp.setJsonParams(jo);

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().checkPhoneUrl, rp,
                new CheckPhoneCallback(this));
    }

    /**
     * Picks the URL by method: "toFriends" and "toMyself" append cardNum to their base URL, and
     * any other value leaves url empty and still sends the request.
     */
    void bindReport(String method) {
        getProgressDialog().show();
        RequestParams requestParams = new RequestParams<>();
        requestParams.setCookie(UserManager.getAccount(context).cookie);
        String url = "";
        if ("toFriends".equals(method)) {
            url = UrlManager.getInstance().getBaseUrl().reportToFriendsUrl + cardNum;
        } else if ("toMyself".equals(method)) {
            url = UrlManager.getInstance().getBaseUrl().reportToMyselfUrl + cardNum;
        }
        RequestManager.getInstance().doRequest(0, url, requestParams, new BindReportCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeCallbacks(countdownRunnable);
    }
}
