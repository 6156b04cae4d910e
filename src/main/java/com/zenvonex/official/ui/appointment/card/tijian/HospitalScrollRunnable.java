/*
 * Runnable that, each time it runs, scrolls the hospital fragment's scrollView to the fixed offset
 * (10, 10).
 */
package com.zenvonex.official.ui.appointment.card.tijian;

class HospitalScrollRunnable implements Runnable {
    final TijianHospitalByCardFragment fragment;

    HospitalScrollRunnable(TijianHospitalByCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(10, 10);
    }

}
