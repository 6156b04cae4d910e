/*
 * Dialog button callback for ReportsInfoActivity that passes a positive press to
 * requestChangeOwner and then closes the dialog.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ReportsInfoChangeOwnerDialogListener implements DialogUtils.DialogClickCallback {

	final ReportsInfoActivity activity;

	ReportsInfoChangeOwnerDialogListener(ReportsInfoActivity reportInfo) {
		this.activity = reportInfo;
	}

	@Override
	public void onDialogClick(DialogInterface arg0, int arg1) {
		// Only confirmation calls requestChangeOwner. Every button closes the dialog.
		switch (arg1) {
		case DialogInterface.BUTTON_POSITIVE: // 确定
			activity.requestChangeOwner();
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 取消
			break;
		}
		arg0.dismiss();
	}

}
