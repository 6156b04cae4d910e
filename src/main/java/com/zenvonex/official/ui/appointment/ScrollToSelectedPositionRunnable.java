/*
 * Scrolls dateScrollView horizontally to scrollPosition of selectedIndex, reading the index when
 * run; vertical offset stays zero.
 */
package com.zenvonex.official.ui.appointment;

class ScrollToSelectedPositionRunnable implements Runnable {

    final SelectHospitalActivity activity;

    ScrollToSelectedPositionRunnable(SelectHospitalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.dateScrollView.scrollTo(activity.scrollPosition(activity.selectedIndex), 0);
    }
}
