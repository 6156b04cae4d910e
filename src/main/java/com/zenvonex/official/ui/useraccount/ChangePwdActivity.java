/*
 * Lets the user change an existing password, or set one when the account has none, as the
 * isHasOldPwd extra says. Each of the three fields has an eye icon that toggles between masked and
 * plain text. The submit button checks the trimmed inputs in a fixed order and stops at the first
 * failure with a toast and focus on the bad field. Otherwise it sends either the change request,
 * handled by ChangePwdCallback, or the set request, handled by SetPwdCallback. Those callbacks
 * clear requesting and, on success, return RESULT_OK and finish.
 */
package com.zenvonex.official.ui.useraccount;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request.Method;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * 修改密码页面
 */
public class ChangePwdActivity extends BasicBaseActivity implements OnClickListener {
    Context              context             = this;
    /**
     * Set right after a request is sent and cleared by the callbacks once it answers or fails, so
     * taps in between send nothing.
     */
    boolean              requesting          = false;    //用于标志是否正在请求网络，防止重复点击提交按钮

    private LinearLayout oldLayout;
    private EditText     oldPasswordInput;
    private ImageView    oldEye;
    private EditText     newPasswordInput;
    private ImageView    newEye;
    private EditText     newRepPasswordInput;
    private ImageView    newRepEye;
    private Button       nextButton;

    /**
     * Trimmed inputs captured on submit and read afterwards by changePassword and
     * setPasswordWithoutOld, so those methods must run after the capture.
     */
    private String       oldPassword;
    private String       newPassword;
    private String       newRepPassword;

    /**
     * Current visibility of each field; every tap on an eye switches the input type and then flips
     * the matching flag.
     */
    private boolean      oldPasswordVisible  = false;
    private boolean      newPasswordVisible  = false;
    private boolean      newRepPasswordVisible = false;
    /**
     * Replaced in initListeners by the isHasOldPwd extra, which also defaults to true when absent.
     */
    private boolean      hasOldPassword      = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void findViews() {
        oldLayout = (LinearLayout) findViewById(R.id.change_pwd_old_ll);
        oldPasswordInput = (EditText) findViewById(R.id.change_pwd_old);
        oldEye = (ImageView) findViewById(R.id.change_pwd_old_eye);
        newPasswordInput = (EditText) findViewById(R.id.change_pwd_new);
        newEye = (ImageView) findViewById(R.id.change_pwd_new_eye);
        newRepPasswordInput = (EditText) findViewById(R.id.change_pwd_new_rep);
        newRepEye = (ImageView) findViewById(R.id.change_pwd_new_rep_eye);
        nextButton = (Button) findViewById(R.id.change_pwd_next);
    }

