/*
 * Click handler that hides ComboDetailActivity's tip dialog, reading the activity's tipDialog
 * field at click time.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.view.View;

class ComboDetailTipCloseListener implements View.OnClickListener {
	final ComboDetailActivity activity;

	ComboDetailTipCloseListener(ComboDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.tipDialog.hide();
	}
}
