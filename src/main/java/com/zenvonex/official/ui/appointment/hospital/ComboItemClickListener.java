/*
 * Handles taps on a HospitalComboListActivity's combo list: it logs an analytics event, looks up
 * the tapped product, and passes it with the activity's hospitalInfo in a Bundle to
 * AppointProductByHospitalActivity.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.HospitalProductInfo;
import com.umeng.analytics.MobclickAgent;

class ComboItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalComboListActivity activity;

    ComboItemClickListener(HospitalComboListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "hospital_combo_list");
        // The position indexes products directly, so that list must be in the same order as the
        // adapter's rows.
        HospitalProductInfo product = activity.products.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("org_info", product);
        bundle.putSerializable("hospital_info", activity.hospitalInfo);
        activity.gotoActivity(AppointProductByHospitalActivity.class, bundle);
    }
}
