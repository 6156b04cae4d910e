/*
 * Dialog callback that closes the check activity. It reports result 4002 when reportsSize is above
 * one and 4003 otherwise, so a reportsSize of 1 gives 4003.
 */
package com.zenvonex.official.ui.reports.question;

import android.content.DialogInterface;
import com.zenvonex.basic.util.DialogUtils;

/** 确认退出该操作回调 */
class ReportsQuestionCheckBackDialogListener implements DialogUtils.DialogClickCallback {
    final ReportsQuestionCheckActivity activity;

    ReportsQuestionCheckBackDialogListener(ReportsQuestionCheckActivity a) {
        activity = a;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int id) {
        // A reportsSize of zero or one takes the 4003 branch.
        if (activity.reportsSize > 1) {
            activity.setResult(4002);
        } else {
            activity.setResult(4003);
        }

        activity.finish();
        dialog.dismiss();

    }
}