    @Override
    protected void initData() {
        oldEye.setOnClickListener(this);
        newEye.setOnClickListener(this);
        newRepEye.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(R.string.change_pwd);
        leftButton.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        hasOldPassword = intent.getBooleanExtra("isHasOldPwd", true);
        if (!hasOldPassword) {
            // Without an existing password the old-password row is hidden, and submit takes the
            // set-password branch.
            oldLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.change_pwd_old_eye:
            // If plain text is shown, the field goes back to masked password type with the hide
            // icon; otherwise it becomes a visible password with the show icon.
            if (oldPasswordVisible) {
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldEye.setImageResource(R.drawable.pwd_hide);
            } else {
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldEye.setImageResource(R.drawable.pwd_show);
            }
            // 光标置于最后
            Editable oldEditable = oldPasswordInput.getText();
            // Changing the input type can move the caret, so it is put back after the typed text.
            Selection.setSelection(oldEditable, oldEditable.length());
            oldPasswordVisible = !oldPasswordVisible;
            break;
        case R.id.change_pwd_new_eye:
            // Same toggle as the old-password field, applied to the new password.
            if (newPasswordVisible) {
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newEye.setImageResource(R.drawable.pwd_hide);
            } else {
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newEye.setImageResource(R.drawable.pwd_show);
            }
            // 光标置于最后
            Editable newEditable = newPasswordInput.getText();
            Selection.setSelection(newEditable, newEditable.length());
            newPasswordVisible = !newPasswordVisible;
            break;
        case R.id.change_pwd_new_rep_eye:
            // Same toggle again, for the confirmation field.
            if (newRepPasswordVisible) {
                newRepPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newRepEye.setImageResource(R.drawable.pwd_hide);
            } else {
                newRepPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newRepEye.setImageResource(R.drawable.pwd_show);
            }
            // 光标置于最后
            Editable newRepEditable = newRepPasswordInput.getText();
            Selection.setSelection(newRepEditable, newRepEditable.length());
            newRepPasswordVisible = !newRepPasswordVisible;
            break;
        case R.id.change_pwd_next:
            //获取输入,验证输入
            oldPassword = oldPasswordInput.getText().toString().trim();
            newPassword = newPasswordInput.getText().toString().trim();
            newRepPassword = newRepPasswordInput.getText().toString().trim();
            if (hasOldPassword) {
                // Checks run in order and each failure breaks out of the switch, so only the first
                // problem is reported.
                if (oldPassword == null || "".equals(oldPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_old);
                    oldPasswordInput.requestFocus();
                    break;
                }
                // Length must be 6 to 20 after trimming: 5 characters fails, 6 and 20 pass, 21
                // fails.
                if (oldPassword.length() < 6 || oldPassword.length() > 20) {
                    ToastUtil.show(context, R.string.change_pwd_rule);
                    oldPasswordInput.requestFocus();
                    break;
                }
                if (newPassword == null || "".equals(newPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_new);
                    newPasswordInput.requestFocus();
                    break;
                }
                if (newPassword.length() < 6 || newPassword.length() > 20) {
                    ToastUtil.show(context, R.string.change_pwd_rule);
                    newPasswordInput.requestFocus();
                    break;
                }
                // Chinese characters are rejected in the new password only; the old password is
                // not checked for them.
                if (StringUtils.isContainChinese(newPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_cannot_chinese);
                    newPasswordInput.requestFocus();
                    break;
                }
                if (newRepPassword == null || "".equals(newRepPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_new_rep);
                    newRepPasswordInput.requestFocus();
                    break;
                }
                // The confirmation must equal the new password exactly, case included.
                if (!newRepPassword.equals(newPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_new_different);
                    newRepPasswordInput.requestFocus();
                    break;
                }
                //密码输入均通过验证，将请求网络
                if (!requesting) {
                    changePassword();
                    requesting = true;
                }
            } else {
                // Without an old password the same checks run minus the old-password ones, and the
                // set-password request goes out instead.
                if (newPassword == null || "".equals(newPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_new);
                    newPasswordInput.requestFocus();
                    break;
                }
                if (newPassword.length() < 6 || newPassword.length() > 20) {
                    ToastUtil.show(context, R.string.change_pwd_rule);
                    newPasswordInput.requestFocus();
                    break;
                }
                if (StringUtils.isContainChinese(newPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_cannot_chinese);
                    newPasswordInput.requestFocus();
                    break;
                }
                if (newRepPassword == null || "".equals(newRepPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_new_rep);
                    newRepPasswordInput.requestFocus();
                    break;
                }
                if (!newRepPassword.equals(newPassword)) {
                    ToastUtil.show(context, R.string.change_pwd_new_different);
                    newRepPasswordInput.requestFocus();
                    break;
                }
                //密码输入均通过验证，将请求网络
                if (!requesting) {
                    setPasswordWithoutOld();
                    requesting = true;
                }
            }
            break;
        }
    }

    //修改密码网络请求
    private void changePassword() {
        // Shown until ChangePwdCallback hides it on a reply or dismisses it on failure.
        getProgressDialog().show();
        // 新建参数
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token", UserManager.getAccount(context).accessToken);
        // The old password goes under password and the new one under new_passwd, along with the
        // access token.
        params.addParams("password", oldPassword);
        params.addParams("new_passwd", newPassword);
        // 请求网络
        RequestManager.getInstance().doRequest(Method.POST, UrlManager.getInstance().getBaseUrl().changePasswordUrl,
                params, new ChangePwdCallback(this));
    }

    /**
     * 设置密码（没有旧密码的用户）
     */
    private void setPasswordWithoutOld() {
        getProgressDialog().show();
        // 新建参数
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token", UserManager.getAccount(context).accessToken);
        // Here password carries the new password, since there is no old one to verify.
        params.addParams("password", newPassword);
        // 请求网络
        RequestManager.getInstance().doRequest(Method.POST, UrlManager.getInstance().getBaseUrl().setPasswordUrl,
                params, new SetPwdCallback(this));
    }

}
