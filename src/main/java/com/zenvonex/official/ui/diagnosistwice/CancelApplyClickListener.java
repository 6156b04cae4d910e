/*
 * Shows a confirmation dialog when the cancel control is tapped; the cancel itself is sent by
 * CancelApplyDialogListener only after the user confirms.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.view.View;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;

/**
 * 取消预约监听
 */
class CancelApplyClickListener implements View.OnClickListener {

	final DiagnosisDetailActivity activity;

	CancelApplyClickListener(DiagnosisDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This listener is passed on so the dialog callback can reach the activity through its
		// activity field.
		DialogUtils.getInstance().showDialog(activity,
				null,
				activity.getString(R.string.diagnosis_detail_dialog_cancel_msg),
				activity.getString(R.string.diagnosis_detail_dialog_cancel_right_btn),
				null,
				activity.getString(R.string.diagnosis_detail_dialog_cancel_left_btn),
				new CancelApplyDialogListener(this),
				true,
				null);
	}

}
