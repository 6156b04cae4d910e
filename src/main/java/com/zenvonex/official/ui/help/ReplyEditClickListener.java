/*
 * Tapping the reason field makes it editable, focuses it, shows its cursor and checks the "other"
 * radio button, so writing a reason selects that option.
 */
package com.zenvonex.official.ui.help;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

class ReplyEditClickListener implements View.OnClickListener {
    final HelpQuestionDetailActivity activity;
    final EditText editText;
    final RadioButton otherRadioButton;

    ReplyEditClickListener(HelpQuestionDetailActivity activity, EditText editText, RadioButton otherRadioButton) {
        this.activity = activity;
        this.editText = editText;
        this.otherRadioButton = otherRadioButton;
    }

    @Override
    public void onClick(View v) {
        // Focusable-in-touch-mode must be set before requestFocus, or the focus request is refused
        // while the device is in touch mode.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
        otherRadioButton.setChecked(true);
    }
}
