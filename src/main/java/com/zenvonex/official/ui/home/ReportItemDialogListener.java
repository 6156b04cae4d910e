/*
 * Handles the two choices of a dialog shown for one report in MyReportsFragment. The negative
 * button requests the report card and opens the detail screen. The positive button opens an
 * OrderEvaluateView for that report. Other buttons do nothing and leave the dialog open.
 */
package com.zenvonex.official.ui.home;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.ui.evaluation.OrderEvaluateView;

class ReportItemDialogListener implements DialogUtils.DialogClickCallback {
    final MyReportsFragment fragment;
    final MyReportsInfo info;

    ReportItemDialogListener(MyReportsFragment myReportsFragment, MyReportsInfo myReportsInfo) {
        fragment = myReportsFragment;
        info = myReportsInfo;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.requestReportCard(info);
                dialog.dismiss();
                fragment.goToMrrsDetailTwoPart(info);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The id depends on reportType: PS reports use cardNum, GN reports use reportId,
                // and any other type passes an empty string.
                String reportId = "";
                if (MyReportsInfo.PS.equals(info.reportType)) {
                    reportId = info.cardNum;
                } else if (MyReportsInfo.GN.equals(info.reportType)) {
                    reportId = info.reportId;
                }
                OrderEvaluateView evaluateView = new OrderEvaluateView(fragment.context, reportId, info.reportType);
                evaluateView.showDialog();
                dialog.dismiss();
                break;
        }
    }
}
