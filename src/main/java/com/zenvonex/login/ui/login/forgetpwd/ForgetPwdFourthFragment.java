/*
 * Fourth recovery step: the user enters a new password, may toggle whether it is shown, and
 * submits it. validateInput accepts a trimmed password of 6 to 20 characters with no Chinese
 * characters. submitPassword posts it to the reset URL formatted with the host's forgetKey. The
 * reply goes to ForgetPwdFourthResultCallback, which receives this fragment.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;

public class ForgetPwdFourthFragment extends BaseFragment implements View.OnClickListener{

    /** 密码输入框 **/
    private ClearEditText passwordInput;

    /** 密码显示切换图标 **/
    private ImageView showPwdIcon;

    /** 下一步按钮 **/
    private Button nextButton;

    /**
     * Package-private so the result callback can reach the activity.
     */
    ForgetPasswordActivity hostActivity;

    /** "显示密码"是否打开 **/
    private boolean pwdVisible = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            hostActivity = (ForgetPasswordActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_forget_pwd_fourth;
    }

    @Override
    protected void findViews(View view) {
        passwordInput = (ClearEditText) view.findViewById(R.id.etPwd);
        showPwdIcon = (ImageView) view.findViewById(R.id.ivShowPwd);
        nextButton = (Button) view.findViewById(R.id.btnNext);
    }

    @Override
    protected void initData() {
        showPwdIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivShowPwd) {
            // pwdVisible still holds the state before this tap. If the password was shown, it
            // switches back to the password input type and the hide icon; otherwise it switches to
            // the visible-password type and the show icon.
            if (pwdVisible) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwdIcon.setImageResource(R.drawable.login_pwd_hide);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwdIcon.setImageResource(R.drawable.login_pwd_show);
            }
            // After the input type changes, the cursor is placed at the end of the text. For
            // example, it goes to offset 8 for an 8-character password.
            Editable passwordEditable = passwordInput.getEditable();
            Selection.setSelection(passwordEditable, passwordEditable.length());
            // The flag is flipped only after the views are updated, which keeps the branch above
            // reading the old state.
            pwdVisible = !pwdVisible;
        } else if (v.getId() == R.id.btnNext) {
            if (validateInput()) {
                // The password is trimmed again here, giving the same string that validateInput
                // just checked.
                submitPassword(passwordInput.getText().toString().trim());
            }
        }
    }

    /**
     * 校验密码
     * @return 返回true表示密码符合要求，否则不符合要求
     */
    private boolean validateInput() {
        boolean isSuccess = false;
        String newPwd = passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(newPwd)) {
            ToastUtil.show(getActivity(), R.string.login_forget_pwd_third_setting_pwd);
            passwordInput.etRequestFocus();
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtil.show(getActivity(), R.string.login_forget_pwd_third_pwd_format_error);
            passwordInput.etRequestFocus();
        } else if (StringUtils.isContainChinese(newPwd)) {
            ToastUtil.show(getActivity(), R.string.login_change_pwd_cannot_chinese);
            passwordInput.requestFocus();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 提交新密码
     * @param newPwd 新密码
     */
    private void submitPassword(String newPwd) {
        hostActivity.getProgressDialog().show();
        // resetPwdUrl is a format string; the forgetKey from the first step is substituted into
        // it.
        String url = String.format(UrlManager.getInstance().getBaseUrl().resetPwdUrl, hostActivity.forgetKey);
        RequestParams<String> requestParams = new RequestParams<String>();
        requestParams.setLoginHeader();
        // Only the new password is sent in the body; the forget key travels in the URL.
        requestParams.addParams("password", newPwd);
        RequestManager.getInstance().doRequest(Request.Method.POST, url, requestParams, new ForgetPwdFourthResultCallback(this));
    }
}
