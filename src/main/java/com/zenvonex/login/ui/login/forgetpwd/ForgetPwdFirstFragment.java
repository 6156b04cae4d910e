/*
 * First recovery step: collects a username and an image captcha, then posts them to the
 * forget-password endpoint. initListeners prepares the captcha helper and loads an image, and
 * tapping the image loads a new one. On next, validateInput trims and checks both fields and
 * stores them in username and captcha. Only after that is the request map built, with the captcha
 * id taken from the stored account. ForgetPwdRequestCallback handles the reply and reads
 * hostActivity and verifyImage from this fragment.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdFirstFragment extends BaseFragment implements View.OnClickListener{

    /** 用户名输入框 **/
    private ClearEditText userNameInput;

    /** 验证码输入框 **/
    private ClearEditText verifyInput;

    /** 验证码图片 **/
    ImageView verifyImage;

    /** 下一步按钮 **/
    private Button nextButton;

    /** 用户名 **/
    private String username;

    /** 验证码 **/
    private String captcha;

    /**
     * Package-private so ForgetPwdRequestCallback can reach the activity's shared state and views.
     */
    ForgetPasswordActivity hostActivity;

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
        return R.layout.login_fragment_forget_pwd_first;
    }

    @Override
    protected void findViews(View view) {
        userNameInput = (ClearEditText) view.findViewById(R.id.etUserName);
        verifyInput = (ClearEditText) view.findViewById(R.id.etVerify);
        verifyImage = (ImageView) view.findViewById(R.id.ivVerifyImg);
        nextButton = (Button) view.findViewById(R.id.btnNext);
    }

    @Override
    protected void initData() {

        verifyImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {
        // The helper's flags are initialised before the first captcha image is requested.
        VerifyCodeRequest.getInstance().initFlag();
        VerifyCodeRequest.getInstance().getVerifyImage(hostActivity, verifyImage, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivVerifyImg) {

                VerifyCodeRequest.getInstance().getVerifyImage(hostActivity, verifyImage, null);

        } else if (v.getId() == R.id.btnNext) {
            if (validateInput()) {
                Map<String, String> map = new HashMap<>();
                map.put("username", username);
                map.put("captcha", captcha);
                // captcha_id comes from the account held by UserManager, not from this fragment's
                // inputs.
                map.put("captcha_id",UserManager.getAccount(getActivity()).captchaId);
                LogUtils.d(">>>>>mobile="+username+",captcha="+captcha+",captcha_id="+UserManager.getAccount(getActivity()).captchaId);
                requestForgetPwd(map);
            }
        }

    }

    /**
     * 校验输入信息
     * @return 如果符合条件返回true，否则返回false
     */
    private boolean validateInput() {
        boolean isSuccess = false;
        // Both values are trimmed before the checks, so surrounding spaces never reach the
        // request.
        username = userNameInput.getText().toString().trim();
        captcha = verifyInput.getText().toString().trim();
        // Username is checked first, and only the first failing field gets a toast and focus. For
        // example, if both fields are empty, only the username message appears.
        if (StringUtils.isEmpty(username)) {
            ToastUtil.show(getActivity(), R.string.login_forget_pwd_first_username);
            userNameInput.etRequestFocus();
        } else if (StringUtils.isEmpty(captcha)) {
            ToastUtil.show(getActivity(), R.string.login_forget_pwd_first_authcode);
            verifyInput.etRequestFocus();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 请求忘记密码
     * @param params 请求参数
     */
    private void requestForgetPwd(Map<String, String> params) {
        // ForgetPwdRequestCallback hides this dialog on success and on parse errors, and dismisses
        // it on network failure.
        hostActivity.getProgressDialog().show();
        RequestParams<String> requestParams = new RequestParams<String>();
        requestParams.setLoginHeader();
        requestParams.addParams(params);
        // POSTs username, captcha and captcha_id with the login header to forgetPwdUrl.
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance().getBaseUrl().forgetPwdUrl, requestParams, new ForgetPwdRequestCallback(this));
    }
}
