/*
 * Click handler for a doctor row's reserve button, which DoctorListAdapter attaches only when
 * regType is 1. It starts DoctorDetailActivity from the list's context and passes the DoctorInfo
 * under "doctor".
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.ui.doct.DoctorDetailActivity;

/** 点击预约按钮打开医生详情页面监听器 */
class OpenDoctorReserveListener implements View.OnClickListener {
	final DoctorListAdapter adapter;
	final ViewGroup parent;
	final DoctorInfo doctor;

	OpenDoctorReserveListener(DoctorListAdapter doctorListAdapter, ViewGroup parent, DoctorInfo doctor) {
		this.adapter = doctorListAdapter;
		this.parent = parent;
		this.doctor = doctor;
	}

	@Override
	public void onClick(View v) {
		// 打开医生详情界面的第二个页面
		Intent intent = new Intent();
		intent.setClass(parent.getContext(), DoctorDetailActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("doctor", doctor);
		// Index 1 selects the detail screen's second page. These keys match the ones
		// OpenDoctorDetailListener sends with 0, so renaming a key in only one listener splits the
		// two hand-offs.
		bundle.putInt("show_fragment_index", 1);
		intent.putExtras(bundle);
		parent.getContext().startActivity(intent);
	}
}
