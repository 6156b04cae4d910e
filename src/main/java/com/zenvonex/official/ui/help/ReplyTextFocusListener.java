/*
 * On a click, puts the reply field into an editable, focused state with a visible cursor and
 * checks the given radio button at the same time.
 */
package com.zenvonex.official.ui.help;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

class ReplyTextFocusListener implements View.OnClickListener {

    private final HelpQuestionDetailActivity activity;
    private final EditText replyText;
    private final RadioButton radioButton;
    
    ReplyTextFocusListener(HelpQuestionDetailActivity activity, EditText replyText, RadioButton radioButton) {
        this.activity = activity;
        this.replyText = replyText;
        this.radioButton = radioButton;
    }
    
    @Override
    public void onClick(View v) {
        // Focusable in touch mode has to be set first, or requestFocus has no effect while the
        // device is in touch mode.
        replyText.setFocusableInTouchMode(true);
        replyText.requestFocus();
        replyText.setCursorVisible(true);
        radioButton.setChecked(true);
    }
}
