/*
 * Binds a card to the signed-in account in one of two modes picked with a radio group: a personal
 * card by card number and password, or a group card that also needs a company code. The mode is
 * kept in cardType, set by onCheckedChanged, and it decides both which checks validateInput
 * applies and which request onClick sends. Personal binding posts to the bind-card URL with the
 * login header and access token. Group binding builds its URL from the encoded company code and
 * card number and authenticates with the account cookie.
 */
package com.zenvonex.official.ui.reports;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.account.AccountManager;
import com.zenvonex.official.constant.ApiUrls;
import com.zenvonex.official.http.HttpManager;
import com.zenvonex.official.http.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 绑定卡
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;

    private LinearLayout companyCodeLayout;

    private EditText companyCodeEdit;

    ImageView clearCompanyCodeBtn;

    private EditText cardNumEdit;

    ImageView clearCardNumBtn;

    private EditText pwdEdit;

    ImageView clearPwdBtn;

    private Button nextButton;

    /**
     * Set before a request is sent and checked in onClick, so while it stays true further taps on
     * the next button send nothing.
     */
    boolean submitting = false;

    // 当前卡绑定的方式，个人卡0，团体卡1
    private int cardType = 0;

    /**
     * Each watcher is built with this activity and attached to its field in initListeners.
     */
    TextWatcher companyCodeWatcher = new CompanyCodeWatcher(this);

    TextWatcher cardNumWatcher = new CardNumWatcher(this);

    TextWatcher pwdWatcher = new PwdWatcher(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void findViews() {
        radioGroup = (RadioGroup) findViewById(R.id.bind_card_rg);
        companyCodeLayout = (LinearLayout) findViewById(R.id.bind_card_company_code_ll);
        companyCodeEdit = (EditText) findViewById(R.id.bind_card_company_code);
        clearCompanyCodeBtn = (ImageView) findViewById(R.id.bind_card_company_code_cancle);
        cardNumEdit = (EditText) findViewById(R.id.bind_card_cardnum);
        clearCardNumBtn = (ImageView) findViewById(R.id.bind_card_cardnum_cancle);
        pwdEdit = (EditText) findViewById(R.id.bind_card_pwd);
        clearPwdBtn = (ImageView) findViewById(R.id.bind_card_pwd_cancle);
        nextButton = (Button) findViewById(R.id.bind_card_next);
    }

    @Override
    protected void initListeners() {
        radioGroup.setOnCheckedChangeListener(this);
        companyCodeEdit.addTextChangedListener(companyCodeWatcher);
        clearCompanyCodeBtn.setOnClickListener(this);
        cardNumEdit.addTextChangedListener(cardNumWatcher);
        clearCardNumBtn.setOnClickListener(this);
        pwdEdit.addTextChangedListener(pwdWatcher);
        clearPwdBtn.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
    }

    private void setupTitle() {
        titleBar.setTitle(R.string.bind_card);
        rightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching mode empties the card number and password because the card-number field takes
        // a different value in each mode, as the hint change shows. The company code text is kept
        // when group mode is hidden.
        cardNumEdit.setText("");
        pwdEdit.setText("");
        if (checkedId == R.id.bind_card_company_rb) {
            cardType = 1;
            companyCodeLayout.setVisibility(View.VISIBLE);
            cardNumEdit.setHint(getString(R.string.service_list_company_num_hint));
            // 自动弹出键盘
            companyCodeEdit.setFocusable(true);
            companyCodeEdit.setFocusableInTouchMode(true);
            companyCodeEdit.requestFocus();
        } else if (checkedId == R.id.bind_card_personal_rb) {
            cardType = 0;
            companyCodeLayout.setVisibility(View.GONE);
            cardNumEdit.setHint(getString(R.string.service_list_card_num_hint));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_card_company_code_cancle:
                companyCodeEdit.setText("");
                break;
            case R.id.bind_card_cardnum_cancle:
                cardNumEdit.setText("");
                break;
            case R.id.bind_card_pwd_cancle:
                pwdEdit.setText("");
                break;
            case R.id.bind_card_next:
                // Validation runs first, so a failed check only shows its toast and leaves
                // submitting false.
                if (validateInput() && !submitting) {
                    submitting = true;
                    // 0 is the personal path; any other cardType takes the group path.
                    if (cardType == 0) {
                        bindByCardNumber();
                    } else {
                        bindByCompany();
                    }
                }
                break;
        }

    }

    /**
     * 根据卡号绑定
     */
    private void bindByCardNumber() {
        // The progress dialog is shown before the request is handed to HttpManager.
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token", AccountManager.getAccount(this).accessToken);
        params.addParams("card_no", cardNumEdit.getText().toString());
        params.addParams("card_pwd", pwdEdit.getText().toString());
        HttpManager.getInstance().doRequest(1, ApiUrls.URL_BIND_CARD, params, new CardBindCallback(this));
    }

    /**
     * 团体绑定
     */
    private void bindByCompany() {
        getProgressDialog().show();
        // Inputs are filled into the URL pattern in this order: company code, card number. The
        // pattern needs two %s placeholders in that order; the password goes in the POST body.
        String url = String.format(ApiUrls.URL_BIND_COMPANY_CARD, encodeParam(companyCodeEdit.getText().toString()),
                encodeParam(cardNumEdit.getText().toString()));
        RequestParams params = new RequestParams();
        // Group binding sends the password as cardPwd and uses the account cookie in place of the
        // login header and access token used by bindByCardNumber.
        params.addParams("cardPwd", pwdEdit.getText().toString());
        params.setCookie(AccountManager.getAccount(getApplicationContext()).cookie);
        HttpManager.getInstance().doRequest(1, url, params, new CompanyBindCallback(this));
    }

    /**
     * URL-encodes a value for insertion into the request URL; for example "A B&1" becomes
     * "A+B%261". UTF-8 is a charset every Java platform must support, so the fallback that returns
     * the raw value is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. In group mode the
     * company code is checked, then the card number; in personal mode the card number is checked
     * with its own message. The password is checked last in both modes. For example, in group mode
     * with every field empty, only the company-code toast appears.
     */
    private boolean validateInput() {
        String cardNumInput = cardNumEdit.getText().toString();
        String pwdInput = pwdEdit.getText().toString();
        if (cardType == 1) {
            if (StringUtil.isEmpty(companyCodeEdit.getText().toString())) {
                ToastUtil.show(this, R.string.service_list_toast_company_code_empty);
                return false;
            }
            if (StringUtil.isEmpty(cardNumInput)) {
                ToastUtil.show(this, R.string.service_list_toast_user_empty);
                return false;
            }
        } else {
            if (StringUtil.isEmpty(cardNumInput)) {
                ToastUtil.show(this, R.string.service_list_toast_card_empty);
                return false;
            }
        }
        if (StringUtil.isEmpty(pwdInput)) {
            ToastUtil.show(this, R.string.service_list_toast_pwd_empty);
            return false;
        }
        return true;

    }

}
