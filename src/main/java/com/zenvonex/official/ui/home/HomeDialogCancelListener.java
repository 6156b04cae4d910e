/*
 * Click handler that hides the given dialog. Hiding keeps the dialog object, so it can be shown
 * again later.
 */
package com.zenvonex.official.ui.home;

import android.app.AlertDialog;
import android.view.View;

class HomeDialogCancelListener implements View.OnClickListener {
    final HomeActivity activity;
    final AlertDialog dialog;

    HomeDialogCancelListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
