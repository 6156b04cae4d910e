/*
 * Handles a tap on one combo inside a dental card row and is created per item by
 * DentistryMisCardAdapter.getView. An expired card only shows a toast; otherwise the combo is
 * passed on to SelectHospitalActivity.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryMisCardInfo;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;

class DentistryMisCardComboClickListener implements View.OnClickListener {

    final DentistryMisCardAdapter adapter;
    final DentistryMisCardInfo info;
    final PmedPhysicalComboDetailInfo comboInfo;

    DentistryMisCardComboClickListener(DentistryMisCardAdapter adapter, DentistryMisCardInfo info, PmedPhysicalComboDetailInfo comboInfo) {
        this.adapter = adapter;
        this.info = info;
        this.comboInfo = comboInfo;
    }

    @Override
    public void onClick(View v) {
        // 过期提示
        if(info.expire){
            ToastUtil.show(adapter.context,adapter.context.getString(R.string.dentistry_service_expire));
        }else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pmed_combo_detailInfo", comboInfo);
            // The combo goes under "pmed_combo_detailInfo" and the type under
            // "select_hospital_type" with value 5; SelectHospitalActivity must read the same keys.
            bundle.putInt("select_hospital_type", 5);
            intent.putExtras(bundle);
            intent.setClass(adapter.context, SelectHospitalActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
