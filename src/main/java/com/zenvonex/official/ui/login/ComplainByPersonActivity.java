/*
 * Holds a password field and an eye checkbox. Checkbox changes go to PasswordVisibilityListener,
 * which receives this activity.
 */
package com.zenvonex.official.ui.login;

import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseActivity;

public class ComplainByPersonActivity extends BaseActivity {

    //控件
    EditText passwordEdit;
    private CheckBox eyeCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_by_person;
    }

    @Override
    protected void initViews() {
        passwordEdit = (EditText) findViewById(R.id.etPwd);
        eyeCheckBox = (CheckBox) findViewById(R.id.cbEye);
    }

    @Override
    protected void initListeners() {
        eyeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }
}
