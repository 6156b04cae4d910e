/*
 * Reload action that setUserVisibleHint installs on the register fragment's loading layout; it
 * reruns loadData as a non-refresh load.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class RegisterVisibleReloadListener implements LoadingLayout.LoadingListener {
    final DocterDetailRegisterFragment fragment;

    RegisterVisibleReloadListener(DocterDetailRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.loadData(false);
    }
}
