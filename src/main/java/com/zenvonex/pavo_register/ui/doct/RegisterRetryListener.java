package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class RegisterRetryListener implements LoadingLayout.ReloadListener {

    final DocterDetailRegisterFragment fragment;

    RegisterRetryListener(DocterDetailRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.getData(false);
    }

}
