/*
 * Reacts to the cancel confirmation dialog: only the positive button shows the progress dialog and
 * sends the cancel for the activity's applyNum, and every button then dismisses the dialog.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class CancelApplyDialogListener implements DialogUtils.DialogClickCallback {
	final CancelApplyClickListener listener;

	CancelApplyDialogListener(CancelApplyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			listener.activity.getProgressDialog().show();
			listener.activity.cancleApply(listener.activity.applyNum);
			break;
		}
		dialog.dismiss();
	}

}
