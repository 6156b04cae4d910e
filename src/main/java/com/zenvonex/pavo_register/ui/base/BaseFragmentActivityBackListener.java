/*
 * Forwards clicks on a title bar's left button to the given BaseFragmentActivity's onBackClick,
 * holding a direct reference to that activity for the call.
 */
package com.zenvonex.pavo_register.ui.base;

import android.view.View;

class BaseFragmentActivityBackListener implements View.OnClickListener {

    final BaseFragmentActivity activity;

    BaseFragmentActivityBackListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
