/*
 * Lets the user enter a stored-value card number and password and bind that card to the account.
 * The bind button starts disabled and is enabled only once both fields hold text. Tapping it
 * validates the input, shows a progress dialog and posts both values with the account cookie.
 * BindCardCallback reports back. Success closes the screen with result 1002, and a renewed session
 * resends the same request through onSessionDone.
 */
package com.zenvonex.official.ui.valuablecard;

import android.view.View;
import android.widget.Button;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.basic.view.TextChangedListener;
import com.zenvonex.official.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 绑定储值卡
 */
public class BindValuableCardActivity extends BasicBaseActivity implements View.OnClickListener, TextChangedListener {
    private ClearEditText cardNumInput;
    private ClearEditText cardPwdInput;
    private Button bindButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_valuable_card;
    }

    @Override
    protected void findViews() {
        cardNumInput = (ClearEditText) findViewById(R.id.etCardNum);
        cardPwdInput = (ClearEditText) findViewById(R.id.etCardPwd);
        bindButton = (Button) findViewById(R.id.btnBind);
    }

    @Override
    protected void initData() {
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Starts disabled so an empty form cannot be submitted; textChanged turns it back on.
        bindButton.setEnabled(false);
        cardNumInput.setiTextChanged(this);
        cardPwdInput.setiTextChanged(this);
    }

    @Override
    protected void onSessionDone() {
        // The fields still hold the user's input, so after the session is renewed the bind request
        // is simply sent again.
        super.onSessionDone();
        bindCard();
    }

    /**
     * 请求绑定储值卡
     */
    private void bindCard() {
        RequestParams requestParams = new RequestParams();
        requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        JSONObject jsonParams = new JSONObject();
        try {
            // Both values are read when the request is built, so a resend after a session refresh
            // uses whatever the fields hold at that moment.
            jsonParams.put("cardNum", cardNumInput.getText());
            jsonParams.put("password", cardPwdInput.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParams.setJsonParams(jsonParams);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().bindCardUrl, requestParams, new BindCardCallback(this));
    }

    /**
     * 验证输入项
     */
    private boolean checkInput() {
        // The number is checked before the password, so with both empty only the card-number toast
        // appears. The method returns true only when both are non-empty.
        boolean result = false;
        String cardNum = cardNumInput.getText();
        String cardPwd = cardPwdInput.getText();
        if (StringUtils.isEmpty(cardNum)) {
            ToastUtil.show(getApplicationContext(), R.string.service_list_toast_card_empty);
        } else if (StringUtils.isEmpty(cardPwd)) {
            ToastUtil.show(getApplicationContext(), R.string.service_list_toast_pwd_empty);
        } else {
            result = true;
        }
        return result;
    }

    final void onBindSuccess() {
        dismissDialog(getString(R.string.service_list_bind_card_success));
        // ValuableCardListActivity reloads its cards when its bind request comes back with this
        // result code.
        setResult(1002);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBind:
                // The analytics event is logged on every tap, even when validation then stops the
                // request.
                MobclickAgent.onEvent(getApplicationContext(), "valualbe_card_add_sure_btn");
                if (checkInput()) {
                    getProgressDialog().show();
                    bindCard();
                }
                break;
        }
    }

    @Override
    public void textChanged(boolean flag) {
        // A false flag always disables the button and turns it grey. A true flag enables it only
        // when both fields are non-empty; otherwise the button keeps its current state.
        if (!flag) {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
        } else if (!StringUtils.isEmpty(cardNumInput.getText()) && !StringUtils.isEmpty(cardPwdInput.getText())) {
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
        }
    }
}
