package com.zenvonex.pavo_register.view;

import android.content.DialogInterface;

/**
 * Relays clicks on an alert dialog's positive button, with the which code, to the shared
 * DialogClickListener; a null listener makes the click do nothing.
 */
final class PositiveButtonForwarder implements DialogInterface.OnClickListener {
	final DialogHelper.DialogClickListener listener;

	PositiveButtonForwarder(DialogHelper.DialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null)
			listener.onDialogClick(dialog, which);
	}
}
