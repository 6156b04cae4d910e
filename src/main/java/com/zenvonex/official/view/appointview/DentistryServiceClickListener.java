/*
 * Handles taps on a dentistry service row. A row shown without a checkbox reports the card and its
 * position to the callback. A checkable row toggles its checkbox only when the service is usable;
 * otherwise a toast explains why it cannot be chosen.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryItemServiceInfo;

/**
 * 服务选择事件
 */

class DentistryServiceClickListener implements View.OnClickListener  {
    DentistryItemServiceInfo serviceInfo;
    DentistryCardInfo cardInfo;
    DentistryServiceView owner;

    DentistryServiceClickListener(DentistryServiceView context, DentistryCardInfo cardInfo,DentistryItemServiceInfo serviceInfo){
        this.owner = context;
        this.cardInfo = cardInfo;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void onClick(View v) {
        // Toggling the box below fires DentistryServiceCheckListener, which reports the new state
        // through selectDentistryCombo. The expire and leaveTimes tests match the ones that grey
        // out the row in setData.
        if (!owner.selectable) {
            // 不能进行勾选操作
            owner.callback.selectDentistryService(cardInfo,owner.position);
        } else {
            // 可以进行勾选操作
            if (serviceInfo.expire == 1) {
                // 服务过期
                ToastUtil.show(owner.context, R.string.dentistry_service_expire);
            } else if (serviceInfo.leaveTimes <= 0){
                // 剩余次数为0
                ToastUtil.show(owner.context, R.string.dentistry_service_leave_times_zero);
            } else {
                // 服务在有效期内且次数大于0
                owner.selectBox.setChecked(!owner.selectBox.isChecked());
            }
        }
    }
}
