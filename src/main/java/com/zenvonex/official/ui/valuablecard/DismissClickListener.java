/*
 * Closes the activity's recordDialog on click, so the dialog must exist before this listener
 * fires.
 */
package com.zenvonex.official.ui.valuablecard;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ValuableCardListActivity activity;

    DismissClickListener(ValuableCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recordDialog.dismiss();
    }
}
