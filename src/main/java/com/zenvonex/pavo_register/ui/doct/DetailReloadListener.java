/*
 * Retry hook for a LoadingLayout: when the layout asks to reload, it calls the summary fragment's
 * loadSummary to run the summary load again.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class DetailReloadListener implements LoadingLayout.LoadingListener {

    final DocterDetailSummaryFragment fragment;

    DetailReloadListener(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.loadSummary();
    }
}
