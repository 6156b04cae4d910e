/*
 * Opens DepartmentActivity for the tapped sub-department, passing its name and id as the
 * "departmentName" and "departmentId" extras.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.ui.department.DepartmentActivity;

class DeptOpenListener implements AdapterView.OnItemClickListener {

    final HospitalDeptFragment deptFragment;

    DeptOpenListener(HospitalDeptFragment deptFragment) {
        this.deptFragment = deptFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(deptFragment.getActivity().getApplicationContext(), DepartmentActivity.class);
        // The click position indexes rightItems directly, so the right-hand list has to show
        // rightItems in the same order, with no header rows.
        intent.putExtra("departmentName", deptFragment.rightItems.get(position).departmentName);
        intent.putExtra("departmentId", deptFragment.rightItems.get(position).departmentId);
        deptFragment.startActivity(intent);
    }
}
