/*
 * Reload action set on the summary fragment's loading layout in initViews; it requests the summary
 * again through loadSummary.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class SummaryReloadListener implements LoadingLayout.LoadingListener {
    final DocterDetailSummaryFragment fragment;

    SummaryReloadListener(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.loadSummary();
    }
}
