/*
 * Acts on the button pressed in the cancel-confirmation dialog. Only the negative button starts
 * the cancel request through cancelEvent, and the dialog is dismissed whichever button was
 * pressed.
 */
package com.zenvonex.official.ui.events;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class EventCancelDialogListener implements DialogUtils.DialogClickCallback {

	EventCancelDialogListener(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			activity.cancelEvent();
			break;

		default:
			break;
		}
		dialog.dismiss();
	}

	final EventDetailActivity activity;

}
