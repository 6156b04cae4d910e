package com.zenvonex.official.ui.appointment.card.tijian;

import android.view.View;

/**
 * 升级页显示套餐详情
 */
class ComboDetailClickListener implements View.OnClickListener {
    final UpgradePkgByCardFragment fragment;

    ComboDetailClickListener(UpgradePkgByCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the bottom edge of countText and 2, the upgrade step; the hospital step passes 0 and
     * the add-package step 1.
     */
    @Override
    public void onClick(View v) {
        fragment.activity.showComboDetail(fragment.countText.getBottom(), 2);
    }
}
