/*
 * Dialog callback that dismisses the dialog whichever button was pressed, leaving the check
 * activity open and its result untouched.
 */
package com.zenvonex.official.ui.reports.question;

import android.content.DialogInterface;
import com.zenvonex.basic.util.DialogUtils;

/** 确认关闭弹框回调 */
class ReportsQuestionCheckDismissDialogListener implements DialogUtils.DialogClickCallback {
    final ReportsQuestionCheckActivity activity;

    ReportsQuestionCheckDismissDialogListener(ReportsQuestionCheckActivity a) {
        activity = a;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
