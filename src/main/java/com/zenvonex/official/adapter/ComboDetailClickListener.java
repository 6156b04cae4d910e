/*
 * Click handler for a combo row on a card. If the card has expired, it only shows a toast.
 * Otherwise it opens SelectHospitalActivity with the combo and a selection type in the extras. It
 * uses the adapter's context for both the toast and the launch.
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

/** 
 *@描述  套餐点击，跳转到选择分店页面
 */
class ComboDetailClickListener implements View.OnClickListener {
	final DentistryMisCardInfo card;
    final PmedPhysicalComboDetailInfo combo;
	final DentistryServiceAdapter adapter;
    
    ComboDetailClickListener(DentistryServiceAdapter adapter, DentistryMisCardInfo card, PmedPhysicalComboDetailInfo combo) {
      this.adapter = adapter;
      this.card = card;
      this.combo = combo;
    }

    @Override
    public void onClick(View v) {
    	//过期
    	if(card.expire) {
    		ToastUtil.show(adapter.context, adapter.context.getString(R.string.dentistry_service_expire));
    	} else {//没有过期
    		Intent intent = new Intent();
		    Bundle bundle = new Bundle();
		    // The combo travels as a Serializable under "pmed_combo_detailInfo", next to the
		    // integer type 2 under "select_hospital_type", both in one Bundle.
		    bundle.putSerializable("pmed_combo_detailInfo", combo);
		    bundle.putInt("select_hospital_type", 2);
		    intent.putExtras(bundle);
	    	intent.setClass(adapter.context, SelectHospitalActivity.class);
	    	adapter.context.startActivity(intent);
    	}
    }
}
