/*
 * Retry hook for the summary fragment's loading layout: a reload request calls loadSummary on the
 * fragment again.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class ReloadListener implements LoadingLayout.LoadingListener {
    final DocterDetailSummaryFragment fragment;

    ReloadListener(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.loadSummary();
    }
}
