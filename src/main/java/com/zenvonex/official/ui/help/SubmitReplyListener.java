/*
 * Checks the dislike reason form and submits it. If nothing is checked, it shows a select-a-reason
 * toast. If "other" is checked with empty text, it shows an empty-content toast. Otherwise it
 * takes the text of the first checked option, preset string or typed text, and passes it to
 * activity.submitFeedback with 0.
 */
package com.zenvonex.official.ui.help;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class SubmitReplyListener implements View.OnClickListener {
    private final HelpQuestionDetailActivity activity;
    private final RadioButton reasonOneRadio;
    private final RadioButton reasonTwoRadio;
    private final RadioButton otherRadio;
    private final EditText replyText;
    
    SubmitReplyListener(HelpQuestionDetailActivity activity, RadioButton reasonOneRadio, RadioButton reasonTwoRadio, RadioButton otherRadio, EditText replyText) {
        this.activity = activity;
        this.reasonOneRadio = reasonOneRadio;
        this.reasonTwoRadio = reasonTwoRadio;
        this.otherRadio = otherRadio;
        this.replyText = replyText;
    }

    @Override
    public void onClick(View v) {
        if(!reasonOneRadio.isChecked() && !reasonTwoRadio.isChecked() && !otherRadio.isChecked()) {
            ToastUtil.show(activity, R.string.help_center_detail_reply_select_none);
        }else if(otherRadio.isChecked() && StringUtils.isEmpty(replyText.getText().toString())) {
            ToastUtil.show(activity, R.string.help_center_detail_reply_conent_empty_toast);        
        } else {
            String feedback = "";
            // Options are tested in order one, two, other, so the first checked one wins. The
            // empty initial value is never sent, because the first branch already excluded the
            // case where nothing is checked.
            if(reasonOneRadio.isChecked()) {
                feedback = activity.getString(R.string.help_center_detail_dialog_dislike_1);
            } else if(reasonTwoRadio.isChecked()) {
                feedback = activity.getString(R.string.help_center_detail_dialog_dislike_2);
            } else if(otherRadio.isChecked()) {
                feedback = replyText.getText().toString();
            }
            activity.submitFeedback(0, feedback);
        }
    
    }
}
