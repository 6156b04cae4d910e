/*
 * Opens DepartmentActivity when a row in the department fragment's right-hand list is tapped,
 * passing that department's name and id as the departmentName and departmentId extras.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.ui.department.DepartmentActivity;

class DeptDetailClickListener implements AdapterView.OnItemClickListener {

	final HospitalDeptFragment fragment;

	DeptDetailClickListener(HospitalDeptFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes rightItems, which must be the list the right-hand adapter shows. The
		// cast expects DeptInfo elements.
		Intent i = new Intent();
		// Only the target class is taken from this context; the launch itself goes through the
		// fragment's startActivity.
		i.setClass(fragment.getActivity().getApplicationContext(),
				DepartmentActivity.class);
		i.putExtra("departmentName", fragment.rightItems.get(position).departmentName);
		i.putExtra("departmentId", fragment.rightItems.get(position).departmentId);
		fragment.startActivity(i);
	}
}
