/*
 * Validates the dislike form and then submits feedback. A toast is shown if none of the three
 * options is checked, or if the third is checked with an empty reason; otherwise the reply text is
 * built and passed to activity.submitFeedback with 0 as the first argument.
 */
package com.zenvonex.official.ui.help;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenvonex.official.R;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    final HelpQuestionDetailActivity activity;
    final RadioButton option1, option2, option3;
    final EditText reasonEdit;

    SubmitClickListener(HelpQuestionDetailActivity activity, RadioButton option1, RadioButton option2, RadioButton option3, EditText reasonEdit) {
        this.activity = activity;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.reasonEdit = reasonEdit;
    }

    @Override
    public void onClick(View v) {
        if (!option1.isChecked() && !option2.isChecked() && !option3.isChecked()) {
            //没选择选项
            ToastUtil.show(activity, R.string.help_center_detail_reply_select_none);
        } else if (option3.isChecked() && StringUtil.isEmpty(reasonEdit.getText().toString())) {
            //选择了其他选项但是没输入内容
            ToastUtil.show(activity, R.string.help_center_detail_reply_conent_empty_toast);
        } else {
            // Options are tested in order, so if several are checked the first one wins: option1
            // and option2 send fixed string resources, and option3 sends the typed reason.
            String replyContent = "";
            if (option1.isChecked()) {
                replyContent = activity.getString(R.string.help_center_detail_dialog_dislike_1);
            } else if (option2.isChecked()) {
                replyContent = activity.getString(R.string.help_center_detail_dialog_dislike_2);
            } else if (option3.isChecked()) {
                replyContent = reasonEdit.getText().toString();
            }

            activity.submitFeedback(0, replyContent);
        }
    }
}
