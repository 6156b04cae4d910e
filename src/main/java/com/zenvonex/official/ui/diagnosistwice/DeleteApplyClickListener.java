/*
 * Shows a confirmation dialog when the delete control is tapped; the delete itself is sent by
 * DeleteApplyDialogListener only if the user confirms.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.view.View;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;

/**
 * 删除预约监听
 */
class DeleteApplyClickListener implements View.OnClickListener {

	final DiagnosisDetailActivity activity;

	DeleteApplyClickListener(DiagnosisDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This listener is passed on so the dialog callback can read the activity and its applyNum
		// through it.
		DialogUtils.getInstance().showDialog(activity,
				null,
				activity.getString(R.string.diagnosis_detail_dialog_delete_msg),
				activity.getString(R.string.diagnosis_detail_dialog_delete_right_btn),
				null,
				activity.getString(R.string.diagnosis_detail_dialog_delete_left_btn),
				new DeleteApplyDialogListener(this),
				true,
				null);
	}

}
