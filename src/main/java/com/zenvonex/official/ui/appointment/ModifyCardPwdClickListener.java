/*
 * Hides the operate dialog, then opens ModifyCardPwdActivity with the activity's current cardNum
 * as the "cardNum" extra.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.View;

class ModifyCardPwdClickListener implements View.OnClickListener {

    final AppointmentServiceListActivity activity;

    ModifyCardPwdClickListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.operateDialog.hide();
        Intent intent = new Intent();
        // cardNum is read at click time, so whichever card is current when clicked is passed.
        intent.putExtra("cardNum", activity.cardNum);
        intent.setClass(activity.getApplicationContext(), ModifyCardPwdActivity.class);
        activity.startActivity(intent);
    }
}
