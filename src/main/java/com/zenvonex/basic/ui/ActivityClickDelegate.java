/*
 * Click listener that forwards every click, with its view, to the activity's onLeftClick.
 */
package com.zenvonex.basic.ui;

import android.view.View;

class ActivityClickDelegate implements View.OnClickListener {
    final BasicBaseActivity activity;

    ActivityClickDelegate(final BasicBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onLeftClick(v);
    }
}
