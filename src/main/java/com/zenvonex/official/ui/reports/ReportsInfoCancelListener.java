/*
 * When the dialog it is attached to is cancelled, stops the download held in the activity's
 * downloadHandler, if one was started.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

//ReportsInfoActivity
class ReportsInfoCancelListener implements DialogInterface.OnCancelListener {

	final ReportsInfoActivity activity;

	ReportsInfoCancelListener(ReportsInfoActivity reportInfo) {
		this.activity = reportInfo;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		if (activity.downloadHandler != null) {
			activity.downloadHandler.cancel();
		}
	}

}
