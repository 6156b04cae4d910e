/*
 * Cancel-click handler for OtherInfoActivity's selection dialog; it hides selectDialog rather than
 * dismissing it.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

class OtherInfoCancelListener implements View.OnClickListener
{
    final OtherInfoActivity activity;

    OtherInfoCancelListener(OtherInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.selectDialog.hide();
    }
}
