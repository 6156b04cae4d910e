/*
 * Button handler for a confirmation dialog in ContactInfoEditActivity. The positive button calls
 * saveSelfInfo, and the dialog is then dismissed for every button.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class DialogConfirmListener implements DialogUtils.DialogClickCallback
{
    final ContactInfoEditActivity activity;

    DialogConfirmListener(ContactInfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                activity.saveSelfInfo();
                break;

            default:
                break;
        }
        // Dismissal runs after saveSelfInfo has been called, whichever button was pressed.
        dialog.dismiss();
    }
}
