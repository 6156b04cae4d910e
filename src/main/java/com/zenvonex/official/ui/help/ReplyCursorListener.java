/*
 * Shows the reply field's cursor only while the "other" radio button is the checked one in its
 * group.
 */
package com.zenvonex.official.ui.help;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ReplyCursorListener implements RadioGroup.OnCheckedChangeListener{
    private final HelpQuestionDetailActivity activity;
    private final RadioButton otherRadio;
    private final EditText replyText;
    
    ReplyCursorListener(HelpQuestionDetailActivity activity, RadioButton otherRadio, EditText replyText){
        this.activity = activity;
        this.otherRadio = otherRadio;
        this.replyText = replyText;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group reports checkedId -1, which also differs from the radio's id and hides
        // the cursor.
        if(checkedId != otherRadio.getId()) {
            replyText.setCursorVisible(false);
        } else {
            replyText.setCursorVisible(true);
        }
    }
}
