package com.zenvonex.official.ui.appointment.card.tijian;

/**
 * 升级页头布局滚动任务
 */
class UpgradePkgScrollRunnable implements Runnable {

    final UpgradePkgByCardFragment fragment;

    UpgradePkgScrollRunnable(UpgradePkgByCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scrolls the upgrade scroll view to offset (10, 10), like the other steps' header tasks.
     */
    @Override
    public void run() {
        fragment.scrollView.scrollTo(10, 10);
    }
}
