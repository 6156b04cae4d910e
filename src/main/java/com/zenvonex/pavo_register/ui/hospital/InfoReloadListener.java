/*
 * Retry action of the basic-info loading layout; it calls loadBasicInfo on the fragment to request
 * the hospital details again.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/***
 * 页面重新加载事件
 */
class InfoReloadListener implements LoadingLayout.LoadingListener {
    final HospitalInfoFragment infoFragment;

    InfoReloadListener(HospitalInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onReload() {
        infoFragment.loadBasicInfo();
    }
}
