/*
 * Runnable that, each time it runs, scrolls the detail fragment's scrollView to the fixed offset
 * (10, 10).
 */
package com.zenvonex.official.ui.appointment.card.tijian;

class DetailScrollRunnable implements Runnable {

    final TijianDetailByCardFragment fragment;

    DetailScrollRunnable(TijianDetailByCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(10, 10);
    }

}
