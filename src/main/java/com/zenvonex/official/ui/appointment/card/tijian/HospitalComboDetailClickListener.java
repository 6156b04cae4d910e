package com.zenvonex.official.ui.appointment.card.tijian;

import android.view.View;

/** 
 * 显示套餐详情
 */
class HospitalComboDetailClickListener implements View.OnClickListener {
    final TijianHospitalByCardFragment fragment;

    HospitalComboDetailClickListener(TijianHospitalByCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The bottom edge of countText is read at click time, so the value follows the current layout.
     */
    @Override
    public void onClick(View v) {
        fragment.activity.showComboDetail(fragment.countText.getBottom(), 0);
    }
}
