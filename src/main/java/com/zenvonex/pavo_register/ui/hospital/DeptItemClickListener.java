/*
 * Selecting a row in the left department list highlights it through the adapter's current
 * position. It then redraws the list and shows that department's sub-departments for the same
 * position.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;
import android.widget.AdapterView;

class DeptItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalDeptFragment deptFragment;

    DeptItemClickListener(HospitalDeptFragment deptFragment) {
        this.deptFragment = deptFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        deptFragment.leftAdapter.setCruPosition(position);
        deptFragment.leftAdapter.notifyDataSetChanged();
        deptFragment.showSubDepartments(position);
    }
}
