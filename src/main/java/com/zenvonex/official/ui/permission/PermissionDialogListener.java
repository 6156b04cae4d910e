/*
 * Handles taps on the permission settings dialog of a PermissionsActivity. The negative button
 * finishes the activity with result 1001, the positive one opens the app's settings page, and
 * other buttons do nothing.
 */
package com.zenvonex.official.ui.permission;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class PermissionDialogListener implements DialogUtils.DialogClickCallback {

    final PermissionsActivity activity;

    PermissionDialogListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.setResult(1001);
                activity.finish();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The activity is not finished here, so its onResume checks again when the user
                // comes back from settings.
                activity.openAppSettings();
                break;
        }
    }
}
