/*
 * Lets the user change a card's password using two numeric fields with show/hide toggles and a
 * submit button. A tap on submit runs checkInput. Only if it passes does the activity show the
 * progress dialog and send the old and new passwords, plus the card number from the cardNum extra.
 * ModifyCardPwdCallback handles the reply. onSessionDone sends the same request again with
 * whatever the fields hold at that time.
 */
package com.zenvonex.official.ui.appointment;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import org.json.JSONObject;

/**
 * 修改体检卡密码页面
 */
public class ModifyCardPwdActivity extends BasicBaseActivity implements View.OnClickListener {

    private EditText  oldPwdEdit, newPwdEdit;
    private ImageView oldPwdToggle, newPwdToggle;
    private Button    modifyButton;

    /**
     * Each flag records whether its field currently shows plain digits. Both start false, so the
     * first tap on a toggle switches its field to plain number input.
     */
    private boolean   oldPwdVisible = false, newPwdVisible = false;
    private String    cardNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_card_pwd;
    }

    @Override
    protected void findViews() {
        oldPwdEdit = (EditText) findViewById(R.id.etOldPwd);
        oldPwdToggle = (ImageView) findViewById(R.id.ivOldShow);
        newPwdEdit = (EditText) findViewById(R.id.etNewPwd);
        newPwdToggle = (ImageView) findViewById(R.id.ivNewShow);
        modifyButton = (Button) findViewById(R.id.btnModify);
    }

    @Override
    protected void initData() {
        oldPwdToggle.setOnClickListener(this);
        newPwdToggle.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // cardNumber stays null when the intent has no extras.
        if (getIntent().getExtras() != null) {
            cardNumber = getIntent().getExtras().getString("cardNum");
        }
    }

    @Override
    protected void onSessionDone() {
        // After the base class's session step completes, the request is sent again. It reads the
        // password fields as they are now, not values saved earlier.
        super.onSessionDone();
        submitModify();
    }

    /**
     * The empty check comes first, so an empty field gets only the empty-field toast. After that,
     * the new password must be exactly 6 characters and pass StringUtils.checkCardPwd. The old
     * password is checked only for emptiness, e.g. old "1" with new "123456" passes if
     * checkCardPwd accepts "123456".
     */
    boolean checkInput() {
        boolean isValid = false;

        String oldPwdStr = oldPwdEdit.getText().toString();
        String newPwdStr = newPwdEdit.getText().toString();

        if (StringUtils.isEmpty(oldPwdStr) || StringUtils.isEmpty(newPwdStr)) {
            ToastUtil.show(getApplicationContext(),
                    getString(R.string.modify_card_edit_pwd_empty));
            isValid = false;
            return isValid;
        } else {
            if (newPwdStr.length() != 6 || !StringUtils.checkCardPwd(newPwdStr)) {
                ToastUtil.show(getApplicationContext(),
                        getString(R.string.modify_card_new_pwd_error));
                isValid = false;
                return isValid;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    void submitModify() {
        String oldPwdStr = oldPwdEdit.getText().toString();
        String newPwdStr = newPwdEdit.getText().toString();

        // The account cookie goes with the request. The JSON body holds cardNumber, oldPwd and
        // newPwd.
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        JSONObject json = new JSONObject();
        try {
            json.put("cardNumber", cardNumber);
            json.put("oldPwd", oldPwdStr);
            json.put("newPwd", newPwdStr);
        } catch (Exception e) {
            // A failure while building the JSON is only printed. The request is still sent with
            // the keys put before the failure.
            e.printStackTrace();
        }
        params.setJsonParams(json);

        RequestManager.getInstance().doRequest(1, UrlManager.getInstance()
                .getBaseUrl().modifyCardPwdUrl, params, new ModifyCardPwdCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOldShow:
                // Visible means plain number input. A tap while visible switches back to the
                // numeric password type with the hide icon; a tap while hidden does the reverse.
                if (oldPwdVisible) {
                    oldPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    oldPwdToggle.setImageResource(R.drawable.pwd_hide);
                } else {
                    oldPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    oldPwdToggle.setImageResource(R.drawable.pwd_show);
                }
                // The cursor is moved to the end of the text after the input type changes, then
                // the flag is flipped to match the new state.
                Editable oldEditable = oldPwdEdit.getText();
                Selection.setSelection(oldEditable, oldEditable.length());
                oldPwdVisible = !oldPwdVisible;
                break;
            case R.id.ivNewShow:
                if (newPwdVisible) {
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    newPwdToggle.setImageResource(R.drawable.pwd_hide);
                } else {
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    newPwdToggle.setImageResource(R.drawable.pwd_show);
                }
                Editable newEditable = newPwdEdit.getText();
                Selection.setSelection(newEditable, newEditable.length());
                newPwdVisible = !newPwdVisible;
                break;
            case R.id.btnModify:
                if (checkInput()) {
                    // The progress dialog is shown only here; submitModify does not show it
                    // itself.
                    getProgressDialog().show();
                    submitModify();
                }
                break;
            default:
                break;
        }
    }

}
