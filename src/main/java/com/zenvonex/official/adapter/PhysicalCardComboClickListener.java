/*
 * Opens the next screen for a tapped combo entry. It puts the combo detail into a Bundle, chooses
 * the target Activity from packageType, then starts it from the ComboListAdapter's context.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.combodetail.CardPhysicalComboDetailActivity;

/**
 * 说明:体检套餐详情对外监听
 */
class PhysicalCardComboClickListener implements View.OnClickListener{

    final PmedPhysicalComboDetailInfo info;
    final ComboListAdapter adapter;

    PhysicalCardComboClickListener(ComboListAdapter adapter,PmedPhysicalComboDetailInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("pmed_combo_detailInfo", info);

        // package type decides between the combo detail page and hospital selection
        switch (info.packageType) {
            // Types 1 and 4 open the combo detail page with only the detail extra.
            case 1:
            case 4:
                i.setClass(adapter.context, CardPhysicalComboDetailActivity.class);
                break;
            // Types 2 and 5 both open SelectHospitalActivity but pass different
            // select_hospital_type values, 2 and 6 respectively.
            case 2:
                b.putInt("select_hospital_type", 2);
                i.setClass(adapter.context, SelectHospitalActivity.class);
                break;
            case 5:
                b.putInt("select_hospital_type", 6);
                i.setClass(adapter.context, SelectHospitalActivity.class);
                break;
            // Any other type returns before startActivity, so the tap does nothing.
            default:
                return;
        }

        i.putExtras(b);
        adapter.context.startActivity(i);
    }
}
