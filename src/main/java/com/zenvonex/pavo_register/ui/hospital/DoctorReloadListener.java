/*
 * Retry action of the doctor loading layout; it calls loadDoctors again with the page and
 * isRefreshing values the fragment already holds.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/***
 * 页面重新加载事件
 */
class DoctorReloadListener implements LoadingLayout.LoadingListener {

    final HospitalDoctorFragment doctorFragment;

    DoctorReloadListener(HospitalDoctorFragment doctorFragment) {
        this.doctorFragment = doctorFragment;
    }

    @Override
    public void onReload() {
        doctorFragment.loadDoctors();
    }
}
