/*
 * Saves the in-page navBar's top as sectionOffsetOne, the scroll position past which the scroll
 * listener shows the floating nav bar.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateNavBarTopTask implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateNavBarTopTask(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetOne = activity.navBar.getTop();
    }
}
