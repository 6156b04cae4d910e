/*
 * Confirms a call from ReportsInfoActivity: the positive button opens the dialer with the stored
 * phone number, and the negative only closes the dialog.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvonex.basic.util.DialogUtils;

//ReportsInfoActivity
class ReportsInfoDialPhoneListener implements DialogUtils.DialogClickCallback {

	final ReportsInfoActivity activity;
	final String phone;

	ReportsInfoDialPhoneListener(ReportsInfoActivity reportInfo, String phone) {
		this.activity = reportInfo;
		this.phone = phone;
	}

	@Override
	public void onDialogClick(DialogInterface arg0, int arg1) {
		switch (arg1) {
		case DialogInterface.BUTTON_POSITIVE: // 拨打
			// ACTION_DIAL fills the number into the dialer without placing the call, so no call
			// permission is needed.
			Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			activity.startActivity(callPhoneIntent);
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 取消
			break;
		}
		arg0.dismiss();
	}

}
