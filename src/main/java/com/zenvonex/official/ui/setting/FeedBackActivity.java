/*
 * Feedback screen where the user enters text and a contact number, which are posted with the app's
 * version name to the feedback endpoint. onClick validates both fields, then calls submitFeedback
 * only while submitting is false. SubmitFeedbackCallback hides the progress dialog, resets
 * submitting, and closes the screen when the server code is 1. A second row opens a dialog whose
 * PhoneDialogListener dials the service number.
 */
package com.zenvonex.official.ui.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BasicBaseActivity implements View.OnClickListener {

    private EditText suggestEdit, phoneEdit;

    private TextView nextButton;

    private LinearLayout servicePhoneLayout;

    /**
     * Kept as a package-visible field so SubmitFeedbackCallback can show toasts with this
     * activity's context.
     */
    Context context = this;

    /** 防止重复提交 */
    boolean submitting = false;

    /** 应用版本 */
    private String appVersion = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void findViews() {
        suggestEdit = (EditText) findViewById(R.id.feedback_suggest);
        phoneEdit = (EditText) findViewById(R.id.feedback_phone);
        nextButton = (TextView) findViewById(R.id.feedback_next);
        servicePhoneLayout = (LinearLayout) findViewById(R.id.feedback_service_phone_ll);
    }

    @Override
    protected void initData() {
        nextButton.setOnClickListener(this);
        servicePhoneLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(R.string.setting_feedback);
        leftButton.setVisibility(View.VISIBLE);
        // 用当前账号信息填充联系方式
        phoneEdit.setText(UserManager.getAccount(getApplicationContext()).mobile);
        // 构造请求接口所需的参数里最新的版本号
        try {
            // If the package lookup fails, appVersion keeps its initial value and is sent that
            // way.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } // 应用的版本名称
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_next:
                // contact holds the feedback text and phoneNo the contact number; both are
                // trimmed, so input made only of spaces counts as empty.
                String contact = suggestEdit.getText().toString().trim();
                String phoneNo = phoneEdit.getText().toString().trim();
                if ("".equals(contact)) {
                    // The hint resource must be at least seven characters long, because its first
                    // seven characters form the toast prefix.
                    String hint = getString(R.string.feedback_suggest_hint).substring(0, 7);
                    ToastUtil.show(context, hint + "不能为空");
                    suggestEdit.requestFocus();
                    break;
                }
                if ("".equals(phoneNo)) {
                    String hint = getString(R.string.feedback_phone_hint);
                    ToastUtil.show(context, hint + "不能为空");
                    phoneEdit.requestFocus();
                    break;
                }
                // Taps while submitting is true are ignored until SubmitFeedbackCallback resets
                // the flag on success or failure.
                if (!submitting) {
                    submitFeedback(contact, phoneNo);
                    submitting = true;
                }
                break;
            case R.id.feedback_service_phone_ll:
                // 电话界面
                showServicePhoneDialog();
                break;
        }
    }

    private void showServicePhoneDialog() {
        String serviceNo = getResources().getString(R.string.service_phone);
        DialogUtils.DialogClickCallback callback = new PhoneDialogListener(this, serviceNo);
        // The service number is both the dialog message and the number PhoneDialogListener dials.
        DialogUtils.getInstance().showDialog(context, null, serviceNo, R.string.reports_question_dialog_btn_tel, 0,
                R.string.operate_cancel, callback, true, null);
    }

    /**
     * 提交反馈信息
     */
    private void submitFeedback(String contact, String phoneNo) {
        // The progress dialog shown here is hidden again by SubmitFeedbackCallback.
        getProgressDialog().show();
        // 构造提交提交所需的json
        JSONObject json = new JSONObject();
        // A JSONException while building is only printed, and the request still goes out with the
        // keys already set.
        try {
            json.put("content", contact);
            json.put("telno", phoneNo);
            json.put("version", appVersion);
            json.put("source", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 调提交意见的接口
        RequestParams<JSONObject> params = new RequestParams<>();
        params.setJsonParams(json);
        // Request method 1 is Volley's POST, carrying the JSON body set above.
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().feedbackSubmitUrl,
                params, new SubmitFeedbackCallback(this));
    }
}
