/*
 * Reload action for the register fragment's loading layout, set in initViews; it reruns loadData
 * as a non-refresh load.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class RegisterReloadListener implements LoadingLayout.LoadingListener {
    final DocterDetailRegisterFragment fragment;

    RegisterReloadListener(DocterDetailRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.loadData(false);
    }
}
