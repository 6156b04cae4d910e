/*
 * First form of the forget-password flow in ForgetPasswordActivity: the user enters an account
 * name and an image captcha, and the pair is sent with the stored captchaId to the forget-password
 * verify URL. A captcha image is fetched as soon as the view is built, and tapping the image
 * fetches a new one through CommonRequest while its flag 0 is clear. The reply goes to
 * ForgetPwdFirstCallback, which receives this fragment, and the requested flag lets only one
 * submission out of this class.
 */
package com.zenvonex.official.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.login.ForgetPasswordActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdFirstFragment extends BaseFragment implements View.OnClickListener {
    ForgetPasswordActivity activity;
    ImageView usernameClearIcon;
    TextWatcher usernameWatcher;
    boolean requested;
    ImageView captchaImage;
    private EditText usernameEdit;
    private String phone;
    private String captcha;
    private EditText captchaEdit;
    private View rootView;

    /**
     * requested starts false and is set by a submit; this class never clears it.
     */
    public ForgetPwdFirstFragment() {
        this.requested = false;
        this.usernameWatcher = new ForgetPwdFirstClearWatcher(this);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any other host leaves activity null, and that null is what the captcha fetch and the
            // submit below then receive.
            this.activity = ((ForgetPasswordActivity) activity);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View and listeners are set up once; the captcha image is requested only on that first
        // inflation, right after initFalge.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_forget_pwd_first, container, false);
            this.usernameEdit = rootView.findViewById(R.id.forget_pwd_first_username);
            this.usernameEdit.addTextChangedListener(this.usernameWatcher);
            this.usernameClearIcon = rootView.findViewById(R.id.forget_pwd_first_username_cancle);
            this.usernameClearIcon.setOnClickListener(this);
            this.captchaEdit = rootView.findViewById(R.id.forget_pwd_first_input_img_code);
            this.captchaImage = rootView.findViewById(R.id.forget_pwd_first_img_code);
            this.captchaImage.setOnClickListener(this);
            Button next = rootView.findViewById(R.id.forget_pwd_first_next);
            next.setOnClickListener(this);
            CommonRequest.getInstance().initFalge();
            CommonRequest.getInstance().getVerifyImage(this.activity, this.captchaImage, null);
        }
        return rootView;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_first_username_cancle:
                this.usernameEdit.setText("");
                break;
            case R.id.forget_pwd_first_img_code:
                // Flag 0 keeps a tap from starting a second image request while it is set.
                if (!CommonRequest.getInstance().requestFlags[0]) {
                    CommonRequest.getInstance().requestFlags[0] = true;
                    CommonRequest.getInstance().getVerifyImage(this.activity, this.captchaImage, null);
                }
                break;
            case R.id.forget_pwd_first_next:
                this.phone = this.usernameEdit.getText().toString().trim();
                this.captcha = this.captchaEdit.getText().toString().trim();
                // Unlike the phone-code login screen, the username gets no format check here; only
                // emptiness is tested, then the captcha.
                if ((this.phone == null) || ("".equals(this.phone))) {
                    ToastUtil.show(getActivity(), R.string.forget_pwd_first_username);
                    this.usernameEdit.requestFocus();
                    return;
                } else {
                    if ((this.captcha == null) || ("".equals(this.captcha))) {
                        ToastUtil.show(getActivity(), R.string.forget_pwd_first_authcode);
                        this.captchaEdit.requestFocus();
                        return;
                    }
                    if (!this.requested) {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("username", this.phone);
                        paramsMap.put("captcha", this.captcha);
                        // captcha_id is read from UserManager's current account each time a submit
                        // is built.
                        paramsMap.put("captcha_id", UserManager.getAccount(getActivity()).captchaId);
                        LeafLogger.debug(">>>>>mobile=" + this.phone + ",captcha=" + this.captcha + ",captcha_id=" + UserManager.getAccount(getActivity()).captchaId);
                        submitCaptchaRequest(paramsMap);
                        // Set after submitting; while it stays true, further taps send nothing.
                        this.requested = true;
                    }
                }
                break;
        }
    }

    private void submitCaptchaRequest(Map<String, String> params) {
        // The progress dialog is shown before the request, and the login header is set on the
        // params before the form fields are added.
        this.activity.getProgressDialog().show();
        RequestParams requestParams = new RequestParams();
        requestParams.setLoginHeader();
        requestParams.addParams(params);
        // The callback is given this fragment, so it can reach the package-private fields above.
        RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().forgetPasswordVerifyUrl, requestParams, new ForgetPwdFirstCallback(this));
    }
}
