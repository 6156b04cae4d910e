/*
 * Click listener that routes each click to the activity's onRightClick, passing the clicked view
 * along.
 */
package com.zenvonex.basic.ui;

import android.view.View;

class ActivityAltClickDelegate implements View.OnClickListener {
    final BasicBaseActivity activity;

    ActivityAltClickDelegate(final BasicBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onRightClick(v);
    }
}
