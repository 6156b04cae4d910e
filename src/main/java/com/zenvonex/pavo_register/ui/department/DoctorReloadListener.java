/*
 * Retry from the doctor list's loading layout calls loadDoctors again, reusing pageNo and
 * isRefresh, which a first-load failure leaves unchanged.
 */
package com.zenvonex.pavo_register.ui.department;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class DoctorReloadListener implements LoadingLayout.LoadingListener {

    final DeptDoctorFragment deptDoctorFragment;

    DoctorReloadListener(DeptDoctorFragment deptDoctorFragment) {
        this.deptDoctorFragment = deptDoctorFragment;
    }

    @Override
    public void onReload() {
        deptDoctorFragment.loadDoctors();
    }
}
