/*
 * Turns the scroll position into the floating navigation bar's visibility and the selected tab. It
 * uses the section tops stored by the three Runnables in this package, together with the
 * activity's navOffset.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;

import com.zenvonex.official.view.ObserverScrollView;

/**
 * 监听scrollview的滑动
 */
class CardPhysicalScrollListener implements ObserverScrollView.ScrollListener {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalScrollListener(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ObserverScrollView scrollView, int x, int y, int oldx, int oldy) {
        // While section2Top and section3Top are both 0, as before those Runnables have run, the
        // bar and tab are left as they are.
        if (activity.section2Top == 0 && activity.section3Top == 0) {
            return;
        }
        // The floating bar shows only once the scroll passes strictly below the inline bar's top.
        if (y > activity.section1Top) {
            activity.realNavBar.setVisibility(View.VISIBLE);
        } else {
            activity.realNavBar.setVisibility(View.GONE);
        }

        // Each boundary is moved up by navOffset. With section2Top 800, section3Top 1500 and
        // navOffset 100, y below 700 selects tab 1, 700 to 1399 selects tab 2, and 1400 or more
        // selects tab 3.
        if (y < activity.section2Top - activity.navOffset) {
            activity.setNavSelected(1);
        } else if (y >= activity.section2Top - activity.navOffset && y < activity.section3Top - activity.navOffset) {
            activity.setNavSelected(2);
        } else if (y >= activity.section3Top - activity.navOffset) {
            activity.setNavSelected(3);
        }

    }

    @Override
    public void onRelayout() {

    }
}
