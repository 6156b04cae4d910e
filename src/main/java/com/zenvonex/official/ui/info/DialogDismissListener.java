/*
 * Click handler for the phone-change notice dialog; whichever button is pressed, it only dismisses
 * the dialog.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class DialogDismissListener implements DialogUtils.DialogClickCallback
{
    final ChangeMobileCallback owner;

    DialogDismissListener(ChangeMobileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
