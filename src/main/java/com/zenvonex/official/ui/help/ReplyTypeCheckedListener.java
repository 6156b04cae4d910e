/*
 * Shows the reason field's cursor only while the "other" option is the checked radio button, and
 * hides it when any other button in the group is chosen.
 */
package com.zenvonex.official.ui.help;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ReplyTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HelpQuestionDetailActivity activity;
    final RadioButton otherOption;
    final EditText reasonEdit;

    ReplyTypeCheckedListener(HelpQuestionDetailActivity activity, RadioButton otherOption, EditText reasonEdit) {
        this.activity = activity;
        this.otherOption = otherOption;
        this.reasonEdit = reasonEdit;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This compares against otherOption's view id, so a cleared group, which reports -1, also
        // hides the cursor.
        if (checkedId != otherOption.getId()) {
            reasonEdit.setCursorVisible(false);
        } else {
            reasonEdit.setCursorVisible(true);
        }
    }
}
