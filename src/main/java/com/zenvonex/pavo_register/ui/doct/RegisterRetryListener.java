/*
 * Lets the loading layout's retry action reload the doctor list by calling the fragment's loadData
 * with false, not as a refresh.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class RegisterRetryListener implements LoadingLayout.LoadingListener {

    final DocterDetailRegisterFragment fragment;

    RegisterRetryListener(DocterDetailRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.loadData(false);
    }

}
