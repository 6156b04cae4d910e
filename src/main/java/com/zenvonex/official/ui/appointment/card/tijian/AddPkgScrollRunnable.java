package com.zenvonex.official.ui.appointment.card.tijian;

/**
 * 加项页头布局滚动任务
 */
class AddPkgScrollRunnable implements Runnable {

    final AddPkgByCardFragment fragment;

    AddPkgScrollRunnable(AddPkgByCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scrolls the add-package scroll view to offset (10, 10), like the other steps' header tasks.
     */
    @Override
    public void run() {
        fragment.scrollView.scrollTo(10, 10);
    }
}
