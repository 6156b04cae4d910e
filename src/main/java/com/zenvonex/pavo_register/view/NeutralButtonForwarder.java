package com.zenvonex.pavo_register.view;

import android.content.DialogInterface;

/**
 * Relays clicks on an alert dialog's neutral button, with the which code, to the shared
 * DialogClickListener; a null listener makes the click do nothing.
 */
final class NeutralButtonForwarder implements DialogInterface.OnClickListener {
	final DialogHelper.DialogClickListener listener;

	NeutralButtonForwarder(DialogHelper.DialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null)
			listener.onDialogClick(dialog, which);
	}
}
