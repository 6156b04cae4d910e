/*
 * Routes the two buttons of a dialog raised from MyReportsFragment: the negative button opens
 * AddReportActivity and the positive button opens ContactInfoEditActivity, each started through
 * the fragment with the fragment's context field. Any other button only closes the dialog.
 */
package com.zenvonex.official.ui.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.ui.info.ContactInfoEditActivity;
import com.zenvonex.official.ui.reports.AddReportActivity;

class AddReportDialogListener implements DialogUtils.DialogClickCallback {
    final MyReportsFragment fragment;

    AddReportDialogListener(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                Intent addReportIntent = new Intent(fragment.context, AddReportActivity.class);
                fragment.startActivity(addReportIntent);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                Intent contactIntent = new Intent(fragment.context, ContactInfoEditActivity.class);
                // The "operate" extra with value 3 is the same one ContactInfoDialogListener
                // sends, so both paths open the edit screen in the same way.
                contactIntent.putExtra("operate", 3);
                fragment.startActivity(contactIntent);
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so the dialog closes whichever button was
        // pressed.
        dialog.dismiss();
    }
}
