/*
 * Forwards clicks on the title bar's left button to the activity's onBackClick, which finishes the
 * activity unless overridden.
 */
package com.zenvonex.pavo_register.ui.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseFragmentActivity activity;

    BackClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
