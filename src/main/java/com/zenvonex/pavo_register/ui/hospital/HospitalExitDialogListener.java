/*
 * Handles the button clicks from a dialog shown over HospitalListActivity. The positive button
 * dismisses the dialog and opens AreaFirstActivity for a result with a bottom-to-top animation.
 * Every other button finishes the list activity.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.content.DialogInterface;

import com.zenvonex.official.R;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.pavo_register.ui.area.AreaFirstActivity;

class HospitalExitDialogListener implements DialogUtil.DialogClickCallback {

    final HospitalListActivity activity;

    HospitalExitDialogListener(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                // Uses the activity's own areaRequestCode, so the result returns under that code.
                activity.openActivityForResult(AreaFirstActivity.class, activity.areaRequestCode);
                activity.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            // The negative button and any other value both finish the activity.
            default:
                activity.finish();
                break;
        }
    }
}
