/*
 * Click handler that hides the activity's time-slot dialog. hide() keeps the dialog object instead
 * of dismissing it.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

class BackupHideDialogClickListener implements View.OnClickListener {
	final OrderListActivityBackupV3_0_0 activity;

	BackupHideDialogClickListener(OrderListActivityBackupV3_0_0 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.timeSlotDialog.hide();
	}
}
