/*
 * Handles the two outcomes of a dialog shown by the hospital list screen. The positive button
 * opens the area picker for a result with a bottom-to-top slide, and any other button closes the
 * screen.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.ui.area.AreaFirstActivity;

class HospitalDialogListener implements DialogUtils.DialogClickCallback {
    final HospitalListActivity activity;

    HospitalDialogListener(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // Every value other than BUTTON_POSITIVE, including the negative and neutral buttons,
        // leads to finish().
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                activity.openActivityForResult(AreaFirstActivity.class, activity.areaRequestCode);
                activity.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
