/*
 * Forwards clicks on the title bar's right button to the activity's onRightClick, which is empty
 * unless overridden.
 */
package com.zenvonex.pavo_register.ui.base;

import android.view.View;

class RightClickListener implements View.OnClickListener {

    final BaseFragmentActivity activity;

    RightClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRightClick(v);
    }
}
