/*
 * Click handler for ExaminationInfoActivity that opens the delete dialog on any click of the view
 * it is attached to.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

class ExaminationClickListener implements View.OnClickListener
{
    final ExaminationInfoActivity activity;

    ExaminationClickListener(ExaminationInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showDeleteDialog();
    }
}
