/*
 * Lets the user add a report in one of three modes chosen by radio buttons. The modes are finding
 * by owner name and phone with an SMS code (type 2, the default), binding by card number and
 * password (type 0), and binding by company code, user name and password (type 1).
 * onCheckedChanged relabels and shows the fields for the chosen mode, validateInput checks them,
 * and the confirm button sends one request with the session cookie to a callback class for that
 * mode. The step field records the last request sent, so onSessionDone can resend it. A countdown
 * runnable and its handler belong to this activity and are removed in onDestroy.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.basic.view.TabIndicatorNumeral;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;

import org.json.JSONObject;

public class AddReportActivity extends BasicBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private ImageButton btnLeft;

    private RadioGroup radioGroup;
    private RadioButton rbFind;
    private TabIndicatorNumeral indicator;

    private ClearEditText etCompanyCode;
    private View vCompanyLine;

    ClearEditText etCard;
    private ClearEditText etPwd;
    private Button btnSure;

    RelativeLayout rlAutocodeVerify;
    ClearEditText etVerifyCode;
    ImageView ivVerifyImg;

    private RelativeLayout rlMsgcodeVerify;
    private ClearEditText etMsgPwd;
    TextView tvGetPwd;

    Context context = this;

    /**
     * Nonzero when the starter passed a "request" extra; the back button then sets result 1001
     * before finishing.
     */
    int request;

    /**
     * Set just before a submit request is sent, so further taps on the confirm button return early
     * while it stays true.
     */
    boolean submitting = false;
    /**
     * Mode selector: 0 card, 1 company, 2 find. It starts at 2 to match rbFind being checked in
     * initListeners.
     */
    private int type = 2;
    /**
     * Set to empty in initListeners and sent as is with the find, SMS-code and card requests.
     */
    String captchaId;
    /**
     * Image code captured when the SMS code was requested; queryReport and a resend from
     * onSessionDone reuse it.
     */
    private String captchaValue;
    /**
     * Phone number captured at the same tap; onSessionDone replays verifyAndSubmit with this value
     * and captchaValue instead of reading the fields again.
     */
    private String mobile;
    /**
     * Last request sent: 0 none, 1 find query, 2 SMS code, 3 card bind, 4 platform bind.
     */
    private int step;

    /**
     * Start value for the countdown; the runnable and handler below are built with this activity.
     */
    int countdown = 90;
    Runnable countdownRunnable = new AddReportTimerTask(this);
    Handler handler = new CountdownHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_report;
    }

    @Override
    protected void findViews() {
        btnLeft = (ImageButton)findViewById(R.id.btnLeft);

        radioGroup = (RadioGroup)findViewById(R.id.rgBind);
        rbFind = (RadioButton)findViewById(R.id.rbFind);
        indicator = (TabIndicatorNumeral)findViewById(R.id.tabIndicator);

        etCompanyCode = (ClearEditText)findViewById(R.id.etCompanyCode);
        vCompanyLine = findViewById(R.id.vCompanyLine);

        etCard = (ClearEditText)findViewById(R.id.etCard);

        etPwd = (ClearEditText)findViewById(R.id.etPwd);

        btnSure = (Button)findViewById(R.id.btnSure);

        rlAutocodeVerify = (RelativeLayout)findViewById(R.id.rlAutocodeVerify);
        rlMsgcodeVerify = (RelativeLayout)findViewById(R.id.rlMsgcodeVerify);
        etMsgPwd = (ClearEditText)findViewById(R.id.etMsgPwd);
        etVerifyCode = (ClearEditText)findViewById(R.id.etVerify);
        tvGetPwd = (TextView)findViewById(R.id.tvGetPwd);
        ivVerifyImg = (ImageView)findViewById(R.id.ivVerifyImg);
    }

    @Override
    protected void initData() {
        btnLeft.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        btnSure.setOnClickListener(this);
        tvGetPwd.setOnClickListener(this);
        ivVerifyImg.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        VerifyCodeRequest.getInstance().initFlag();
        request = getIntent().getIntExtra("request", 0);
        // The three indicator positions map to the modes: 0 find, 1 card, 2 company.
        indicator.setIndicatorNumber(3);
        indicator.setCurrentPosition(0);
        // Starts in find mode; the field setup below matches the find branch of onCheckedChanged,
        // with the image-code row hidden.
        rbFind.setChecked(true);
        rlAutocodeVerify.setVisibility(View.GONE);
        etCompanyCode.setVisibility(View.GONE);
        vCompanyLine.setVisibility(View.GONE);
        etCard.setInputType(InputType.TYPE_CLASS_TEXT);
        etPwd.setInputType(InputType.TYPE_CLASS_PHONE);
        etMsgPwd.setEllipsize(TextUtils.TruncateAt.END);
        etVerifyCode.setEllipsize(TextUtils.TruncateAt.END);
        captchaId = "";
        captchaValue = "";
        mobile = "";
        step = 0;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting first means a mode switch drops the text typed for the previous mode and hides
        // the image-code row and its bitmap.
        resetInputs();
        // Company mode adds the company code field, hides both code rows and makes etCard numeric
        // for the company number.
        if (checkedId == R.id.rbCompany) {
            type = 1;
            etCompanyCode.setVisibility(View.VISIBLE);
            vCompanyLine.setVisibility(View.VISIBLE);
            rlAutocodeVerify.setVisibility(View.GONE);
            rlMsgcodeVerify.setVisibility(View.GONE);
            etCard.setTitle(getString(R.string.service_list_bind_card_company_num));
            etCard.setHint(getString(R.string.service_list_company_num_hint));
            etCard.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPwd.setTitle(getString(R.string.bind_valuable_card_hint_card_pwd));
            etPwd.setHint(getString(R.string.service_list_pwd_hint));
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etCompanyCode.etRequestFocus();
            indicator.setCurrentPosition(2);
        } else if (checkedId == R.id.rbCard) {
            type = 0;
            etCompanyCode.setVisibility(View.GONE);
            vCompanyLine.setVisibility(View.GONE);
            rlAutocodeVerify.setVisibility(View.GONE);
            rlMsgcodeVerify.setVisibility(View.GONE);
            etCard.setTitle(getString(R.string.service_list_bind_card_hint));
            etCard.setHint(getString(R.string.service_list_card_num_hint));
            etCard.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPwd.setTitle(getString(R.string.bind_valuable_card_hint_card_pwd));
            etPwd.setHint(getString(R.string.service_list_pwd_hint));
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etCard.etRequestFocus();
            indicator.setCurrentPosition(1);
        } else if (checkedId == R.id.rbFind) {
            type = 2;
            etCompanyCode.setVisibility(View.GONE);
            vCompanyLine.setVisibility(View.GONE);
            rlMsgcodeVerify.setVisibility(View.VISIBLE);
            etCard.setTitle(getString(R.string.report_owner_name));
            etCard.setHint(getString(R.string.report_owner_name_hint));
            etCard.setInputType(InputType.TYPE_CLASS_TEXT);
            etPwd.setTitle(getString(R.string.report_owner_phone));
            etPwd.setHint(getString(R.string.report_owner_phone_hint));
            etPwd.setInputType(InputType.TYPE_CLASS_PHONE);
            indicator.setCurrentPosition(0);
            // This second input type call is the one in effect, so in find mode the name field
            // takes text input.
            etCard.setInputType(InputType.TYPE_CLASS_TEXT);
            etCard.etRequestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                if(request!=0){
                    setResult(1001);
                }
                finish();
                break;
            case R.id.ivVerifyImg:
                // A tap on the image fetches a new image code into ivVerifyImg; VerifyCodeRequest
                // also receives the handler and the code row.
                VerifyCodeRequest.getInstance().getImgVerify(this, handler, ivVerifyImg, rlAutocodeVerify, 2);

                break;
            case R.id.tvGetPwd:
                //请求验证码
                mobile = etPwd.getText().toString().trim();
                captchaValue = etVerifyCode.getText().toString().trim();

                // The values are stored in fields before the request, so onSessionDone can repeat
                // it with the same input.
                verifyAndSubmit(mobile, captchaValue);


                break;
            case R.id.btnSure:
                // Validation runs before the submitting check, so invalid input never sets the
                // flag.
                if(!validateInput()){
                    return;
                }
                if (submitting) {
                    return;
                }
                submitting = true;
                if(type==0) {
                    submitCardBind();
                }else if(type==1) {
                    submitPlatformBind();
                }else{
                    queryReport();
                }
                break;
        }
    }

    /**
     * Sends the find query. The phone number and SMS code are read from the fields now, while
     * captchaValue is the value stored when the SMS code was requested.
     */
    private void queryReport() {
        step = 1;
        getProgressDialog().show();
        RequestParams requestParams = new RequestParams<>();
        requestParams.setCookie(UserManager.getAccount(context).cookie);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", "YOUR_CLIENT_ID");
            jsonObject.put("client_Name", "YOUR_CLIENT_NAME");
            jsonObject.put("captchaValue", captchaValue);
            jsonObject.put("captchaId", captchaId);
            jsonObject.put("mobile", etPwd.getText().toString());
            jsonObject.put("mobileValue", etMsgPwd.getText().toString());
            jsonObject.put("name", etCard.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParams.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().findReportUrl,
                requestParams, new QueryReportCallback(this));
    }

    /**
     * Checks the phone number before asking for an SMS code: an empty value or one that fails
     * checkMobile shows a toast and focuses etPwd. When the image-code row is on screen, a
     * nonempty image code is also needed; otherwise the request goes out with an empty code.
     */
    private void verifyAndSubmit(String mobile, String code) {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(this, R.string.login_autocode_username_hint);
            // Focus goes to etPwd, where the phone number was read from.
            etPwd.etRequestFocus();
        }else if(!StringUtils.checkMobile(mobile)){
            ToastUtil.show(this,R.string.login_autocode_input_right_phone);
            etPwd.etRequestFocus();
        }else if(rlAutocodeVerify.isShown()){
            if (StringUtils.isEmpty(code)){
                ToastUtil.show(this, R.string.login_img_code);
                etVerifyCode.etRequestFocus();
            }else{
                requestFindCode(mobile, code);
            }
        }else{
            requestFindCode(mobile, "");
        }
    }

    /**
     * Requests the SMS code for mobile. Because step is 2, onSessionDone goes back through
     * verifyAndSubmit, which validates again before resending.
     */
    private void requestFindCode(String mobile, String code) {
        step = 2;
        getProgressDialog().show();
        RequestParams requestParams = new RequestParams<>();
        requestParams.setCookie(UserManager.getAccount(context).cookie);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("clientId", "YOUR_CLIENT_ID");
            jsonObject.put("clientName", "YOUR_CLIENT_NAME");
            jsonObject.put("mobile", mobile);
            jsonObject.put("captchaId", captchaId);
            jsonObject.put("captchaValue", code);
        }catch (Exception e){
            e.printStackTrace();
        }
        requestParams.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().findReportCodeUrl,
                requestParams, new SendVerifyCallback(this));
    }


    /**
     * Clears the name, company code and phone fields and the image bitmap; etMsgPwd and
     * etVerifyCode keep their text.
     */
    private void resetInputs(){
        etCard.setText("");
        etCompanyCode.setText("");
        etPwd.setText("");
        if(ivVerifyImg!=null) {
            ivVerifyImg.setImageBitmap(null);
        }
        rlAutocodeVerify.setVisibility(View.GONE);
    }

    /**
     * Binds by card number and password and also sends captchaId and the image code read from
     * etVerifyCode at this moment.
     */
    private void submitCardBind() {
        step = 3;
        getProgressDialog().show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardNum", etCard.getText().toString());
            jsonObject.put("password", etPwd.getText().toString());
            jsonObject.put("captchaId", captchaId);
            jsonObject.put("captchaValue", etVerifyCode.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams requestParams = new RequestParams<>();
        requestParams.setCookie(UserManager.getAccount(context).cookie);
        requestParams.setJsonParams(jsonObject);

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().addReportByCardUrl, requestParams,
                new AddReportByCardnumCallback(this));
    }

    /**
     * Binds through a company platform, with the company code sent as platKey and etCard as the
     * user name; no image code is sent.
     */
    private void submitPlatformBind() {
        step = 4;
        getProgressDialog().show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platKey", etCompanyCode.getText().toString());
            jsonObject.put("userName", etCard.getText().toString());
            jsonObject.put("password", etPwd.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams<>();
        requestParams.setCookie(UserManager.getAccount(context).cookie);
        requestParams.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().addReportByPlatformUrl, requestParams,
                new AddReportByPlatformCallback(this));
    }

    /**
     * Requests reportToFriendsUrl with url appended, using request mode 0 where the other requests
     * in this class use 1.
     */
    void changeReportToFriends(String url) {
        getProgressDialog().show();
        RequestParams requestParams = new RequestParams<>();
        requestParams.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().reportToFriendsUrl+url,
                requestParams, new ChangeReportToFriendsCallback(this));
    }

    /**
     * Checks the fields the current mode needs and stops at the first failure with a toast. For
     * example, in find mode an empty name shows the name hint, and the phone and SMS code are not
     * checked.
     */
    private boolean validateInput() {
        String card = etCard.getText().toString();
        String pwd = etPwd.getText().toString();
        if(type==1){
            if(StringUtils.isEmpty(etCompanyCode.getText().toString())) {
                ToastUtil.show(this, R.string.service_list_toast_company_code_empty);
                return false;
            }
            if(StringUtils.isEmpty(card)) {
                ToastUtil.show(this, R.string.service_list_toast_user_empty);
                return false;
            }
            if(StringUtils.isEmpty(pwd)) {
                ToastUtil.show(this, R.string.service_list_toast_pwd_empty);
                return false;
            }
        }else if(type==0){
            if(StringUtils.isEmpty(card)) {
                ToastUtil.show(this, R.string.service_list_toast_card_empty);
                return false;
            }
            if(StringUtils.isEmpty(pwd)) {
                ToastUtil.show(this, R.string.service_list_toast_pwd_empty);
                return false;
            }
        }else{
            if(StringUtils.isEmpty(card)){
                ToastUtil.show(this,R.string.report_owner_name_hint);
                return false;
            }else if(!StringUtils.checkMobile(pwd)){
                ToastUtil.show(this,R.string.login_autocode_input_right_phone);
                return false;
            }else if(StringUtils.isEmpty(etMsgPwd.getText())){
                ToastUtil.show(this,R.string.change_phone_input_authcode);
                return false;
            }
        }

        // In every mode, a visible image-code row also requires a nonempty image code.
        if(rlAutocodeVerify.getVisibility() == View.VISIBLE && StringUtils.isEmpty(etVerifyCode.getText())){
            ToastUtil.show(this, R.string.login_img_code);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The report list action is broadcast on every close, whether or not a report was added.
        sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
        // Removing pending countdown posts keeps the runnable from running against this destroyed
        // activity.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Resends the request recorded in step once super.onSessionDone has run; with step 0 nothing
     * is sent.
     */
    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        if(step==2){
            verifyAndSubmit(mobile, captchaValue);
        }else if(step==1){
            queryReport();
        }else if(step==3){
            submitCardBind();
        }else if(step==4){
            submitPlatformBind();
        }
    }
}
