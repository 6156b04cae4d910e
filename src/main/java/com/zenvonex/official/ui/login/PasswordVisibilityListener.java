/*
 * Switches the password field of ComplainByPersonActivity between plain and masked text as the
 * check box changes.
 */
package com.zenvonex.official.ui.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 密码明文/密文切换，光标保持在末尾
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ComplainByPersonActivity activity;

    PasswordVisibilityListener(ComplainByPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text through HideReturnsTransformationMethod; unchecked masks the
        // text again.
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Setting a transformation method moves the cursor, so it is put back after the last
        // character.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
