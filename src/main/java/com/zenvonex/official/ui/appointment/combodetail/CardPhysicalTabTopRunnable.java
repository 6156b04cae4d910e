/*
 * Stores branchLayout's top offset as section2Top, the boundary where CardPhysicalScrollListener
 * moves from tab 1 to tab 2.
 */
package com.zenvonex.official.ui.appointment.combodetail;

/**
 * 记录第2个section
 */
class CardPhysicalTabTopRunnable implements Runnable {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalTabTopRunnable(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.section2Top = activity.branchLayout.getTop();
    }
}
