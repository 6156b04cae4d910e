/*
 * Button handler for the leave-screen dialog of ContactInfoEditActivity. The positive button
 * finishes the activity, and the dialog is dismissed for every button.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ExitDialogListener implements DialogUtils.DialogClickCallback
{
    final ContactInfoEditActivity activity;

    ExitDialogListener(ContactInfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // finish runs before dismiss; negative or neutral presses only close the dialog
                // and keep the user on the form.
                activity.finish();
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
