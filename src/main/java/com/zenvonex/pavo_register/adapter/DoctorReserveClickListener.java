/*
 * Opens DoctorDetailActivity from the booking button, putting the DoctorInfo under "doctor" and 1
 * under "show_fragment_index", where DoctorDetailClickListener puts 0; that index is the only
 * difference between the two. It starts the activity through the list parent's context.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.ui.doct.DoctorDetailActivity;

class DoctorReserveClickListener implements View.OnClickListener {

    final DoctorAdapter adapter;
    final ViewGroup parent;
    final DoctorInfo doctor;

    DoctorReserveClickListener(DoctorAdapter adapter, ViewGroup parent, DoctorInfo doctor) {
        this.adapter = adapter;
        this.parent = parent;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(parent.getContext(), DoctorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        bundle.putInt("show_fragment_index", 1);
        i.putExtras(bundle);
        parent.getContext().startActivity(i);
    }
}
