/*
 * Copies includeItemsLayout's top into sectionOffsetThree, where the scroll listener begins its
 * third tab once navOffset is subtracted.
 */
package com.zenvonex.official.ui.appointment.combodetail;

class UpdateIncludeItemsTopTask implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateIncludeItemsTopTask(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetThree = activity.includeItemsLayout.getTop();
    }
}
