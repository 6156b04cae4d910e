/*
 * Forwards each check-state change of a service row's checkbox to the owning view's callback,
 * along with that row's position, so the selected combo follows the box.
 */
package com.zenvonex.official.view.appointview;

import android.widget.CompoundButton;

/**
 * 口腔服务的选择状态监听
 */

class DentistryServiceCheckListener implements CompoundButton.OnCheckedChangeListener {

    DentistryServiceView view;

    DentistryServiceCheckListener(DentistryServiceView dentistryServiceView) {
        this.view = dentistryServiceView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 记录服务的状态
        view.callback.selectDentistryCombo(view.position,isChecked);
    }
}
