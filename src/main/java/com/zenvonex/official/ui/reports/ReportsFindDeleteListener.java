/*
 * Answers the delete-confirmation dialog on ReportsFindActivity: the positive button deletes the
 * report identified by the stored id and key, the negative does nothing, and the dialog is
 * dismissed after any button.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

//ReportsFindActivity
class ReportsFindDeleteListener implements DialogUtils.DialogClickCallback {

	final ReportsFindActivity activity;
	final String reportId;
	final String reportKey;

	ReportsFindDeleteListener(ReportsFindActivity find, String reportId, String reportKey) {
		this.activity = find;
		this.reportId = reportId;
		this.reportKey = reportKey;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // 确定
			activity.deleteReport(reportId, reportKey);
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 取消
			break;
		}
		dialog.dismiss();
	}

}
