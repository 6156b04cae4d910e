/*
 * Click listener that hides the activity's tipDialog without dismissing it.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.view.View;

/**
 * 关闭弹窗的点击事件，单独一个
 */
class CloseDialogListener implements View.OnClickListener {
	final IndividalExamineActivity activity;

	CloseDialogListener(IndividalExamineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.tipDialog.hide();
	}
}
