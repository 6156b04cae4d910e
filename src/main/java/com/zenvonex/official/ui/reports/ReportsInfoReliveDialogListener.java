/*
 * On confirm, records an analytics event and calls requestUnbundleReport on ReportsInfoActivity;
 * cancel only closes. The dialog is dismissed after either button.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

class ReportsInfoReliveDialogListener implements DialogUtils.DialogClickCallback {

	final ReportsInfoActivity activity;

	ReportsInfoReliveDialogListener(ReportsInfoActivity reportInfo) {
		this.activity = reportInfo;
	}

	@Override
	public void onDialogClick(DialogInterface arg0, int arg1) {
		switch (arg1) {
		case DialogInterface.BUTTON_POSITIVE: // 确定
			// The event is sent before the request starts.
			MobclickAgent.onEvent(activity.getApplicationContext(), "reports_detail_relive_dialog_bind_relive");
			activity.requestUnbundleReport();
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 取消
			break;
		}
		arg0.dismiss();
	}

}
