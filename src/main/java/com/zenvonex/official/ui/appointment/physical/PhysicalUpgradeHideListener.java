/*
 * Hides the upgrade activity's tip dialog on click, using hide rather than dismiss.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.view.View;

class PhysicalUpgradeHideListener implements View.OnClickListener {
	final PhysicalUpgradeActivity activity;

	PhysicalUpgradeHideListener(PhysicalUpgradeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.tipDialog.hide();
	}
}
