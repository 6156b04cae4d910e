/*
 * Retry from the recommended list's loading layout calls loadDoctors again, reusing pageNo and
 * isRefresh, which a first-load failure leaves unchanged.
 */
package com.zenvonex.pavo_register.ui.department;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class RecommendReloadListener implements LoadingLayout.LoadingListener {

    final DeptRecommendDoctorFragemnt deptRecommendDoctorFragemnt;

    RecommendReloadListener(DeptRecommendDoctorFragemnt deptRecommendDoctorFragemnt) {
        this.deptRecommendDoctorFragemnt = deptRecommendDoctorFragemnt;
    }

    @Override
    public void onReload() {
        deptRecommendDoctorFragemnt.loadDoctors();
    }
}
