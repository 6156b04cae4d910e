/*
 * Opens HospitalComboListActivity for a tapped hospital after logging the "hospital_list"
 * analytics event, passing the entry from fragment.hospitals as the "hospital_info" extra.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.ui.appointment.hospital.HospitalComboListActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalListFragment fragment;

    HospitalItemClickListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(fragment.getContext(), "hospital_list");
        Intent intent = new Intent();
        // The element is cast to Serializable for putExtra, so each entry in hospitals must
        // implement it or this throws ClassCastException.
        intent.putExtra("hospital_info", (Serializable) fragment.hospitals.get(position));
        intent.setClass(fragment.getContext(), HospitalComboListActivity.class);
        fragment.startActivity(intent);
    }
}
