/*
 * Dialog callback that, for any button, dismisses the dialog and finishes the check activity with
 * result 4002, regardless of reportsSize.
 */
package com.zenvonex.official.ui.reports.question;

import android.content.DialogInterface;
import com.zenvonex.basic.util.DialogUtils;

/** 确认退出该操作回调 */
class ReportsQuestionCheckExitDialogListener implements DialogUtils.DialogClickCallback {
    final ReportsQuestionCheckActivity activity;

    ReportsQuestionCheckExitDialogListener(ReportsQuestionCheckActivity a) {
        activity = a;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int id) {
        dialog.dismiss();

        activity.setResult(4002);
        activity.finish();

    }
}
