/*
 * Switches the ClearEditText field between shown and masked entry as the toggle changes, keeping a
 * numeric or text keyboard according to numberMode.
 */
package com.zenvonex.official.view;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 密码显示切换逻辑
 */
class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	
    final ClearEditText clearEditText;

    PasswordToggleListener(ClearEditText editText) {
        clearEditText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checked sets the plain class so text is shown; unchecked adds the password variation to
        // mask it.
        if (flag) {
            if (clearEditText.numberMode)
                clearEditText.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                clearEditText.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else
        if (clearEditText.numberMode)
            clearEditText.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        else
            clearEditText.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Moves the cursor to the end of the existing text after the input type changes.
        clearEditText.inputEditText.setSelection(clearEditText.inputEditText.getText().toString().length());
    }
}
