/*
 * Stores includeItemsLayout's current top as sectionOffsetThree, so the scroll listener compares
 * scrollY against the laid-out position of that section.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateIncludeItemsTopTaskAlt implements Runnable {
    final ProductPhysicalComboDetailActivity activity;

    UpdateIncludeItemsTopTaskAlt(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetThree = activity.includeItemsLayout.getTop();
    }
}
