/*
 * Retry from the summary's loading layout calls loadSummary, which shows the layout again and
 * resends the request for the same department id.
 */
package com.zenvonex.pavo_register.ui.department;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class SummaryReloadListener implements LoadingLayout.LoadingListener {

    final DeptSummaryFragment deptSummaryFragment;

    SummaryReloadListener(DeptSummaryFragment deptSummaryFragment) {
        this.deptSummaryFragment = deptSummaryFragment;
    }

    @Override
    public void onReload() {
        deptSummaryFragment.loadSummary();
    }
}
