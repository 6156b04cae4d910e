/*
 * Click handler that rebuilds the hospital fragment's date strip and list from the hospital list
 * that fragment currently holds, by calling its initList.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.view.View;

class RefreshListClickListener implements View.OnClickListener {
    final TijianHospitalByCardFragment fragment;

    RefreshListClickListener(TijianHospitalByCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.initList(this.fragment.hospitalList);
    }
}
