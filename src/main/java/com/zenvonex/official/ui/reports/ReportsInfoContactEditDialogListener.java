/*
 * Lets the user either edit contact details or go on to the PDF: the positive button opens
 * ContactInfoEditActivity with operate 3, the negative calls openPdf, and either button closes the
 * dialog.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.ui.info.ContactInfoEditActivity;

//ReportsInfoActivity
class ReportsInfoContactEditDialogListener implements DialogUtils.DialogClickCallback {

	final ReportsInfoActivity activity;

	ReportsInfoContactEditDialogListener(ReportsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface arg0, int arg1) {
		switch (arg1) {
		case DialogInterface.BUTTON_POSITIVE: // 修改联系人
			Intent intent = new Intent();
			intent.setClass(activity.context, ContactInfoEditActivity.class);
			intent.putExtra("operate", 3);
			activity.context.startActivity(intent);
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 取消
			// Declining the edit still continues to the PDF rather than stopping.
			activity.openPdf();
			break;
		}
		arg0.dismiss();
	}

}
