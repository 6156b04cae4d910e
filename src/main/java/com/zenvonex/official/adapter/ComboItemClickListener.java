/*
 * Opens a combo detail screen when a combo row is tapped. The row's product and the adapter's
 * hospital info go into the intent as serializable extras. The product category picks both the
 * target screen and the analytics event. Any category other than 0, 5 or 6 returns before the
 * intent is started, so the tap does nothing.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.umeng.analytics.MobclickAgent;

class ComboItemClickListener implements View.OnClickListener {
    final HospitalComboAdapter adapter;
    final HospitalProductInfo info;

    ComboItemClickListener(HospitalComboAdapter adapter, HospitalProductInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        //跳转到 套餐详情页面
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("org_info", info);
        // getOdbHospitalInfo returns whatever setOdbHospitalInfo last stored, so this extra is
        // null until the adapter has been given the hospital.
        bundle.putSerializable("hospital_info", adapter.getOdbHospitalInfo());
        intent.putExtras(bundle);
        // Categories 5 and 6 share one screen and one event. The default branch leaves the built
        // intent unused.
        switch (info.productCategory) {
            case 0:
                MobclickAgent.onEvent(adapter.context, "hospital_chike_package");
                intent.setClass(adapter.context, ProductDentistryComboDetailActivity.class);
                break;
            case 5:
            case 6:
                MobclickAgent.onEvent(adapter.context, "hospital_combo_list");
                intent.setClass(adapter.context, ProductPhysicalComboDetailActivity.class);
                break;
            default:
                return;
        }
        // Only reached after a case has set the target class, so the intent always has a component
        // here.
        adapter.context.startActivity(intent);
    }
}
