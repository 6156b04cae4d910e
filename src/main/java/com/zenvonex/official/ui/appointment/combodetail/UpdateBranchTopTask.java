/*
 * Records the activity's branchLayout top as sectionOffsetTwo, the boundary where the scroll
 * listener starts its second tab.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateBranchTopTask implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateBranchTopTask(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetTwo = activity.branchLayout.getTop();
    }
}
