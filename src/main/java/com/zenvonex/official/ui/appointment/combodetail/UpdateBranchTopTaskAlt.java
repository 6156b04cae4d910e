/*
 * Stores branchLayout's current top in sectionOffsetTwo, and it is useful only after layout, since
 * an unlaid view reports a top of 0.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateBranchTopTaskAlt implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateBranchTopTaskAlt(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetTwo = activity.branchLayout.getTop();
    }
}
