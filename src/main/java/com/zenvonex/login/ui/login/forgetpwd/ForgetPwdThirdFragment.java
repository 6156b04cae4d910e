/*
 * Third recovery step: the user proves control of a bound phone or email by requesting a code and
 * submitting it. When the page becomes visible, it reads the activity's authTypeInfos. No entries
 * show the unbind notice; one entry fixes the method and hides the selector; several entries fill
 * the mobile and email values so the user can switch. verifyType is sent with both the send-code
 * and the submit request, each posted to a URL formatted with forgetKey. The constructor creates a
 * countdown runnable and handler, and onDestroy removes the runnable's pending callbacks.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.entity.AuthTypeInfo;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForgetPwdThirdFragment extends BaseFragment implements View.OnClickListener {

    /** 解绑提示关闭区域 **/
    private LinearLayout unbindLayout;

    /** 解绑提示电话 **/
    private TextView unbindTelText;

    /** 解绑提示点击按钮 **/
    private TextView unbindSureText;

    /** 忘记密码第三页下一步按钮 **/
    private Button nextButton;

    /**
     * Package-private, like getCodeText, requested and the countdown fields, so this step's helper
     * classes can reach them.
     */
    ForgetPasswordActivity hostActivity;

    /** 解绑提示布局 **/
    private RelativeLayout unbindRoot;

    /** 选择工具布局 **/
    private RelativeLayout selectToolsLayout;

    /** 绑定工具文本 **/
    private TextView bindToolsText;

    /** 改变验证方式布局 **/
    private LinearLayout emailLayout;

    /** 改变验证方式文本 **/
    private TextView emailText;

    /** 用户姓名 **/
    private TextView userNameText;

    /** 绑定方式 **/
    private TextView bindTypeText;

    /** 绑定信息 **/
    private TextView bindAccountText;

    /** 验证码输入框 **/
    private ClearEditText verifyInput;

    /** 获取验证码按钮 **/
    TextView getCodeText;

    /** 无法接收验证码 **/
    private TextView bindErrText;

    /** 请求验证码标志位 **/
    boolean requested = false;

    /** 倒计时线程 **/
    Runnable countdownRunnable;

    /** 倒计时Handler **/
    Handler countdownHandler;

    /** 倒计时剩余秒数 **/
    int countdownSeconds = 90;

    /** 选择工具布局是否可用 **/
    private boolean selectToolsEnabled = true;

    /** 改变验证方式布局是否显示 **/
    private boolean emailSelected = false;

    /** 指示当前是手机验证还是邮箱验证 **/
    private boolean mobileMode = true;

    /** 验证类型 **/
    private String verifyType = "mobile";

    /** 手机号 **/
    private String mobileAccount = "";

    /** 邮箱 **/
    private String emailAccount = "";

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
        return R.layout.login_fragment_forget_pwd_third;
    }

    public ForgetPwdThirdFragment() {
        // The runnable and handler are created before any view exists, and both receive this
        // fragment.
        countdownRunnable = new ForgetPwdThirdCountdownTask(this);
        countdownHandler = new ForgetPwdThirdCountdownHandler(this);
    }

    @Override
    protected void findViews(View view) {
        unbindRoot = (RelativeLayout) view.findViewById(R.id.rlUnbind);
        unbindLayout = (LinearLayout) view.findViewById(R.id.llUnbind);
        unbindTelText = (TextView) view.findViewById(R.id.tvUnbindTel);
        unbindSureText = (TextView) view.findViewById(R.id.tvUnbidSure);

        selectToolsLayout = (RelativeLayout) view.findViewById(R.id.rlSelectTools);
        bindToolsText = (TextView) view.findViewById(R.id.tvBindTools);
        emailLayout = (LinearLayout) view.findViewById(R.id.llEmail);
        emailText = (TextView) view.findViewById(R.id.tvEmail);

        userNameText = (TextView) view.findViewById(R.id.tvUserName);
        bindTypeText = (TextView) view.findViewById(R.id.tvBindType);
        bindAccountText = (TextView) view.findViewById(R.id.tvBindAccount);
        verifyInput = (ClearEditText) view.findViewById(R.id.etVerify);
        getCodeText = (TextView) view.findViewById(R.id.tvGetCode);
        bindErrText = (TextView) view.findViewById(R.id.tvBindErr);
        nextButton = (Button) view.findViewById(R.id.btnNext);
    }

    @Override
    protected void initData() {
        unbindLayout.setOnClickListener(this);
        unbindTelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        unbindTelText.setOnClickListener(this);
        unbindSureText.setOnClickListener(this);

        selectToolsLayout.setOnClickListener(this);
        emailText.setOnClickListener(this);

        getCodeText.setOnClickListener(this);
        bindErrText.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llUnbind) {
            unbindRoot.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvUnbindTel) {
            // ACTION_DIAL opens the dialer with the number from the string resource; it does not
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.basic_zenvonex_tel)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.tvUnbidSure) {
            hostActivity.finish();
        } else if (v.getId() == R.id.rlSelectTools) {
            // The dropdown toggles only while more than one method exists.
            if (selectToolsEnabled) {
                if (emailSelected) {
                    emailLayout.setVisibility(View.GONE);
                } else {
                    emailLayout.setVisibility(View.VISIBLE);
                }
                emailSelected = !emailSelected;
            }
        } else if (v.getId() == R.id.tvEmail) {
            emailLayout.setVisibility(View.GONE);
            emailSelected = false;
            // mobileMode describes the method before this tap. From phone, every label switches to
            // email and verifyType becomes "email"; from email, they switch back to phone and
            // "mobile".
            if (mobileMode) {
                bindToolsText.setText(R.string.login_forget_pwd_third_bind_emile);
                emailText.setText(R.string.login_forget_pwd_third_bind_phone);
                bindTypeText.setText(R.string.login_forget_pwd_third_bind_emile);
                bindAccountText.setText(emailAccount);
                getCodeText.setText(R.string.login_forget_pwd_third_get_emile);
                bindErrText.setText(R.string.login_forget_pwd_third_emile_err);
                verifyType = "email";
            } else {
                bindToolsText.setText(R.string.login_forget_pwd_third_bind_phone);
                emailText.setText(R.string.login_forget_pwd_third_bind_emile);
                bindTypeText.setText(R.string.login_forget_pwd_third_bind_phone);
                bindAccountText.setText(mobileAccount);
                getCodeText.setText(R.string.login_forget_pwd_third_get_phone);
                bindErrText.setText(R.string.login_forget_pwd_third_phone_err);
                verifyType = "mobile";
            }
            mobileMode = !mobileMode;
        } else if (v.getId() == R.id.tvGetCode) {
            // The guard is set right after the request is issued, not when the reply arrives, so a
            // second tap never sends a second request.
            if (!requested) {
                requestVerifyCode();
                requested = true;
            }
        } else if (v.getId() == R.id.tvBindErr) {
            // 无操作
        } else if (v.getId() == R.id.btnNext) {
            if (validateCode()) {
                // The submitted map pairs the current verifyType with the trimmed code the user
                // typed.
                Map<String, String> map = new HashMap<>();
                map.put("verify_type", verifyType);
                map.put("captcha",verifyInput.getText().toString().trim());
                submitVerify(map);
            }

        }
    }

    /**
     * 校验验证码
     * @return 返回true表示验证码符合要求
     */
    private boolean validateCode() {
        boolean isSuccess = false;
        String code = verifyInput.getText().toString().trim();
        // The empty check comes before the format check in checkCardPwd, and only the first
        // failure shows a toast.
        if (StringUtils.isEmpty(code)) {
            ToastUtil.show(getActivity(), R.string.login_autocode_pwd_hint);
            verifyInput.etRequestFocus();
        } else if (!StringUtils.checkCardPwd(code)) {
            ToastUtil.show(getActivity(), R.string.login_autocode_input_right_authcode);
            verifyInput.etRequestFocus();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        hostActivity.getProgressDialog().show();
        // sendCodeUrl is filled with forgetKey, and the code is sent to whichever method
        // verifyType currently names.
        String url = String.format(UrlManager.getInstance().getBaseUrl().sendCodeUrl, hostActivity.forgetKey);
        RequestParams<String> requestParams = new RequestParams<String>();
        requestParams.setLoginHeader();
        requestParams.addParams("verify_type", verifyType);
        RequestManager.getInstance().doRequest(Request.Method.POST, url, requestParams, new ForgetPwdThirdSendCodeCallback(this));
    }

    /**
     * 提交验证
     * @param params 请求参数
     */
    private void submitVerify(Map<String, String> params) {
        hostActivity.getProgressDialog().show();
        // submitVerifyUrl is filled with forgetKey, and the reply goes to
        // ForgetPwdThirdVerifyCodeCallback.
        String url = String.format(UrlManager.getInstance().getBaseUrl().submitVerifyUrl, hostActivity.forgetKey);
        RequestParams<String> requestParams = new RequestParams<String>();
        requestParams.setLoginHeader();
        requestParams.addParams(params);
        RequestManager.getInstance().doRequest(Request.Method.POST, url, requestParams, new ForgetPwdThirdVerifyCodeCallback(this));
    }

    public void refreshUI() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable's pending posts here stops any later countdown ticks from reaching
        // this destroyed fragment.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visit to the page, reading whatever authTypeInfos holds at that moment.
        if (isVisibleToUser) {
            ArrayList<AuthTypeInfo> list = new ArrayList<>();
            list.addAll(hostActivity.authTypeInfos);
            if (list == null || list.size() == 0) {
                // With no methods, the unbind notice covers the page. Its controls hide it, open
                // the dialer or finish the activity.
                unbindRoot.setVisibility(View.VISIBLE);
            } else if (list.size() == 1) {
                selectToolsLayout.setVisibility(View.GONE);
                selectToolsEnabled = false;
                // verifyType already starts as "mobile", so only the email case rewrites the
                // labels and the type.
                if ("email".equals(list.get(0).verfiy_type)) {
                    bindToolsText.setText(R.string.login_forget_pwd_third_bind_emile);
                    bindTypeText.setText(R.string.login_forget_pwd_third_bind_emile);
                    getCodeText.setText(R.string.login_forget_pwd_third_get_emile);
                    bindErrText.setText(R.string.login_forget_pwd_third_emile_err);
                    verifyType = "email";
                }
                userNameText.setText(list.get(0).nickname);
                bindAccountText.setText(list.get(0).dispay_name);
            } else if (list.size() > 1) {
                // For example, entries [mobile, email] show the mobile entry's nickname and
                // display name and store both accounts. The selector stays enabled, so choosing
                // email then displays emailAccount.
                for (int i = 0; i < list.size(); i++) {
                    if ("mobile".equals(list.get(i).verfiy_type)) {
                        userNameText.setText(list.get(i).nickname);
                        bindAccountText.setText(list.get(i).dispay_name);
                        mobileAccount = list.get(i).dispay_name;
                    } else {
                        // Any entry that is not the mobile one is taken as the email.
                        emailAccount = list.get(i).dispay_name;
                    }
                }
            }
        }
    }
}
