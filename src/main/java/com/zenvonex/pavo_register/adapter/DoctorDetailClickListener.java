/*
 * Opens DoctorDetailActivity for the clicked doctor, passing the DoctorInfo as a Serializable
 * under "doctor" and 0 under "show_fragment_index"; DoctorReserveClickListener does the same with
 * 1. The activity is started from the list parent's context, so this class needs no Context of its
 * own.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.ui.doct.DoctorDetailActivity;

class DoctorDetailClickListener implements View.OnClickListener {

    final DoctorAdapter adapter;
    final ViewGroup parent;
    final DoctorInfo doctor;

    DoctorDetailClickListener(DoctorAdapter adapter, ViewGroup parent, DoctorInfo doctor) {
        this.adapter = adapter;
        this.parent = parent;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.setClass(parent.getContext(), DoctorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        bundle.putInt("show_fragment_index", 0);
        i.putExtras(bundle);
        parent.getContext().startActivity(i);
    }
}
