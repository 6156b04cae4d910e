/*
 * Retry action of the department loading layout; it calls loadDepartments on the fragment to
 * request the department list again.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class DeptReloadListener implements LoadingLayout.LoadingListener {

    final HospitalDeptFragment deptFragment;

    DeptReloadListener(HospitalDeptFragment deptFragment) {
        this.deptFragment = deptFragment;
    }

    @Override
    public void onReload() {
        deptFragment.loadDepartments();
    }
}
