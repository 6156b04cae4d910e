/*
 * A screen that binds a third-party login account to a mobile number. The open id and platform
 * type come from the launching intent. The user enters a mobile number, an image code when that
 * row is visible, and an SMS code. Tapping get-code validates the number and has VerifyCodeRequest
 * send a code, passing it this activity's countdown handler and task. Tapping confirm revalidates
 * every field and posts the bind request, whose reply goes to ThirdPlatformBindCallback.
 * submitBind reads the mobile number and code stored by validation, so it runs only after
 * validation passes.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

public class ThirdPlatformBindActivity extends BasicBaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the context for toasts and the account lookup.
     */
    private Context context = this;

    private EditText mobileInput;

    /**
     * Package-private, so classes in this package such as ClearButtonWatcher can reach it.
     */
    ImageView mobileCancelIcon;

    private EditText verifyInput;

    private ImageView verifyImage;

    private EditText autoCodeInput;

    TextView getAutoCodeText;

    private Button sureButton;

    /**
     * Attached to the mobile field in initData.
     */
    TextWatcher mobileWatcher = new ClearButtonWatcher(this);

    /**
     * Set by checkInput from the trimmed field. It is overwritten on every check, even one that
     * fails.
     */
    private String mobile;

    private String verifyCode;

    /**
     * Set by validateAuthCodeInput and sent under the key "captcha".
     */
    private String authCode;

    /**
     * The countdown's seconds value, starting at 90.
     */
    int countdownSeconds = 90;

    /**
     * Handed with countdownHandler to VerifyCodeRequest.getAuthCode; onDestroy removes its pending
     * posts.
     */
    Runnable countdownTask = new CountdownTicker(this);

    Handler countdownHandler = new CountdownHandler(this);

    /**
     * Read from the "open_id" extra and sent unchanged. It is null if the intent lacks that extra.
     */
    private String openId;

    private String loginType;

    /**
     * Whether this row is shown decides if an image code is required and which getAuthCode
     * overload is called.
     */
    LinearLayout verifyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_third_platform_bind;
    }

    @Override
    protected void findViews() {
        mobileInput = (EditText) findViewById(R.id.etMobile);
        mobileCancelIcon = (ImageView) findViewById(R.id.ivMobileCancle);
        verifyLayout = (LinearLayout) findViewById(R.id.llVerify);
        verifyInput = (EditText) findViewById(R.id.etVerify);
        verifyImage = (ImageView) findViewById(R.id.ivVerify);
        autoCodeInput = (EditText) findViewById(R.id.etAutoCode);
        getAutoCodeText = (TextView) findViewById(R.id.tvGetAutoCode);
        sureButton = (Button) findViewById(R.id.btnSure);
    }

    @Override
    protected void initData() {
        // Attaches the mobile watcher and the four click targets; each click is routed through
        // onClick below.
        mobileInput.addTextChangedListener(mobileWatcher);
        mobileCancelIcon.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
        getAutoCodeText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Resets the shared VerifyCodeRequest flag before handing it the image view and its row.
        VerifyCodeRequest.getInstance().initFlag();
        VerifyCodeRequest.getInstance().isShowVerifyImage(this, verifyImage, verifyLayout);
        openId = getIntent().getStringExtra("open_id");
        loginType = getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivMobileCancle) {// 清空输入框内容
            mobileInput.setText("");
        } else if (v.getId() == R.id.ivVerify) {// 获取图形验证码
            VerifyCodeRequest.getInstance().getVerifyImage(this, verifyImage, null);
        } else if (v.getId() == R.id.tvGetAutoCode) {// 获取验证码
            // checkInput stores the trimmed mobile and verifyCode that the getAuthCode calls
            // below use.
            if (checkInput()) {// 验证输入是否正确
                // isShown is true only when the row and all its ancestors are visible. In that
                // case the image code and the stored account's captchaId are sent too.
                if (verifyLayout.isShown()) {
                    VerifyCodeRequest.getInstance().getAuthCode(this, countdownHandler, countdownTask,
                            mobile, verifyCode, UserManager.getAccount(context).captchaId, verifyImage, verifyLayout);
                } else {
                    VerifyCodeRequest.getInstance().getAuthCode(this, countdownHandler, countdownTask, mobile);
                }
            }
        } else if (v.getId() == R.id.btnSure) {// 完成
            // validateAuthCodeInput reruns checkInput, so the mobile number is read fresh just
            // before submitBind uses it.
            if (validateAuthCodeInput()) {// 验证输入是否正确
                submitBind();
            }
        }
    }

    /**
     * Reads and trims the mobile and image-code fields into fields, then checks, in order, for an
     * empty mobile, a mobile number failing StringUtils.checkMobile, and an empty image code while
     * its row is shown. The first failed check toasts, focuses that field and returns false.
     */
    private boolean checkInput() {
        boolean result = false;

        mobile = mobileInput.getText().toString().trim();
        verifyCode = verifyInput.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(context, R.string.login_autocode_username_hint);
            mobileInput.requestFocus();
        } else if (!StringUtils.checkMobile(mobile)) {
            ToastUtil.show(context, R.string.login_autocode_input_right_phone);
            mobileInput.requestFocus();
        } else if (verifyLayout.isShown() && StringUtils.isEmpty(verifyCode)) {
            ToastUtil.show(context, R.string.login_img_code);
            verifyInput.requestFocus();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * @return 验证输入
     */
    private boolean validateAuthCodeInput() {
        // The SMS code is read only after checkInput passes. It is rejected if empty or if
        // StringUtils.checkCardPwd fails, and each rejection toasts and focuses the code field.
        boolean result = false;
        if (checkInput()) {
            authCode = autoCodeInput.getText().toString().trim();

            if (StringUtils.isEmpty(authCode)) {
                ToastUtil.show(context, R.string.login_change_phone_input_authcode);
                autoCodeInput.requestFocus();
            } else if (!StringUtils.checkCardPwd(authCode)) {
                ToastUtil.show(context, R.string.login_forget_pwd_first_input_right_authcode);
                autoCodeInput.requestFocus();
            } else {
                result = true;
            }
        }
        return result;
    }

    private void submitBind() {
        // Shown before the request goes out; nothing in this method hides it.
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("open_id", openId);
        params.addParams("type", loginType);
        params.addParams("mobile", mobile);
        // The SMS code goes under "captcha"; the image code is not part of this request.
        params.addParams("captcha", authCode);
        params.addParams("client_id", "YOUR_CLIENT_ID");
        params.addParams("channel_id", "app");
        params.addParams("channel_name", "android");

        // POSTs to the bind URL from UrlManager's base URL, and this activity is passed to the
        // reply callback.
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance().getBaseUrl().thirdPlatformBindUrl, params, new ThirdPlatformBindCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdownTask posts from the handler once the activity is destroyed.
        countdownHandler.removeCallbacks(countdownTask);
    }
}
