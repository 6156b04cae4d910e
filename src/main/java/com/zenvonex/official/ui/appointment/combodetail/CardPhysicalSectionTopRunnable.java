/*
 * Stores includeItemsLayout's top offset as section3Top, the third tab's boundary in
 * CardPhysicalScrollListener. getTop() only has a real value once that view has been laid out.
 */
package com.zenvonex.official.ui.appointment.combodetail;

/**
 * 记录第3个section的位置
 */
class CardPhysicalSectionTopRunnable implements Runnable {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalSectionTopRunnable(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.section3Top = activity.includeItemsLayout.getTop();
    }
}
