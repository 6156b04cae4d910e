/*
 * Dialog callback that, on the positive button, opens ContactInfoEditActivity with "operate" set
 * to 3. It starts the activity through the fragment's getContext() rather than through the
 * fragment itself. Every button, positive or not, closes the dialog afterwards.
 */
package com.zenvonex.official.ui.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.ui.info.ContactInfoEditActivity;

class ContactInfoDialogListener implements DialogUtils.DialogClickCallback {
    final MyReportsFragment fragment;

    ContactInfoDialogListener(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent();
                intent.setClass(fragment.getContext(), ContactInfoEditActivity.class);
                intent.putExtra("operate", 3);
                fragment.getContext().startActivity(intent);
                break;
        }
        dialog.dismiss();
    }
}
