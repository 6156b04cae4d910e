/*
 * Stores the navigation bar's top offset in section1Top. CardPhysicalScrollListener compares the
 * scroll position against it to show or hide the floating bar, so it must run after layout, when
 * getTop() is meaningful.
 */
package com.zenvonex.official.ui.appointment.combodetail;

/**
 * 记录导航栏的位置
 */
class CardPhysicalHeaderTopRunnable implements Runnable {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalHeaderTopRunnable(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.section1Top = activity.navBar.getTop();
    }
}
