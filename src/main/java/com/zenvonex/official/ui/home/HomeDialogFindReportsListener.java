/*
 * Click handler that hides the dialog and then opens ReportsFindActivity through the activity's
 * openActivity helper.
 */
package com.zenvonex.official.ui.home;

import android.app.AlertDialog;
import android.view.View;

import com.zenvonex.official.ui.reports.ReportsFindActivity;

class HomeDialogFindReportsListener implements View.OnClickListener {
    final HomeActivity activity;
    final AlertDialog dialog;

    HomeDialogFindReportsListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is hidden rather than dismissed, so the same instance can be shown again.
        dialog.hide();
        activity.openActivity(ReportsFindActivity.class);
    }
}
