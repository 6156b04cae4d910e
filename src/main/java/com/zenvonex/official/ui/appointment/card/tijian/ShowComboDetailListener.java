/*
 * Click handler that asks the fragment's host activity to show the combo detail, passing the
 * bottom edge of the count text and the value 1.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.view.View;

class ShowComboDetailListener implements View.OnClickListener {
    final AddPkgByCardFragment fragment;

    ShowComboDetailListener(AddPkgByCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.activity.showComboDetail(this.fragment.countText.getBottom(), 1);
    }
}
