/*
 * Confirmation callback for the report detail screen: the positive button records an analytics
 * event and asks the activity to unbind the report.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil.DialogClickCallback;
import com.umeng.analytics.MobclickAgent;

class ReliveDialogListener implements DialogClickCallback {

    final ReportsInfoActivity activity;

    ReliveDialogListener(ReportsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // The event is recorded before the request starts, so it counts confirmations even
            // when unbinding later fails.
            MobclickAgent.onEvent(activity.getApplicationContext(), "reports_detail_relive_dialog_bind_relive");
            activity.requestUnbundleReport();
            break;
        }
        // Every button, including negative, closes the dialog.
        dialog.dismiss();
    }
}
