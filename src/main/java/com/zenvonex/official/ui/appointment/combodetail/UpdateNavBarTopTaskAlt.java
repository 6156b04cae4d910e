/*
 * Records navBar's current top in sectionOffsetOne, the threshold the scroll listener compares
 * scrollY against to show or hide navBarReal.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateNavBarTopTaskAlt implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateNavBarTopTaskAlt(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetOne = activity.navBar.getTop();
    }
}
