/*
 * Dialog callback that dismisses the dialog and always finishes the check activity. It sets result
 * 4003 for the negative button and 4002 for the positive one.
 */
package com.zenvonex.official.ui.reports.question;

import android.content.DialogInterface;
import com.zenvonex.basic.util.DialogUtils;

/** 选择弹框监听 */
class ReportsQuestionCheckChoiceDialogListener implements DialogUtils.DialogClickCallback {
    final ReportsQuestionCheckActivity activity;

    ReportsQuestionCheckChoiceDialogListener(ReportsQuestionCheckActivity a) {
        activity = a;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        switch (id) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.setResult(4003);
                break;

            case DialogInterface.BUTTON_POSITIVE:
                activity.setResult(4002);
                break;

            // Any other button id leaves the result unset, but the activity is still finished
            // below.
            default:
                break;

        }

        activity.finish();

    }
}
