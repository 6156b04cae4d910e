/*
 * Handles the cancel confirmation dialog: the positive button shows the activity's progress dialog
 * and starts the cancel request, and every button dismisses the dialog.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ListCancelApplyDialogListener implements DialogUtils.DialogClickCallback {
	final DiagnosisListActivity activity;

	ListCancelApplyDialogListener(DiagnosisListActivity vDiagnosisListActivity) {
		activity = vDiagnosisListActivity;
	}

	@Override
	public void onDialogClick(DialogInterface rDialogInterface, int whichBtn) {
		switch (whichBtn) {
		case DialogInterface.BUTTON_POSITIVE:
			// The progress dialog opens before the request so that ListCancelApplyCallback can
			// close it through dismissDialog when the reply arrives.
			activity.getProgressDialog().show();
			activity.requestCancelApply();
			break;
		}
		rDialogInterface.dismiss();
	}
}
