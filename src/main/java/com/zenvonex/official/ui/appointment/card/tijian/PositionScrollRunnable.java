/*
 * Runnable that scrolls the hospital fragment's date strip to columnWidth times (selectedIndex -
 * 1), with both values read when it runs; 100 and 3 give 200.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

class PositionScrollRunnable implements Runnable {
    final TijianHospitalByCardFragment fragment;

    PositionScrollRunnable(TijianHospitalByCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int target = fragment.columnWidth * (fragment.selectedIndex - 1);
        fragment.dateScrollView.scrollTo(target, 0);

    }

}
