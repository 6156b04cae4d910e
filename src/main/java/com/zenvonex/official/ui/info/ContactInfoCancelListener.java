/*
 * Click handler for the cancel control of ContactInfoEditActivity's selection dialog; it only
 * hides selectDialog, so the dialog object is kept rather than dismissed.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

class ContactInfoCancelListener implements View.OnClickListener
{
    final ContactInfoEditActivity activity;

    ContactInfoCancelListener(ContactInfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.selectDialog.hide();
    }
}
