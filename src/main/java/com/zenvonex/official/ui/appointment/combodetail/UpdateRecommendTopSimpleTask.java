/*
 * Stores recommendLayout's current top in sectionOffsetFour, where the fourth tab begins while the
 * recommend section is visible.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateRecommendTopSimpleTask implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateRecommendTopSimpleTask(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetFour = activity.recommendLayout.getTop();
    }
}
